package app.ringtone;

/**
 * Implemented by b0_2; no caller uses a member of it, so it declares none.
 */
public interface ValueProvider {
}

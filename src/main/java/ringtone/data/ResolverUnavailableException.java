package ringtone.data;

/** The context has no content resolver to ask the media store. */
public final class ResolverUnavailableException extends Exception {
}

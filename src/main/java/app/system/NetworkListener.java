package app.system;

/** Told to show what it has when there is no network to fetch more. */
public interface NetworkListener {
    void refreshUi();
}

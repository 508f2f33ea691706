package app.ringtone;

/** The service that plays ringtone previews and the intent action that stops it. */
public interface MediaPlayerActions {
    Class<?> getServiceClass();

    String getStopAction();
}

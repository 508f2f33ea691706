package app.playservices;

/** The lowest Google Play services version the app's calls need. */
public final class PlayServicesVersion {
    public static final int VERSION_CODE = 12451000;
}

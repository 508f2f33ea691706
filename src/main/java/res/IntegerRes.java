package res;

/** Integer resource ids read by the app. */
public final class IntegerRes {
    /** The Google Play services version that the app was built against (stand-in value). */
    public static final int google_play_services_version = com.drabedex.alarmclock.free.R.integer.google_play_services_version;
}

package app.resources4;

/** Animation ids for screen transitions; these names have no fixed number, aapt gives them one. */
public final class ActivityAnimations {
    public static int activity_close_enter = com.drabedex.alarmclock.free.R.anim.activity_close_enter;
    public static int activity_close_exit = com.drabedex.alarmclock.free.R.anim.activity_close_exit;
    public static int activity_open_enter = com.drabedex.alarmclock.free.R.anim.activity_open_enter;
    public static int activity_open_exit = com.drabedex.alarmclock.free.R.anim.activity_open_exit;
}

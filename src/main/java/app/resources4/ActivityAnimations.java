package app.resources4;

import com.drabedex.alarmclock.free.R;

/**
 * Ids of the activity transition animations.
 */
public final class ActivityAnimations {
    public static final int activity_open_enter = R.anim.activity_open_enter;
    public static final int activity_open_exit = R.anim.activity_open_exit;
    public static final int activity_close_enter = R.anim.activity_close_enter;
    public static final int activity_close_exit = R.anim.activity_close_exit;
}

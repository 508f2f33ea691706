/*
 * Holds integer identifiers for dimension names as public static non-final fields, declared in
 * ascending order of value. The values form two consecutive runs, one for the compat fields and
 * one for the notification fields, so each value equals the first value of its run plus the
 * field's position in that run.
 */
package app.res.ids;

public final class DimenIds {
    /**
     * The compat run covers seven values, from 2131165334 up to 2131165340 for
     * compat_notification_large_icon_max_width.
     */
    public static int compat_button_inset_horizontal_material = 2131165334;
    public static int compat_button_inset_vertical_material = 2131165335;
    public static int compat_button_padding_horizontal_material = 2131165336;
    public static int compat_button_padding_vertical_material = 2131165337;
    public static int compat_control_corner_material = 2131165338;
    public static int compat_notification_large_icon_max_height = 2131165339;
    public static int compat_notification_large_icon_max_width = 2131165340;
    /**
     * The notification run covers fifteen values, from 2131166026 to 2131166040; for example,
     * notification_top_pad is 2131166026 plus 13.
     */
    public static int notification_action_icon_size = 2131166026;
    public static int notification_action_text_size = 2131166027;
    public static int notification_big_circle_margin = 2131166028;
    public static int notification_content_margin_start = 2131166029;
    public static int notification_large_icon_height = 2131166030;
    public static int notification_large_icon_width = 2131166031;
    public static int notification_main_column_padding_top = 2131166032;
    public static int notification_media_narrow_margin = 2131166033;
    public static int notification_right_icon_size = 2131166034;
    public static int notification_right_side_padding_top = 2131166035;
    public static int notification_small_icon_background_padding = 2131166036;
    public static int notification_small_icon_size_as_large = 2131166037;
    public static int notification_subtext_size = 2131166038;
    public static int notification_top_pad = 2131166039;
    public static int notification_top_pad_large_text = 2131166040;
}

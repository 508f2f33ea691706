package app.resources;

public final class StyleIds {
    public static int TextAppearance_Compat_Notification = 2132017674;
    public static int TextAppearance_Compat_Notification_Info = 2132017675;
    public static int TextAppearance_Compat_Notification_Line2 = 2132017676;
    public static int TextAppearance_Compat_Notification_Time = 2132017677;
    public static int TextAppearance_Compat_Notification_Title = 2132017678;
    public static int Widget_Compat_NotificationActionContainer = 2132018041;
    public static int Widget_Compat_NotificationActionText = 2132018042;
    public static int Widget_Support_CoordinatorLayout = 2132018344;
    public static int Theme_AlarmClock_MaterialTimePicker = 2132021248;
}

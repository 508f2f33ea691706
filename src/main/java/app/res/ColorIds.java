/*
 * Gives each colour resource name an int id. One id stands alone, and the others run consecutively
 * from 2131104256 to 2131104270.
 */
package app.res;

/**
 * Colour resource ids, one static int per name; not final, so callers read them at run time.
 */
public final class ColorIds
{
    /**
     * Lies 512 below the run that starts with the next field.
     */
    public static int lhn_ajfmgctjs = 2131103744;
    public static int cxRingtone_selectedBackground = 2131104256;
    public static int cxCalendar_normalyDay = 2131104257;
    public static int cxCalendar_todayDay = 2131104258;
    public static int cxCalendar_otherDay = 2131104259;
    public static int cxCalendar_passedDay = 2131104260;
    public static int cxCalendar_selectedDay = 2131104261;
    public static int cxCalendar_repeatedDay = 2131104262;
    public static int cxCalendar_weekDayName = 2131104263;
    /**
     * The calendar ids carry on the run after the cx ids, so each of the 15 names keeps its own
     * value.
     */
    public static int calendarNormalDay = 2131104264;
    public static int calendarTodayDay = 2131104265;
    public static int calendarOtherDay = 2131104266;
    public static int calendarPassedDay = 2131104267;
    public static int calendarSelectedDay = 2131104268;
    public static int calendarRepeatedDay = 2131104269;
    public static int calendarWeekDayName = 2131104270;
}

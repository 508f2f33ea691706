package calendarmodel;

/** The colours the calendar paints its days with. */
public class CalendarColors {
    public int normalDayColor;
    public int todayColor;
    public int otherDayColor;
    public int passedDayColor;
    public int selectedDayColor;
    public int repeatedDayColor;
    public int weekDayNameColor;
}

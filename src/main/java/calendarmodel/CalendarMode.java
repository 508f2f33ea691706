package calendarmodel;

/** How a selected day repeats: every few days, or on its day of month every few months. */
public enum CalendarMode {
    CYCLIC,
    MONTHLY
}

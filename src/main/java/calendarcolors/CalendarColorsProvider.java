package calendarcolors;

/** A theme that gives the calendar its colours (see CalendarView.setColors). */
public interface CalendarColorsProvider {
}

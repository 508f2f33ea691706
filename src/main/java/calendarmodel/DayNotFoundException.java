package calendarmodel;

/** No cell shows the given day of month. */
public class DayNotFoundException extends Exception {
    public final int dayNumber;

    public DayNotFoundException(int dayNumber) {
        super("No calendar cell for day " + dayNumber);
        this.dayNumber = dayNumber;
    }
}

package app.time;

import java.text.DateFormatSymbols;

/**
 * AM/PM labels of the default locale and the half of the day an hour (0-23) falls in.
 */
public final class DateLabels {
    public final boolean isAm;

    private DateLabels(boolean isAm) {
        this.isAm = isAm;
    }

    public static DateLabels forHour(int hourOfDay) {
        return new DateLabels(hourOfDay < 12);
    }

    public static String amLabel() {
        return DateFormatSymbols.getInstance().getAmPmStrings()[0];
    }

    public static String pmLabel() {
        return DateFormatSymbols.getInstance().getAmPmStrings()[1];
    }
}

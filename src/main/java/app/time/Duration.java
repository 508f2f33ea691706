package app.time;

import android.content.Context;

import ads.consent.StringIds;
import utils.AppUtils;

/**
 * A length of time split into years (of 365 days), days, hours, minutes and seconds. Negative
 * lengths count as zero.
 */
public final class Duration {
    public final long millis;
    public final int years;
    public final int days;
    public final int hours;
    public final int minutes;
    public final int seconds;

    public Duration(long millis) {
        this.millis = millis;
        long total = Math.max(0, millis) / 1000L;
        seconds = (int) (total % 60);
        minutes = (int) (total / 60 % 60);
        hours = (int) (total / 3600 % 24);
        long totalDays = total / 86400;
        years = (int) (totalDays / 365);
        days = (int) (totalDays % 365);
    }

    /**
     * The non-zero parts, largest first, e.g. "1 hour 5 minutes". Seconds are listed only when
     * withSeconds is set, or when the whole length is under a minute.
     */
    public String format(Context context, boolean withSeconds) {
        AppUtils texts = new AppUtils();
        StringBuilder builder = new StringBuilder();
        if (years > 0) {
            append(builder, texts.getYearText(years, context));
        }
        if (days > 0) {
            append(builder, texts.getDayText(days, context));
        }
        if (hours > 0) {
            append(builder, texts.getHourText(hours, context));
        }
        if (minutes > 0) {
            append(builder, texts.getMinuteText(minutes, context));
        }
        if (seconds > 0 && (withSeconds || builder.length() == 0)) {
            append(builder, seconds + " " + context.getString(StringIds.cx_utils_calendar_short_seconds));
        }
        if (builder.length() == 0) {
            append(builder, texts.getMinuteText(0, context));
        }
        return builder.toString();
    }

    private static void append(StringBuilder builder, String part) {
        if (builder.length() > 0) {
            builder.append(' ');
        }
        builder.append(part);
    }
}

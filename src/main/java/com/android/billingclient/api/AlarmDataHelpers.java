package com.android.billingclient.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the alarm's day lists (stored as text, one millisecond value per entry, separated
 * by ';'), blank checks and lenient message formatting.
 */
public final class AlarmDataHelpers {
    private AlarmDataHelpers() {
    }

    /** Parses "t1;t2;..." into an array; null, empty and unparsable entries are skipped. */
    public static long[] parseTimes(String text) {
        ArrayList<Long> values = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String part : text.split(";")) {
                String trimmed = part.trim();
                if (trimmed.isEmpty()) {
                    continue;
                }
                try {
                    values.add(Long.parseLong(trimmed));
                } catch (NumberFormatException ignored) {
                    // a damaged entry is dropped
                }
            }
        }
        return toArray(values);
    }

    /** The inverse of parseTimes: values joined by ';', "" for none. */
    public static String joinTimes(long[] values) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    builder.append(';');
                }
                builder.append(values[i]);
            }
        }
        return builder.toString();
    }

    public static ArrayList<Long> toList(long[] values) {
        ArrayList<Long> list = new ArrayList<>();
        if (values != null) {
            for (long value : values) {
                list.add(value);
            }
        }
        return list;
    }

    public static long[] toArray(List<Long> list) {
        long[] values = new long[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i);
        }
        return values;
    }

    /** Shows text in the view. */
    public static void setText(android.widget.TextView view, String text) {
        view.setText(text);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Replaces each "%s" in order with the next argument; arguments left over are appended in
     * square brackets.
     */
    public static String lenientFormat(String template, Object... args) {
        String text = String.valueOf(template);
        StringBuilder builder = new StringBuilder(text.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int placeholder = text.indexOf("%s", start);
            if (placeholder == -1) {
                break;
            }
            builder.append(text, start, placeholder).append(args[i++]);
            start = placeholder + 2;
        }
        builder.append(text, start, text.length());
        if (i < args.length) {
            builder.append(" [").append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /** The dismiss options of the alarm's kind; see BaseAlarm.getDisablerOptions. */
    public static com.drabedex.alarmclock.alarmdisabler.options.IAlarmDisablerOptions getDisablerOptions(
            com.drabedex.alarmclock.alarm.BaseAlarm alarm, boolean renew, android.content.Context context) {
        return alarm.getDisablerOptions(renew, context);
    }
}

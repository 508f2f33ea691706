package suncalc;

import java.util.Calendar;
import java.util.TimeZone;

import geo.GeoLocation;
import solar.SunEvent;

/**
 * Sunrise, sunset, dawn and dusk for a place and day, by the almanac sunrise equation (accurate
 * to about a minute away from the polar circles).
 */
public class SunCalculator {
    public final GeoLocation location;
    public final TimeZone timeZone;

    public SunCalculator(GeoLocation location, TimeZone timeZone) {
        this.location = location;
        this.timeZone = timeZone;
    }

    /**
     * The event on the calendar's date (rising: sunrise or dawn; otherwise sunset or dusk), in
     * this calculator's zone; null when the sun does not reach the event's angle that day.
     */
    public Calendar calculate(SunEvent event, Calendar date, boolean rising) {
        Calendar day = Calendar.getInstance(timeZone);
        day.clear();
        day.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        int dayOfYear = day.get(Calendar.DAY_OF_YEAR);
        double lngHour = location.longitude / 15.0;
        double t = dayOfYear + ((rising ? 6.0 : 18.0) - lngHour) / 24.0;
        double meanAnomaly = 0.9856 * t - 3.289;
        double trueLongitude = normalize(meanAnomaly + 1.916 * sin(meanAnomaly) + 0.020 * sin(2 * meanAnomaly) + 282.634, 360);
        double rightAscension = normalize(Math.toDegrees(Math.atan(0.91764 * tan(trueLongitude))), 360);
        rightAscension += Math.floor(trueLongitude / 90.0) * 90.0 - Math.floor(rightAscension / 90.0) * 90.0;
        rightAscension /= 15.0;
        double sinDeclination = 0.39782 * sin(trueLongitude);
        double cosDeclination = Math.cos(Math.asin(sinDeclination));
        double cosHourAngle = (cos(event.zenith) - sinDeclination * sin(location.latitude))
                / (cosDeclination * cos(location.latitude));
        if (cosHourAngle > 1 || cosHourAngle < -1) {
            return null;
        }
        double hourAngle = Math.toDegrees(Math.acos(cosHourAngle));
        if (rising) {
            hourAngle = 360 - hourAngle;
        }
        hourAngle /= 15.0;
        double localMeanTime = hourAngle + rightAscension - 0.06571 * t - 6.622;
        double utcHours = normalize(localMeanTime - lngHour, 24);
        long millis = day.getTimeInMillis() + day.get(Calendar.ZONE_OFFSET) + day.get(Calendar.DST_OFFSET)
                + Math.round(utcHours * 3600000.0);
        Calendar result = Calendar.getInstance(timeZone);
        result.setTimeInMillis(millis);
        // The UTC result can fall on the neighbouring local day; bring it back to the asked date.
        return adjustToDate(result, day);
    }

    /**
     * The time of day of event placed on date's day; date itself unchanged when there is no event.
     */
    public static Calendar adjustToDate(Calendar event, Calendar date) {
        Calendar result = (Calendar) date.clone();
        if (event == null) {
            return result;
        }
        Calendar local = Calendar.getInstance(date.getTimeZone());
        local.setTimeInMillis(event.getTimeInMillis());
        result.set(Calendar.HOUR_OF_DAY, local.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, local.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    private static double normalize(double value, double range) {
        double result = value % range;
        return result < 0 ? result + range : result;
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double tan(double degrees) {
        return Math.tan(Math.toRadians(degrees));
    }
}

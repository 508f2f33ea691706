/*
 * Copies values from parsed XML elements into a SharedPreferences editor and appends one report
 * entry per key to the caller's StringBuilder. Each call either writes the key and appends the ok
 * prefix plus the localized label, or leaves the key unchanged. In that case it appends an
 * invalid, number-format or missing prefix with the label and a localized reason. The prefix
 * fields must be assigned before parsing, since string concatenation would otherwise insert
 * "null".
 */
package app.backup3;

import android.content.Context;
import android.content.SharedPreferences;

import ads.consent.StringIds;

import utils.AppUtils;

import org.w3c.dom.Element;

/** Parse XML DOM elements of setttings into SharedPreferences. */
public final class XmlSettingsParser
{
    public static String okPrefix;
    public static String invalidPrefix;
    public static String numberFormatPrefix;
    public static String missingPrefix;
    /**
     * Holds the raw text of the latest element given to parseNumber. It is appended to error
     * entries and stays set after the call.
     */
    public static String lastValue;

    /** Parse a boolean value ("1" or "0") from element into the editor and report the outcome. */
    public static void parseBoolean(Element element, String key, int labelId, SharedPreferences.Editor editor, StringBuilder report, Context context)
    {
        if (element != null)
        {
            String value = element.getTextContent();
            // Only exactly "1" or "0" is accepted. Text such as "true", " 1" or an empty string
            // takes the invalid branch and leaves the key unchanged.
            if ("1".equals(value))
            {
                editor.putBoolean(key, true);
                report.append(okPrefix + AppUtils.getLocalizedString(labelId, context));
            }
            else if ("0".equals(value))
            {
                editor.putBoolean(key, false);
                report.append(okPrefix + AppUtils.getLocalizedString(labelId, context));
            }
            else
            {
                report.append(invalidPrefix +
                        AppUtils.getLocalizedString(labelId, context) + " - " +
                        AppUtils.getLocalizedString(StringIds.invalidValueLabel, context));
            }
        }
        else
            report.append(missingPrefix + AppUtils.getLocalizedString(labelId, context) + " - " + AppUtils.getLocalizedString(StringIds.missingValueLabel, context));
    }

    /** Parse a numeric value between 50 and 150 from element into the editor and report the outcome. */
    public static void parseNumber(Element element, String key, int labelId, SharedPreferences.Editor editor, StringBuilder report, Context context) {
        // A null element means the tag was missing, which is reported with its own prefix and
        // reason.
        if (element != null)
        {
            lastValue = element.getTextContent();
            // A blank value is reported with the invalid prefix before parsing is attempted, so it
            // never reaches the number-format branch.
            if (com.android.billingclient.api.AlarmDataHelpers.isBlank(lastValue)) {
                report.append(invalidPrefix +
                        AppUtils.getLocalizedString(labelId, context) + " - " +
                        AppUtils.getLocalizedString(StringIds.invalidValueLabel, context) +
                        lastValue);
                return;
            }
            int value;
            try
            {
                // Any parse failure, such as "12a" or a number beyond int range, gets the
                // number-format prefix instead.
                value = Integer.parseInt(lastValue);
            }
            catch (Exception ex)
            {
                report.append(numberFormatPrefix +
                        AppUtils.getLocalizedString(labelId, context) + " - " +
                        AppUtils.getLocalizedString(StringIds.invalidValueLabel, context) +
                        lastValue);
                return;
            }
            // The bounds are inclusive: 50 and 150 are stored, while 49 or 151 are reported
            // invalid with the raw text appended.
            if (value >= 50 && value <= 150)
            {
                editor.putInt(key, value);
                report.append(okPrefix + AppUtils.getLocalizedString(labelId, context));
            }
            else
            {
                report.append(invalidPrefix +
                        AppUtils.getLocalizedString(labelId, context) + " - " +
                        AppUtils.getLocalizedString(StringIds.invalidValueLabel,context) +
                        lastValue);
            }
        }
        else {
            report.append(missingPrefix +
                    AppUtils.getLocalizedString(labelId, context) + " - " +
                    AppUtils.getLocalizedString(StringIds.missingValueLabel, context));
        }
    }
}

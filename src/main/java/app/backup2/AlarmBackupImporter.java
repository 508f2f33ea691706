/*
 * Restores alarm profiles and alarms from an XML backup stream into the local SQLite store.
 * importBackup parses the document and first merges each "profile" element into the profiles
 * table, recording old-to-new ids in the static profileIds map. It then checks each "alarm"
 * element field by field through the read* helpers, inserts a row for each valid alarm, and writes
 * one report line for each alarm that is inserted, rejected or fails into the static importReport.
 * Several limits depend on the alarm type and on one boolean shared preference that widens ranges.
 * After the inserts, refreshProfiles and two AlarmDatabase updates run before the result is
 * returned.
 */
package app.backup2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.StringBuilderHelpers;

import app.alarm.store.AlarmDatabase;
import app.alarm.store.AlarmDatabaseHelper;
import app.alarm.store.ProfileDao;
import app.res.ArrayIds;
import ads.consent.StringIds;
import app.logging.DebugLog;
import parcel.ParcelUtils;
import app.prefs.XmlUtils;
import app.profile.AlarmData;
import app.profile.ProfileColumns;
import app.profile.ProfileException;
import utils.AppUtils;

import com.drabedex.alarmclock.alarmdata.AnnualAlarmData;
import com.drabedex.alarmclock.alarmdata.AnyAlarmData;
import com.drabedex.alarmclock.alarmdata.CyclicAlarmData;
import com.drabedex.alarmclock.alarmdata.QuickAlarmData;
import com.drabedex.alarmclock.alarmdata.QuickAlarmDataDeprecated;
import com.drabedex.alarmclock.alarmdata.anydeprecated.AlarmRepeat;
import com.drabedex.alarmclock.alarmdata.cyclic.CyclicRepeat;
import com.drabedex.alarmclock.alarmdisabler.options.CitationOptions;
import com.drabedex.alarmclock.alarmdisabler.options.MathProblemOptions;
import com.android.billingclient.api.AlarmDataHelpers;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Holds only static members, and its public static fields keep the outcome of the most recent
 * importBackup call.
 */
@Deprecated
public final class AlarmBackupImporter {

    /**
     * Maps each profile _id found in the backup to the id of the stored profile it was merged
     * into. The profile pass fills it and the alarm pass reads it, so the profile pass must run
     * first.
     */
    public static HashMap<Long, Long> profileIds;
    /**
     * Report text of the most recent import: a line for each alarm that was inserted, rejected or
     * failed, or a single localized string when the backup has no alarm elements.
     */
    public static  String              importReport;

    /**
     * Reads "days" and checks it against the alarm type. Types 7 and 2 accept only 255 or 512,
     * types 8 and 4 only 512, types 9 and 3 only 511, and every other type any value from 0 to
     * 127. For example, type 9 with 510 throws a localized string followed by " days", while type
     * 5 with 200 fails inside readIntInRange.
     */
    public static int readDays(int alarmType, Element alarmElement, Context context) throws Exception {
        int days;
        if (alarmType == 7 || alarmType == 2) {
            days = readInt(XmlUtils.findElement(alarmElement, "days"), "days", context);
            if (days != 255 && days != 512) {
                throw new Exception(AppUtils.getLocalizedString(StringIds.runxzhjvfVsuvs, context) + " days");
            }
        } else if (alarmType == 8 || alarmType == 4) {
            days = readInt(XmlUtils.findElement(alarmElement, "days"), "days", context);
            if (days != 512) {
                throw new Exception(AppUtils.getLocalizedString(StringIds.runxzhjvfVsuvs, context) + " days");
            }
        } else if (alarmType == 9 || alarmType == 3) {
            days = readInt(XmlUtils.findElement(alarmElement, "days"), "days", context);
            if (days != 511) {
                throw new Exception(AppUtils.getLocalizedString(StringIds.runxzhjvfVsuvs, context) + " days");
            }
        } else {
            days = readIntInRange(XmlUtils.findElement(alarmElement, "days"), "days", 0, 127, context);
        }
        return days;
    }

    /**
     * Parses the element text as an int and enforces inclusive bounds. A missing element,
     * unparsable text and an out-of-range value each raise an Exception built from a different
     * localized string plus a space and elementName; importBackup later puts that message in its
     * report. With bounds 0 and 100, both 0 and 100 pass and 101 fails.
     */
    public static int readIntInRange(Element element, String elementName, int minValue, int maxValue, Context context) throws Exception {
        if (element == null) {
            throw new Exception(StringBuilderHelpers.appendLocalized(StringIds.wvSdkxEgfbq, context, new StringBuilder(), " ", elementName));
        }
        String strValue = element.getTextContent();
        // Set before parsing, so the raw text is recorded even when parsing then fails.
        lastElementText = strValue;
        int value;
        try {
            value = Integer.parseInt(strValue);
        } catch (Exception ex) {
            throw new Exception(StringBuilderHelpers.appendLocalized(StringIds.runxzhjvfVsuvs, context, new StringBuilder(), " ", elementName));
        }
        if (value < minValue || value > maxValue) {
            throw new Exception(StringBuilderHelpers.appendLocalized(StringIds.lhn_qdhhdbwluVpjdlRjvwj, context, new StringBuilder(), " ", elementName));
        }
        return value;
    }

    /**
     * Raw text of the element most recently read by a numeric reader; readIntInList compares its
     * allowed values against this text.
     */
    public static String lastElementText;

    /**
     * Same presence and parse checks as readIntInRange but with no bounds, so callers such as
     * readDays and readRepeat apply their own checks afterwards. Integer.parseInt rejects
     * surrounding whitespace, so text like " 5" counts as unparsable.
     */
    public static int readInt(Element element, String elementName, Context context) throws Exception {
        if (element == null) {
            throw new Exception(StringBuilderHelpers.appendLocalized(StringIds.wvSdkxEgfbq, context, new StringBuilder(), " ", elementName));
        }
        String strValue = element.getTextContent();
        lastElementText = strValue;
        int value;
        try {
            value = Integer.parseInt(strValue);
        } catch (Exception ex) {
            throw new Exception(StringBuilderHelpers.appendLocalized(StringIds.runxzhjvfVsuvs, context, new StringBuilder(), " ", elementName));
        }
        return value;
    }

    /**
     * Accepts the parsed value only if the raw text equals one of the strings in values. The match
     * is textual, so "07" parses to 7 but is rejected unless "07" itself is listed. An empty
     * values array rejects every input.
     */
    public static int readIntInList(Element element, String elementName, String[] values, Context context) throws Exception {
        if (element == null) {
            throw new Exception(StringBuilderHelpers.appendLocalized(StringIds.wvSdkxEgfbq, context, new StringBuilder(), " ", elementName));
        }
        String strValue = element.getTextContent();
        lastElementText = strValue;
        int value;
        try {
            value = Integer.parseInt(strValue);
        } catch (Exception ex) {
            throw new Exception(StringBuilderHelpers.appendLocalized(StringIds.runxzhjvfVsuvs, context, new StringBuilder(), " ", elementName));
        }
        boolean valueExists = false;
        for (String s : values) {
            // Compares lastElementText, which was just set to this element's text, and not the
            // parsed number.
            if (s.equals(lastElementText)) {
                valueExists = true;
                break;
            }
        }
        if (!valueExists) {
            throw new Exception(StringBuilderHelpers.appendLocalized(StringIds.runxzhjvfVsuvs, context, new StringBuilder(), " ", elementName));
        }
        return value;
    }

    /**
     * Parses a long and checks only the lower bound. Callers pass Long.MIN_VALUE to accept any
     * long, or 0 or -1 to reject smaller values.
     */
    public static long readLong(Element element, String elementName, long minValue, Context context) throws Exception {
        if (element == null) {
            throw new Exception(StringBuilderHelpers.appendLocalized(StringIds.wvSdkxEgfbq, context, new StringBuilder(), " ", elementName));
        }
        String strValue = element.getTextContent();
        lastElementText = strValue;
        long value;
        try {
            value = Long.parseLong(strValue);
        } catch (Exception ex) {
            throw new Exception(StringBuilderHelpers.appendLocalized(StringIds.runxzhjvfVsuvs, context, new StringBuilder(), " ", elementName));
        }
        if (value < minValue || value > Long.MAX_VALUE) {
            throw new Exception(StringBuilderHelpers.appendLocalized(StringIds.lhn_qdhhdbwluVpjdlRjvwj, context, new StringBuilder(), " ", elementName));
        }
        return value;
    }

    /**
     * Reads "repeat" with a rule for each alarm type. Type 5 accepts 0 or 1; types 9, 3 and 7
     * accept any int; type 2 accepts 1 to 30, or 1 to 90 when the boolean preference is true; type
     * 4 accepts only values listed in AlarmRepeat.REPEAT_VALUES; type 8 accepts only -1; all other
     * types accept only 0.
     */
    public static int readRepeat(int alarmType, Element alarmElement, Context context) throws Exception {
        int repeat;
        if (alarmType == 5) {
            repeat = readInt(XmlUtils.findElement(alarmElement, "repeat"), "repeat", context);
            if (repeat != 1 && repeat != 0) {
                throw new Exception(AppUtils.getLocalizedString(StringIds.runxzhjvfVsuvs, context) + " repeat");
            }
        } else if (alarmType == 9 || alarmType == 3) {
            repeat = readInt(XmlUtils.findElement(alarmElement, "repeat"), "repeat", context);
        } else if (alarmType == 2) {
            // The preference key is itself a localized string, and a missing preference counts as
            // false. importBackup uses the same lookup to choose its wider limits.
            if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AppUtils.getLocalizedString(
                    StringIds.lhn_sud_IcPapVtpbpzw, context), false)) {
                repeat = readIntInRange(XmlUtils.findElement(alarmElement, "repeat"), "repeat", 1, 30, context);
            } else {
                repeat = readIntInRange(XmlUtils.findElement(alarmElement, "repeat"), "repeat", 1, 90, context);
            }
        } else if (alarmType == 7) {
            repeat = readIntInRange(XmlUtils.findElement(alarmElement, "repeat"), "repeat", Integer.MIN_VALUE, Integer.MAX_VALUE, context);
        } else if (alarmType == 4) {
            // Converts the int list to decimal strings so readIntInList can match text. When
            // REPEAT_VALUES is null the list is empty, so every repeat value is rejected.
            String[] repeatValues = AlarmRepeat.REPEAT_VALUES == null ? new String[]{} : new
                    String[AlarmRepeat.REPEAT_VALUES.length];
            for (int i = 0; i < repeatValues.length; i++) {
                repeatValues[i] = Integer.toString(AlarmRepeat.REPEAT_VALUES[i]);
            }
            repeat = readIntInList(XmlUtils.findElement(alarmElement, "repeat"), "repeat", repeatValues, context);
        } else if (alarmType == 8) {
            repeat = readInt(XmlUtils.findElement(alarmElement, "repeat"), "repeat", context);
            if (repeat != -1) {
                throw new Exception(AppUtils.getLocalizedString(StringIds.runxzhjvfVsuvs, context) + " repeat");
            }
        } else {
            repeat = readInt(XmlUtils.findElement(alarmElement, "repeat"), "repeat", context);
            if (repeat != 0) {
                throw new Exception(AppUtils.getLocalizedString(StringIds.runxzhjvfVsuvs, context) + " repeat");
            }
        }
        return repeat;
    }

    /**
     * Checks only presence: an empty element returns "", and callers decide what empty means.
     * Unlike the numeric readers, the message here is the localized string followed directly by
     * the name, with no space between them.
     */
    public static String readRequiredText(Element element, String localizedString, Context context) throws Exception {
        if (element == null) {
            throw new Exception(AppUtils.getLocalizedString(StringIds.wvSdkxEgfbq, context) + localizedString);
        }
        return element.getTextContent();
    }

    /**
     * Builds the type-specific payload and serializes it with ParcelUtils.toBytes. Types 4 and 8
     * use "anyAlarmDays", type 7 uses "cyclicAlarmDays", type 5 with repeat 0 uses
     * "quickAlarmDays", and type 6 uses "annualStartDate". Types 8, 7 and 6 are checked against
     * hour and minute through verifyAlarmData first. Every other combination returns null.
     */
    public static byte[] readAlarmData(int hour, int minute, int alarmType, int repeat, Element alarmElement, Context context) throws Exception {
        if (alarmType == 4) {
            String anyAlarmDaysStr = readRequiredText(XmlUtils.findElement(alarmElement, "anyAlarmDays"), "anyAlarmDays",
                    context);
            return ParcelUtils.toBytes(new com.drabedex.alarmclock.alarmdata.AnyDeprecatedAlarmData(AlarmDataHelpers
                    .parseTimes(anyAlarmDaysStr)));
        }
        if (alarmType == 8) {
            String anyAlarmDaysStr = readRequiredText(XmlUtils.findElement(alarmElement, "anyAlarmDays"), "anyAlarmDays",
                    context);
            AnyAlarmData anyAlarmData = new AnyAlarmData(AlarmDataHelpers.parseTimes(anyAlarmDaysStr));
            anyAlarmData.verifyAlarmData(hour, minute);
            return ParcelUtils.toBytes(anyAlarmData);
        }

        if (alarmType == 7) {
            String cyclicAlrmDaysStr = readRequiredText(XmlUtils.findElement(alarmElement, "cyclicAlarmDays"),
                    "cyclicAlarmDays", context);
            CyclicAlarmData data = new CyclicAlarmData(AlarmDataHelpers.parseTimes(cyclicAlrmDaysStr));
            // The initial annual date is optional. It is parsed, accepting any long, only when the
            // element exists.
            if (XmlUtils.findElement(alarmElement, "cyclicInitialAnnualDate") != null) {
                data.setInitialAnnualDate(readLong(XmlUtils.findElement(alarmElement,
                                "cyclicInitialAnnualDate"),
                        "cyclicInitialAnnualDate", Long.MIN_VALUE, context));
            }
            data.verifyAlarmData(hour, minute);
            return ParcelUtils.toBytes(data);
        } else if (alarmType == 5 && repeat == 0) {
            long quickAlarmValue = readLong(XmlUtils.findElement(alarmElement, "quickAlarmDays"), "quickAlarmDays",
                    Long.MIN_VALUE, context);
            return ParcelUtils.toBytes(new QuickAlarmDataDeprecated(quickAlarmValue));
        } else if (alarmType == 6) {
            long annualAlarmValue = readLong(XmlUtils.findElement(alarmElement, "annualStartDate"),
                    "annualStartDate",
                    Long.MIN_VALUE, context);
            AnnualAlarmData annualAlarmData = new AnnualAlarmData(annualAlarmValue);
            annualAlarmData.verifyAlarmData(hour, minute);
            return ParcelUtils.toBytes(annualAlarmData);
        }
        return null;
    }

    /**
     * Never throws. Disabler 4 gets MathProblemOptions, whose difficulty must be listed in a
     * string-array resource. Disabler 3 gets CitationOptions, whose citationIndex is checked the
     * same way. A missing or unlisted value is swallowed, so the options keep their constructed
     * defaults. All other ids return null.
     */
    public static byte[] readTypeOptions(int disablerId, Element alarmElement, Context context) {
        if (disablerId == 4) {
            MathProblemOptions mathProblemOptions = new MathProblemOptions();
            try {
                mathProblemOptions.difficulty = readIntInList(
                        XmlUtils.findElement(alarmElement, "mathProblemDifficulty"),
                        "mathProblemDifficulty",
                        AppUtils.getLocalizedStringArray(ArrayIds.vheqPhtuxoeDjtuglbwcgVfegok, context),
                        context);
            } catch (Exception ignored) {
            }
            return ParcelUtils.toBytes(mathProblemOptions);
        } else if (disablerId == 3) {
            CitationOptions citationOptions = new CitationOptions(context);
            try {
                citationOptions.citationIndex = readIntInList(XmlUtils.findElement(alarmElement, "citationProblemType"),
                        "citationProblemType",
                        AppUtils.getLocalizedStringArray(ArrayIds.lpejbytgTihnVoasnz, context),
                        context);
            } catch (Exception ignored) {
            }
            return ParcelUtils.toBytes(citationOptions);
        }
        return null;
    }

    /**
     * Runs the whole restore. Profiles come first because alarms refer to profiles by their backup
     * ids, which are translated through profileIds. Each profile and each alarm has its own try
     * block, so one bad element does not stop the rest. Only an XML parse failure ends the import
     * early with an unsuccessful result.
     */
    public static BackupResult importBackup(InputStream in, String filePath, StorageLocation storageLocation, Context context) {
        Document document;
        try {
            // Only SAXException is caught. It yields a false result whose message is a localized
            // string, a space and filePath.
            document = XmlUtils.parseDocument(in);
        } catch (SAXException ex) {
            if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logException(ex, AppUtils.getLocalizedString(StringIds.lhn_mhwCaedmNciPjydnFyqx, context));
            }
            return new BackupResult(false, StringBuilderHelpers.appendLocalized(StringIds.lhn_mhwCaedmNciPjydnFyqx, context, new StringBuilder(), " ",
                    filePath)
            );
        }
        Element[] profileElements = XmlUtils.childElements(document.getDocumentElement(), "profile");
        if (profileElements != null && profileElements.length != 0) {
            // profileIds is replaced on every import, so mappings never carry over from an earlier
            // run.
            profileIds = new HashMap<>(profileElements.length);
            ProfileDao profileDao = new ProfileDao(context);

            // Takes a snapshot of profiles stored before this import, keyed by the string in
            // column 1 and valued by the long in column 0. When names repeat, put keeps the last
            // row's id. Profiles inserted later in this loop are not added to it.
            Cursor cursor = profileDao.queryOrdered("profiles", ProfileColumns.COLUMNS, null, null, null);
            HashMap<String, Long> profileNames = new HashMap<>(cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    profileNames.put(cursor.getString(1), cursor.getLong(0));
                } while (cursor.moveToNext());
            }
            cursor.close();

            boolean extendedFeaturesEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                    AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, context), false);

            for (int i = 0; i < profileElements.length; i++) {
                AlarmData profile;
                String profileName;
                try {
                    profileName = readRequiredText(XmlUtils.findElement(profileElements[i], "name"), "name", context);
                    // A blank name is replaced by a localized fallback name before the AlarmData
                    // is built.
                    if (AlarmDataHelpers.isBlank(profileName)) {
                        profileName = AppUtils.getLocalizedString(StringIds.yyzoqbj, context);
                    }
                    profile = new AlarmData(profileName);
                    // For profiles, length, start_volume, increasing_time, snooze_length and
                    // snooze_count are optional and keep their constructor values when absent.
                    // ringtone, volume, flag, settings_flag and _id are required, and a missing
                    // one throws, skipping this profile.
                    if (XmlUtils.findElement(profileElements[i], "length") != null) {
                        profile.length = readIntInRange(XmlUtils.findElement(profileElements[i], "length"), "length", 5000, 3599000,
                                context);
                    }
                    profile.ringtone = readRequiredText(
                            XmlUtils.findElement(profileElements[i], "ringtone"),
                            "ringtone",
                            context
                    );
                    // An empty ringtone is stored as the "CODE_default_alarm" marker. The alarm
                    // pass uses the same marker for a blank ringtone.
                    if (TextUtils.isEmpty(profile.ringtone)) {
                        profile.ringtone = "CODE_default_alarm";
                    }

                    profile.volume = readIntInRange(XmlUtils.findElement(profileElements[i], "volume"), "volume", 0, 100, context);
                    profile.flags = readLong(
                            XmlUtils.findElement(profileElements[i], "flag"),
                            "flag",
                            0,
                            context
                    );
                    long settingsFlags = readLong(
                            XmlUtils.findElement(profileElements[i], "settings_flag"),
                            "settings_flag",
                            0,
                            context
                    );
                    profile.settings.flags = settingsFlags;

                    if (XmlUtils.findElement(profileElements[i], "start_volume") != null) {
                        profile.startVolume = readIntInRange(
                                XmlUtils.findElement(profileElements[i], "start_volume"),
                                "start_volume", 0, 100, context
                        );
                    }

                    if (XmlUtils.findElement(profileElements[i], "increasing_time") != null) {
                        profile.increasingTime = readIntInRange(
                                XmlUtils.findElement(profileElements[i], "increasing_time"),
                                "increasing_time", 5000, 3599000, context
                        );
                    }
                    // The preference raises the snooze_length upper bound from 1800000 to 3599000.
                    // Below, it also raises the snooze_count upper bound from 7 to 100.
                    if (XmlUtils.findElement(profileElements[i], "snooze_length") != null) {
                        if (!extendedFeaturesEnabled) {
                            profile.snoozeLength = readIntInRange(
                                    XmlUtils.findElement(profileElements[i], "snooze_length"),
                                    "snooze_length", 60000, 1800000, context
                            );
                        } else {
                            profile.snoozeLength = readIntInRange(
                                    XmlUtils.findElement(profileElements[i], "snooze_length"),
                                    "snooze_length", 60000, 3599000,
                                    context
                            );
                        }
                    }
                    if (XmlUtils.findElement(profileElements[i], "snooze_count") != null) {
                        if (!extendedFeaturesEnabled) {
                            profile.snoozeCount = readIntInRange(
                                    XmlUtils.findElement(profileElements[i], "snooze_count"),
                                    "snooze_count", 0, 7, context
                            );
                        } else {
                            profile.snoozeCount = readIntInRange(
                                    XmlUtils.findElement(profileElements[i], "snooze_count"),
                                    "snooze_count", 0, 100, context
                            );
                        }
                    }
                    // The backup's own profile id, used as the key in profileIds.
                    long profileId = readLong(XmlUtils.findElement(profileElements[i], "_id"), "_id", 0, context);

                    // A default profile is never inserted. Its values are copied into the stored
                    // default profile, which is updated in place, and the backup id maps to that
                    // profile's id. A ProfileException here is ignored and leaves the id unmapped.
                    if (profile.isDefault()) {
                        try {
                            AlarmData defaultProfile = profileDao.getDefaultProfile();
                            defaultProfile.copyFrom(profile);
                            profileDao.updateProfile(defaultProfile);
                            profileIds.put(profileId, defaultProfile.id);
                        } catch (ProfileException ignored) {
                        }
                    } else if (extendedFeaturesEnabled) {
                        // Non-default profiles are merged only when the preference is true.
                        // Otherwise nothing is stored or mapped, and alarms pointing at them get
                        // profile -1. An existing name maps the backup id to the snapshot's id. A
                        // new name is inserted and mapped to the new row id, unless insert returns
                        // -1.
                        Cursor cursor1 = profileDao.rawQuery2("SELECT * FROM profiles WHERE name = ?", new String[]{profileName});
                        if (cursor1.moveToFirst()) {
                            cursor1.close();
                            // A name found by the live query but absent from the snapshot, such as
                            // one inserted earlier in this loop, gets no mapping.
                            if (profileNames.containsKey(profileName)) {
                                profileIds.put(
                                        readLong(XmlUtils.findElement(profileElements[i], "_id"), "_id", 0, context),
                                        profileNames.get(profileName)
                                );
                            }
                        } else {
                            cursor1.close();
                            long id = profileDao.insertRow("profiles", ProfileDao.toContentValues(profile));
                            if (id != -1) {
                                profileIds.put(profileId, id);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failing profile only prints a stack trace. It adds no report line and
                    // stays unmapped.
                    e.printStackTrace();
                }
            }
        } else {
            // An empty map keeps the alarm pass's containsKey lookups working when the backup has
            // no profiles.
            profileIds = new HashMap<>();
        }

        StringBuilder importReportBuilder = new StringBuilder();
        Element rootElement = document.getDocumentElement();

        Element[] alarmElements = XmlUtils.childElements(rootElement, "alarm");
        if (alarmElements != null && alarmElements.length != 0) {
            // When present, the backup's appVersionName heads the report in square brackets.
            Node child = XmlUtils.findElement(rootElement, "appVersionName");
            if (child != null) {
                importReportBuilder.append("[").append(child.getTextContent()).append("]\n");
            }
            String message = "";
            String quickAlarmSerializedData = "";
            for (int i = 0; i < alarmElements.length; i++) {
                // Reset for each alarm, so only alarms converted from type 5 carry JSON data.
                quickAlarmSerializedData = "";
                try {
                    // Types outside 0 to 9 throw, and the catch below reports that alarm as
                    // failed.
                    int alarmType = readIntInRange(XmlUtils.findElement(alarmElements[i], "type"), "type", 0, 9,
                            context
                    );
                    // Read for each alarm. When it is false, type 6 alarms are skipped with no
                    // report line.
                    boolean extendedFeaturesEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                            AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, context), false);
                    if ((alarmType == 6 || alarmType == 71) &&
                            !extendedFeaturesEnabled) {
                        continue;
                    }
                    // The message is read before the other fields so that later report lines can
                    // include it.
                    message = readRequiredText(XmlUtils.findElement(alarmElements[i], "message"), "message", context);
                    int hour = readIntInRange(XmlUtils.findElement(alarmElements[i], "hour"), "hour", 0, 23, context);
                    int minute = readIntInRange(XmlUtils.findElement(alarmElements[i], "minutes"),
                            "minutes", 0, 59, context
                    );

                    // readDays and readRepeat throw on type-specific violations. The catch below
                    // then ends this alarm and reports the exception message.
                    int days = readDays(alarmType, alarmElements[i], context);
                    int volume = readIntInRange(XmlUtils.findElement(alarmElements[i], "volume"), "volume", 0, 100,
                            context
                    );
                    long time = readLong(XmlUtils.findElement(alarmElements[i], "time"), "time", 0, context);
                    int length = readIntInRange(XmlUtils.findElement(alarmElements[i], "length"), "length", 5000, 3599000,
                            context
                    );

                    int repeat = readRepeat(alarmType, alarmElements[i], context);

                    // When the preference is false, type 7 alarms whose repeat decodes through
                    // CyclicRepeat to DAY_OF_WEEK_IN_MONTH or ANNUAL are dropped without a report
                    // line. Short-circuit evaluation means CyclicRepeat is built only for type 7.
                    if (extendedFeaturesEnabled || alarmType != 7 ||
                            (new CyclicRepeat(repeat)).getIntervalType() != CyclicRepeat.IntervalType.DAY_OF_WEEK_IN_MONTH) {
                        if (extendedFeaturesEnabled || alarmType != 7 ||
                                (new CyclicRepeat(repeat)).getIntervalType() != CyclicRepeat.IntervalType.ANNUAL) {
                            String ringtone = readRequiredText(XmlUtils.findElement(alarmElements[i], "ringtone"),
                                    "ringtone", context
                            );
                            if (AlarmDataHelpers.isBlank(ringtone)) {
                                ringtone = "CODE_default_alarm";
                            }
                            long snoozeTime = readLong(XmlUtils.findElement(alarmElements[i], "snooze_time"), "snooze_time",
                                    0, context
                            );
                            int snoozeLength;
                            int snoozeCount;
                            int remainingSnoozeCount;
                            // Alarm snooze limits: without the preference, snooze_length is 60000
                            // to 1800000 and both counts are 0 to 7. With it, snooze_length may
                            // reach 86340000 and the counts 100.
                            if (!extendedFeaturesEnabled) {
                                snoozeLength = readIntInRange(
                                        XmlUtils.findElement(alarmElements[i], "snooze_length"),
                                        "snooze_length", 60000, 1800000,
                                        context
                                );
                                snoozeCount = readIntInRange(
                                        XmlUtils.findElement(alarmElements[i], "snooze_count"),
                                        "snooze_count", 0, 7,
                                        context
                                );
                                remainingSnoozeCount = readIntInRange(
                                        XmlUtils.findElement(alarmElements[i], "snooze_count_left"),
                                        "snooze_count_left", 0, 7,
                                        context
                                );
                            } else {
                                snoozeLength = readIntInRange(
                                        XmlUtils.findElement(alarmElements[i], "snooze_length"),
                                        "snooze_length", 60000, 86340000,
                                        context
                                );
                                snoozeCount = readIntInRange(
                                        XmlUtils.findElement(alarmElements[i], "snooze_count"),
                                        "snooze_count", 0, 100,
                                        context
                                );
                                remainingSnoozeCount = readIntInRange(
                                        XmlUtils.findElement(alarmElements[i], "snooze_count_left"),
                                        "snooze_count_left", 0, 100,
                                        context
                                );
                            }
                            long flag = readLong(XmlUtils.findElement(alarmElements[i], "flag"), "flag", 0, context);

                            // Without the preference, an alarm whose flag has any of bits 131072,
                            // 262144, 524288 or 1048576 set is skipped silently. && binds tighter
                            // than ||, so a true preference alone lets every flag through.
                            if (extendedFeaturesEnabled || (flag & 131072) != 131072L &&
                                    (flag & 262144) != 262144L && (flag & 524288) != 524288L && (flag & 1048576) != 1048576L) {
                                // When bit 0x40 is set, it clears bit 0x10, and bit 0x40 is then
                                // always cleared. For example, flag 0x50 becomes 0x00, while 0x10
                                // alone stays 0x10.
                                if ((flag & 0x40L) == 64L) {
                                    flag &= ~0x10L;
                                }
                                flag &= ~0x40L;
                                int disablerId;
                                disablerId = readInt(XmlUtils.findElement(alarmElements[i], "disabler"), "disabler",
                                        context
                                );
                                // Accepted disabler ids are -1, 0, 3, 4 and 5. For example, 2 or 6
                                // throws and fails this alarm.
                                if (disablerId != -1 && disablerId != 0 && (disablerId < 3 || disablerId > 5)) {
                                    throw new Exception(AppUtils.getLocalizedString(StringIds.runxzhjvfVsuvs, context) + " disabler");
                                }
                                byte[] typeOptions = readTypeOptions(disablerId, alarmElements[i], context);
                                byte[] alarmData = readAlarmData(hour, minute, alarmType, repeat, alarmElements[i], context);
                                // Type 5 alarms are stored as type 10. The parceled legacy data is
                                // read back, its checked days and timezone offset are copied into
                                // a QuickAlarmData, and that is serialized to JSON with Gson,
                                // which is stored with the row.
                                if (alarmType == 5) {
                                    QuickAlarmDataDeprecated legacy = QuickAlarmDataDeprecated.getQuickAlarmData(alarmData);
                                    QuickAlarmData newData = new QuickAlarmData(legacy.checkedDays);
                                    newData.timezoneOffset = legacy.mTimezoneOffset;
                                    quickAlarmSerializedData = new Gson().toJson(newData);
                                    alarmType = 10;
                                }
                                // Unlike for profiles, start_volume and increasing_time are
                                // required for alarms, so their absence fails the alarm.
                                int startVolume = readIntInRange(XmlUtils.findElement(alarmElements[i], "start_volume"),
                                        "start_volume", 0, 100, context
                                );
                                int increasingTime = readIntInRange(
                                        XmlUtils.findElement(alarmElements[i], "increasing_time"),
                                        "increasing_time", 5000, 3599000, context
                                );
                                String skipDays = null;
                                String snoozeRingtoneName = null;

                                // skip_days has its own try block, so a missing skip_days still
                                // lets ringtone_name be read. Either value stays null when its
                                // element is absent.
                                try {
                                    try {
                                        skipDays = readRequiredText(XmlUtils.findElement(alarmElements[i], "skip_days"), "skip_days",
                                                context
                                        );
                                    } catch (Exception e) {
                                        skipDays = null;
                                    }
                                    snoozeRingtoneName = readRequiredText(
                                            XmlUtils.findElement(alarmElements[i], "ringtone_name"),
                                            "ringtone_name", context
                                    );
                                } catch (Exception e) {
                                    //не важно, этих полей могло и не быть
                                }
                                // Values of -1 and up are accepted, and the id is then translated.
                                // For example, backup profile 12 mapped to stored profile 3 gives
                                // 3, while an unmapped 13 gives -1.
                                long profileId = readLong(XmlUtils.findElement(alarmElements[i], "profile"), "profile", -1,
                                        context
                                );
                                if (profileIds.containsKey(profileId)) {
                                    profileId = profileIds.get(profileId);
                                } else {
                                    profileId = -1;
                                }

                                // gps stays an empty string when the element is absent.
                                String gps = "";
                                try {
                                    gps = readRequiredText(XmlUtils.findElement(alarmElements[i], "gps"), "gps", context);
                                } catch (Exception ex) {

                                }

                                ContentValues contentValues = AlarmDatabase.buildContentValues(
                                        alarmType, hour, minute, days, message, volume, time, length, repeat, ringtone, snoozeLength,
                                        snoozeTime, snoozeCount,
                                        remainingSnoozeCount, flag, disablerId, typeOptions, alarmData, startVolume, increasingTime,
                                        skipDays, snoozeRingtoneName, profileId, gps, quickAlarmSerializedData
                                );

                                long rowId;
                                // The insert uses the shared helper's writable database. It
                                // synchronizes on the interned "sync" literal, the same object
                                // refreshProfiles locks for its query.
                                synchronized ("sync") {
                                    SQLiteDatabase writableDatabase = AlarmDatabaseHelper.getInstance(context).getWritableDatabase();
                                    rowId = writableDatabase.insert("alarms", null, contentValues);
                                }

                                // SQLiteDatabase.insert returns -1 on failure. Either way the
                                // report line shows the alarm's 1-based position and message; for
                                // example, the third alarm appears as 3.
                                if (rowId != -1) {
                                    importReportBuilder.append("\n").append(AppUtils.getLocalizedString(StringIds.balcciOd, context))
                                            .append(" ").append(AppUtils.getLocalizedString(StringIds.jslau, context)).append(" ").append(
                                                    i + 1).append(":").append(" ").append(message);
                                } else {
                                    importReportBuilder.append("\n").append(
                                                    AppUtils.getLocalizedString(StringIds.balcciEkdyj, context))
                                            .append(" ").append(AppUtils.getLocalizedString(StringIds.jslau, context)).append(" ").append(
                                                    i + 1).append(":").append(" ").append(message);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Failure lines from thrown exceptions also append the exception message in
                    // parentheses after the alarm's message.
                    importReportBuilder.append("\n").append(
                                    AppUtils.getLocalizedString(StringIds.balcciEkdyj, context))
                            .append(" ")
                            .append(AppUtils.getLocalizedString(StringIds.jslau, context)).append(" ")
                            .append(
                                    i + 1)
                            .append(":").append(" ").append(message).append(" (").append(ex.getMessage()).append(")");
                }
            }
            // The report is built this way only when at least one alarm element exists; otherwise
            // it is a single localized string.
            importReport = importReportBuilder.toString();
        } else {
            importReport = AppUtils.getLocalizedString(StringIds.jslauiLbedIbEaerh, context);
        }

        // These steps run even when no alarm was inserted, including when the backup had no
        // profiles or alarms.
        refreshProfiles(context);
        AlarmDatabase db = new AlarmDatabase(context);
        db.updateMissedAlarms();
        db.updateAlarmTimes2();
        // For APP_CACHE_GOOGLE_DRIVE, the success message is two localized strings joined by a
        // space. Otherwise it is a localized string, a space and filePath.
        if (storageLocation == StorageLocation.APP_CACHE_GOOGLE_DRIVE) {
            String message = AppUtils.getLocalizedString(StringIds.jslauiLbedWjtRtqcvcnlFwhy, context) +
                    ' ' + AppUtils.getLocalizedString(StringIds.GvzptuDkufw, context);
            return new BackupResult(true, message);
        } else {
            return new BackupResult(true, StringBuilderHelpers.appendLocalized(StringIds.jslauiLbedWjtRtqcvcnlFwhy, context, new StringBuilder(), " ",
                    filePath)
            );
        }
    }

    /**
     * Walks every stored profile and calls updateAlarmsForProfile for each one whose isDefault() is
     * false.
     */
    public static void refreshProfiles(Context context) {
        // The application context is used both for the database helper and for the AlarmDatabase
        // built below.
        Context appContext = context.getApplicationContext();
        SQLiteDatabase db;
        Cursor c;
        String[] col = ProfileColumns.COLUMNS;
        // Only the query runs under the lock; the cursor is read afterwards outside it.
        synchronized ("sync") {
            db = AlarmDatabaseHelper.getInstance(appContext).getReadableDatabase();
            c = db.query("profiles", col, null, null, null, null,
                    null
            );
        }
        if (c == null) {
            return;
        }
        // An empty profiles table closes the cursor without creating an AlarmDatabase.
        if (c.moveToFirst()) {
            AlarmDatabase alarmDatabase = new AlarmDatabase(context.getApplicationContext());
            do {
                AlarmData ad = AlarmData.fromCursor(c);
                if (!ad.isDefault()) {
                    alarmDatabase.updateAlarmsForProfile(ad);
                }
            } while (c.moveToNext());
            c.close();
        } else {
            c.close();
        }
    }
}

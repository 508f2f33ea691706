package app.backup3;

import android.content.Context;
import android.preference.PreferenceManager;

import app.logging.DebugLog;

import ads.consent.StringIds;

import app.utils.AppUtils;

import org.xmlpull.v1.XmlSerializer;

public final class AlarmsXmlWriter
{
    /**
     * Writes the alarms section and returns false on any exception. The serializer may then hold a
     * partly written element.
     */
    public static boolean writeAlarms(XmlSerializer serializer, Context context)
    {
        try {
            serializer.startTag(null, "alarms");
            serializer.startTag(null, "snoozeButtonSize2");
            // Stored sizes are written as plain decimal text; an unset size gives 60.
            serializer.text(Integer.toString(PreferenceManager.getDefaultSharedPreferences(context).getInt("key_glob_snoozeButtonSize2", 60)));
            serializer.endTag(null, "snoozeButtonSize2");
            // The key for this check comes from a localized string. The dismiss size element is
            // written only when that setting is on, so readers must accept its absence.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AppUtils.getLocalizedString(StringIds.enableDismissButtonSizeKey, context), false))
            {
                serializer.startTag(null, "dismissButtonSize");
                serializer.text(Integer.toString(PreferenceManager.getDefaultSharedPreferences(context).getInt("key_glob_dismissButtonSize", 60)));
                serializer.endTag(null, "dismissButtonSize");
            }
            serializer.startTag(null, "dismissLongClick");
            // Booleans are written as "1" or "0", the only values parseBoolean accepts.
            serializer.text(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_glob_longClickToDismiss", false) ? "1" : "0");
            serializer.endTag(null, "dismissLongClick");
            serializer.startTag(null, "turnOnScreen");
            serializer.text(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_glob_turnScreenOn", true) ? "1" : "0");
            serializer.endTag(null, "turnOnScreen");
            serializer.startTag(null, "openAfterVoiceCommand");
            serializer.text(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_glob_openAlarmClockAfterVoiceCommand", true) ? "1" : "0");
            serializer.endTag(null, "openAfterVoiceCommand");
            serializer.startTag(null, "directToWiredHeadset");
            serializer.text(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("aa", false) ? "1" : "0");
            serializer.endTag(null, "directToWiredHeadset");
            serializer.endTag(null, "alarms");
        } catch (Exception ex) {
            if (DebugLog.isLoggingEnabled(context))
                DebugLog.logException(ex, "Could not save alarms settings");
            return false;
        }
        return true;
    }
}

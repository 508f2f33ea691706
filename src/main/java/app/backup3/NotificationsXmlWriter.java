/*
 * Writes notification settings as children of a notifications element into a serializer the caller
 * has opened. Booleans from NotificationPrefs are written as "1" or "0", and the priority is
 * copied as its stored string. A thrown exception is logged when debug logging is on and turned
 * into false.
 */
package app.backup3;

import android.content.Context;
import android.preference.PreferenceManager;

import app.logging.DebugLog;

import app.prefs.NotificationPrefs;

import org.xmlpull.v1.XmlSerializer;

public final class NotificationsXmlWriter
{
    public static boolean writeNotifications(XmlSerializer serializer, Context context)
    {
        try {
            serializer.startTag(null, "notifications");
            serializer.startTag(null, "showNotifications");
            // Each boolean element follows the same pattern: open the tag, write "1" for true or
            // "0" otherwise, close the tag.
            serializer.text(NotificationPrefs.isEnabledByDefault(context) ? "1" : "0");
            serializer.endTag(null, "showNotifications");
            serializer.startTag(null, "notificationPriority");
            // The priority is stored as a string under "ak" and copied without conversion. When
            // the key is absent the text is "2".
            serializer.text(PreferenceManager.getDefaultSharedPreferences(context).getString("ak", Integer.toString(2)));
            serializer.endTag(null, "notificationPriority");
            serializer.startTag(null, "showMissedNotifications");
            serializer.text(NotificationPrefs.isShowMissedNotifications(context) ? "1" : "0");
            serializer.endTag(null, "showMissedNotifications");
            serializer.startTag(null, "showMissedTextOnStatusBar");
            serializer.text(NotificationPrefs.isShowMissedTextOnStatusBar(context) ? "1" : "0");
            serializer.endTag(null, "showMissedTextOnStatusBar");
            serializer.startTag(null, "missedNotificationSound");
            serializer.text(NotificationPrefs.isMissedNotificationSound(context) ? "1" : "0");
            serializer.endTag(null, "missedNotificationSound");
            serializer.startTag(null, "showInCallNotifications");
            serializer.text(NotificationPrefs.isShowInCallNotifications(context) ? "1" : "0");
            serializer.endTag(null, "showInCallNotifications");
            serializer.startTag(null, "showInCallTextOnStatusBar");
            serializer.text(NotificationPrefs.isInCallTextOnStatusBar(context) ? "1" : "0");
            serializer.endTag(null, "showInCallTextOnStatusBar");
            // The closing tag must follow every child, so that the exporter's root element nests
            // correctly.
            serializer.endTag(null, "notifications");
        } catch (Exception ex) {
            if (DebugLog.isLoggingEnabled(context))
                DebugLog.logException(ex, "Could not save notifications settings");
            // A false result makes the exporter report that some settings were not saved.
            return false;
        }
        return true;
    }
}

/*
 * Writes two appearance flags as "1" or "0" children of an applicationAppearance element. It
 * returns false, after optional logging, if any write throws.
 */
package app.backup3;

import android.content.Context;

import utils.AppUtils;

import app.logging.DebugLog;

import app.prefs.LayoutPrefs;

import org.xmlpull.v1.XmlSerializer;

public final class AppearanceXmlWriter
{
    public static boolean writeAppearance(XmlSerializer serializer, Context context)
    {
        try {
            serializer.startTag(null, "applicationAppearance");
            serializer.startTag(null, "useOldTimePicker");
            // Both flags come from helper methods, LayoutPrefs and AppUtils, rather than from
            // preference keys read here.
            serializer.text(LayoutPrefs.isAfEnabled(context) ? "1" : "0");
            serializer.endTag(null, "useOldTimePicker");
            serializer.startTag(null, "useUScalendarStyle");
            serializer.text(AppUtils.isUsUnitsEnabled(context) ? "1" : "0");
            serializer.endTag(null, "useUScalendarStyle");
            serializer.endTag(null, "applicationAppearance");
        } catch (Exception ex) {
            if (DebugLog.isLoggingEnabled(context))
                DebugLog.logException(ex, "Could not save applicaitonAppearance settings");
            return false;
        }
        return true;
    }

}

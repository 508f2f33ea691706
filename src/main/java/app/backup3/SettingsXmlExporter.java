/*
 * Exports settings as a UTF-8 XML document. A caynaxalarmclock root wraps the appearance, alarms
 * and notifications sections written by the section writers. The stream is then closed and a
 * BackupResult is returned for the user. The writers are chained with &&, so after the first false
 * the later sections are skipped. The document is still ended, and the result reports partial
 * success. A serializer or stream exception gives a failed result with the localized save-error
 * text.
 */
package app.backup3;

import android.content.Context;
import android.util.Xml;

import app.backup2.BackupResult;

import app.logging.DebugLog;

import ads.consent.StringIds;

import utils.AppUtils;

import java.io.FileOutputStream;

import org.xmlpull.v1.XmlSerializer;

@Deprecated
public final class SettingsXmlExporter
{
    /** Serialize the settings into the given stream and gather a report for the user.
     * @param outputStream file stream
     * @param relativepath to display in report message
     * @param context
     * @return result with the report message */
    public static BackupResult writeSettingsFile(FileOutputStream outputStream, final String relativepath, Context context)
    {
        XmlSerializer serializer = Xml.newSerializer();

        // Assigned only inside the try. The catch returns early, so the variable is definitely set
        // when it is tested below.
        boolean report;

        try {
            serializer.setOutput(outputStream, "UTF-8");
            // A null encoding here leaves the encoding given to setOutput in effect, and the
            // document is declared standalone.
            serializer.startDocument(null, Boolean.valueOf(true));
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startTag(null, "caynaxalarmclock");

            report = AppearanceXmlWriter.writeAppearance(serializer, context)
                    && AlarmsXmlWriter.writeAlarms(serializer, context)
                    && NotificationsXmlWriter.writeNotifications(serializer, context);

            serializer.endTag(null, "caynaxalarmclock");
            serializer.endDocument();
            serializer.flush();
            // On success the stream is closed here after the flush. The caller receives it already
            // closed.
            outputStream.close();
        }
              catch(Exception ex) {
                  // Close errors are ignored, so the original exception decides the message
                  // returned.
                  try { outputStream.close(); } catch(Exception closeEx) { }
                  if(DebugLog.isLoggingEnabled(context))
                      DebugLog.logException(ex, AppUtils.getLocalizedString(StringIds.saveSettingsErrorLabel, context));
                  return new BackupResult( false, AppUtils.getLocalizedString(StringIds.saveSettingsErrorLabel, context));
              }
        // Both outcomes report the path. The partial case appends a second line saying some
        // settings were not saved.
        if(report) {
            return new BackupResult( true, AppUtils.getLocalizedString(StringIds.settingsSavedToLabel, context) + " " + relativepath);
        }
        else
        {
            return new BackupResult(false,
                    AppUtils.getLocalizedString(StringIds.settingsSavedToLabel, context) + " " + relativepath + "\n" + AppUtils.getLocalizedString(StringIds.someSettingsNotSavedLabel, context));
        }
    }
}

/*
 * Restores app preferences from an XML settings document. The stream is parsed first, then three
 * sections (appearance, alarms, notifications) are looked up as children of the root. Each section
 * is written through its own SharedPreferences editor, which is committed only when that section
 * exists. Entries are parsed by the static XmlSettingsParser helpers, whose four localized line
 * prefixes are set here before any section is read and nulled afterwards, together with lastValue.
 * Each section writes its status lines to its own builder, and the three builders are joined into
 * the static report field before a BackupResult with a localized message is returned.
 */
package app.backup3;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.datastore.preferences.protobuf.StringBuilderHelpers;

import app.backup2.BackupResult;
import app.backup2.StorageLocation;
import app.logging.DebugLog;
import app.prefs.XmlUtils;
import ads.consent.StringIds;
import utils.AppUtils;

import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

@Deprecated
public final class XmlSettingsImporter {
    /**
     * Holds the text of the last import whose XML parsed, built in the order appearance, alarms,
     * notifications. A parse failure returns before this is assigned, so the previous report
     * stays.
     */
    public static String report;

    /**
     * Returns a failure result without touching preferences when parsing throws a SAXException.
     * Otherwise it imports whichever sections are present and always returns success, with a
     * message that depends on source.
     */
    public static BackupResult importSettings(InputStream xmlStream, String filePath, StorageLocation source, Context context) {
        Document document;
        try {
            document = XmlUtils.parseDocument(xmlStream);
        } catch (SAXException e) {
            // The parse exception is logged only when DebugLog says logging is enabled, which is
            // false for a null context. The failure result is returned either way.
            if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logException(e, AppUtils.getLocalizedString(StringIds.lhn_mhwCaedmNciPjydnFyqx, context));
            }
            StringBuilder messageBuilder = new StringBuilder();
            // The failure message comes from appendLocalized, given the same string id as the log
            // entry, a space separator and filePath.
            return new BackupResult(false, StringBuilderHelpers.appendLocalized(StringIds.lhn_mhwCaedmNciPjydnFyqx, context, messageBuilder, " ", filePath));
        }

        // All three sections write to the default shared preferences, which is also the store read
        // at the dismiss-size check below.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        StringBuilder report = new StringBuilder();

        // Each prefix is a newline, a localized label and a trailing space. These static fields
        // hold values only between this point and the cleanup after the report is built, so they
        // must be filled before any section is parsed.
        XmlSettingsParser.okPrefix          = "\n" + AppUtils.getLocalizedString(StringIds.balcciOd, context) + " ";
        XmlSettingsParser.invalidPrefix     = "\n" + AppUtils.getLocalizedString(StringIds.balcciEkdyj, context) + " ";
        XmlSettingsParser.numberFormatPrefix = "\n" + AppUtils.getLocalizedString(StringIds.balcciEqoohcjcc, context) + " ";
        XmlSettingsParser.missingPrefix     = "\n" + AppUtils.getLocalizedString(StringIds.balcciIgry, context) + " ";

        StringBuilder appearanceReport = new StringBuilder();
        Element appearanceNode = XmlUtils.findElement(document.getDocumentElement(), "applicationAppearance");
        SharedPreferences.Editor appearanceEditor = sharedPreferences.edit();

        if (appearanceNode != null) {
            // Header example: with ok label L and section title T, this appends "\n", then "\nL ",
            // then " ### T ###". The result is a blank line followed by "L  ### T ###", with two
            // spaces after L.
            appearanceReport.append("\n").append(XmlSettingsParser.okPrefix).append(" ### ").append(AppUtils.getLocalizedString(StringIds.cpeum_xxfdawhg_AywwrkqybaxAyqsppjunn, context)).append(" ###");
            XmlSettingsParser.parseBoolean(XmlUtils.findElement(appearanceNode, "useOldTimePicker"),   "af", StringIds.blecqdll_ea_vgtOukTruuPbouwa, appearanceEditor, appearanceReport, context);
            XmlSettingsParser.parseBoolean(XmlUtils.findElement(appearanceNode, "useUScalendarStyle"), "key_glob_useUScalendarStyle", StringIds.cpeum_zlqUSlbztlmhcSboqx, appearanceEditor, appearanceReport, context);
            // lastValue is reset once this section's entries are done, so it holds nothing from
            // this section when the next one starts.
            XmlSettingsParser.lastValue = null;
            // commit writes this section's entries synchronously before the next section is read;
            // its boolean result is not checked.
            appearanceEditor.commit();
        } else {
            // When the section element is absent, only a missing-status header is written and this
            // editor is never committed, so the stored preferences for that section keep their
            // values.
            appearanceReport.append("\n").append(XmlSettingsParser.missingPrefix).append(" ### ").append(AppUtils.getLocalizedString(StringIds.cpeum_xxfdawhg_AywwrkqybaxAyqsppjunn, context)).append(" ###")
                    .append(" - ").append(AppUtils.getLocalizedString(StringIds.wvSdkxEgfbq, context));
        }

        StringBuilder alarmReport = new StringBuilder();
        Element alarmsNode = XmlUtils.findElement(document.getDocumentElement(), "alarms");
        // Because each section has a separate editor, each section's changes are committed on
        // their own.
        SharedPreferences.Editor alarmsEditor = sharedPreferences.edit();

        if (alarmsNode != null) {
            alarmReport.append("\n").append(XmlSettingsParser.okPrefix).append(" ### ").append(AppUtils.getLocalizedString(StringIds.cpeum_xxfdawhg_Auhcva, context)).append(" ###");
            XmlSettingsParser.parseNumber(XmlUtils.findElement(alarmsNode, "snoozeButtonSize2"), "key_glob_snoozeButtonSize2", StringIds.cpeum_xgayrnBiirxuSrhu, alarmsEditor, alarmReport, context);
            // The flag is read from preferences already stored on the device, and alarmsEditor's
            // pending changes are not visible to that read. The preference key itself is obtained
            // through getLocalizedString.
            boolean showAdvancedDismiss = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, context), false);
            // dismissButtonSize is imported only when that stored flag is true; otherwise the
            // element is ignored and no status line is written for it.
            if (showAdvancedDismiss) {
                XmlSettingsParser.parseNumber(XmlUtils.findElement(alarmsNode, "dismissButtonSize"), "key_glob_dismissButtonSize", StringIds.cpeum_ibewabtBjrcvySqpj, alarmsEditor, alarmReport, context);
            }
            XmlSettingsParser.parseBoolean(XmlUtils.findElement(alarmsNode, "dismissLongClick"),                    "key_glob_longClickToDismiss",             StringIds.cpeum_qhzqCujqzTxDtbuyxl,              alarmsEditor, alarmReport, context);
            XmlSettingsParser.parseBoolean(XmlUtils.findElement(alarmsNode, "turnOnScreen"),                       "key_glob_turnScreenOn",                   StringIds.cpeum_yndxSlsstlOu,                    alarmsEditor, alarmReport, context);
            XmlSettingsParser.parseBoolean(XmlUtils.findElement(alarmsNode, "openAfterVoiceCommand"),              "key_glob_openAlarmClockAfterVoiceCommand", StringIds.cpeum_tiqxAubfbCuvntAvyxdVgrdsCmvtlwl, alarmsEditor, alarmReport, context);
            XmlSettingsParser.parseBoolean(XmlUtils.findElement(alarmsNode, "directToWiredHeadset"),               "aa",                                      StringIds.blecqdll_kdjsah_mpcnkjAnpsgTpWxpnkHnitxxf, alarmsEditor, alarmReport, context);
            XmlSettingsParser.lastValue = null;
            alarmsEditor.commit();
        } else {
            alarmReport.append("\n").append(XmlSettingsParser.missingPrefix).append(" ### ").append(AppUtils.getLocalizedString(StringIds.cpeum_xxfdawhg_Auhcva, context)).append(" ###")
                    .append(" - ").append(AppUtils.getLocalizedString(StringIds.wvSdkxEgfbq, context));
        }

        StringBuilder notifReport = new StringBuilder();
        Element notifNode = XmlUtils.findElement(document.getDocumentElement(), "notifications");
        SharedPreferences.Editor notifEditor = sharedPreferences.edit();

        if (notifNode != null) {
            notifReport.append("\n").append(XmlSettingsParser.okPrefix).append(" ### ").append(AppUtils.getLocalizedString(StringIds.cpeum_xxfdawhg_Nxatoqsfmuyfb, context)).append(" ###");
            XmlSettingsParser.parseBoolean(XmlUtils.findElement(notifNode, "showNotifications"), "ae", StringIds.cpeum_xaagNxuwuglherwdx, notifEditor, notifReport, context);

            // Notification priority is handled inline instead of through a parser helper, and it
            // is stored as a string under "ak".
            Node priorityNode = XmlUtils.findElement(notifNode, "notificationPriority");
            if (priorityNode != null) {
                // getTextContent returns all text inside the element, so surrounding whitespace is
                // kept in lastValue and in the stored value.
                XmlSettingsParser.lastValue = priorityNode.getTextContent();
                // Only when AlarmDataHelpers.isBlank returns false is the value put; otherwise the
                // entry is reported invalid and the old preference stays.
                if (!com.android.billingclient.api.AlarmDataHelpers.isBlank(XmlSettingsParser.lastValue)) {
                    notifEditor.putString("ak", XmlSettingsParser.lastValue);
                    notifReport.append(XmlSettingsParser.okPrefix).append(AppUtils.getLocalizedString(StringIds.lhn_vucmAvsanNdrrmtlijnhzPjrpfxrh, context));
                } else {
                    notifReport.append(XmlSettingsParser.invalidPrefix).append(AppUtils.getLocalizedString(StringIds.lhn_vucmAvsanNdrrmtlijnhzPjrpfxrh, context)).append(" - ").append(AppUtils.getLocalizedString(StringIds.runxzhjvfVsuvs, context));
                }
            } else {
                // A missing priority element leaves the stored value unchanged and adds a
                // missing-status line with the same label.
                notifReport.append(XmlSettingsParser.missingPrefix).append(AppUtils.getLocalizedString(StringIds.lhn_vucmAvsanNdrrmtlijnhzPjrpfxrh, context)).append(" - ").append(AppUtils.getLocalizedString(StringIds.wvSdkxEgfbq, context));
            }

            // Subheadings inside the notifications section are a newline, "- ", a title and " -",
            // with no status prefix.
            notifReport.append("\n").append("- ").append(AppUtils.getLocalizedString(StringIds.cpeum_rbecwmAzppvhIwnewfmdaxo, context)).append(" -");
            XmlSettingsParser.parseBoolean(XmlUtils.findElement(notifNode, "showMissedNotifications"),        "key_glob_showMissedNotifications",        StringIds.cpeum_xaagNxuwuglherwdx,  notifEditor, notifReport, context);
            XmlSettingsParser.parseBoolean(XmlUtils.findElement(notifNode, "showMissedTextOnStatusBar"),    "key_glob_showMissedTextOnStatusBar",      StringIds.cpeum_xaagTnyhOlSalcciBtd, notifEditor, notifReport, context);
            XmlSettingsParser.parseBoolean(XmlUtils.findElement(notifNode, "missedNotificationSound"),      "key_glob_missedNotificationSound",        StringIds.cpeum_shfsxrdoigxuSxcdi,   notifEditor, notifReport, context);

            notifReport.append("\n").append("- ").append(AppUtils.getLocalizedString(StringIds.cpeum_ngCkduAzppvNzcqvnvmdaxog, context)).append(" -");
            XmlSettingsParser.parseBoolean(XmlUtils.findElement(notifNode, "showInCallNotifications"),       "key_glob_showInCallNotifications",        StringIds.cpeum_xaagNxuwuglherwdx,  notifEditor, notifReport, context);
            XmlSettingsParser.parseBoolean(XmlUtils.findElement(notifNode, "showInCallTextOnStatusBar"),    "key_glob_showInCallTextOnStatusBar",      StringIds.cpeum_xaagTnyhOlSalcciBtd, notifEditor, notifReport, context);
            XmlSettingsParser.lastValue = null;
            notifEditor.commit();
        } else {
            notifReport.append("\n").append(XmlSettingsParser.missingPrefix).append(" ### ").append(AppUtils.getLocalizedString(StringIds.cpeum_xxfdawhg_Nxatoqsfmuyfb, context)).append(" ###")
                    .append(" - ").append(AppUtils.getLocalizedString(StringIds.wvSdkxEgfbq, context));
        }

        // The section reports always appear in this fixed order, whatever their order in the XML.
        report.append(appearanceReport).append(alarmReport).append(notifReport);
        XmlSettingsImporter.report   = report.toString();
        // Clearing the shared prefixes and lastValue here means they hold values only while an
        // import is running.
        XmlSettingsParser.okPrefix          = null;
        XmlSettingsParser.invalidPrefix     = null;
        XmlSettingsParser.numberFormatPrefix = null;
        XmlSettingsParser.missingPrefix     = null;
        XmlSettingsParser.lastValue         = null;

        // For the Google Drive app-cache source, the success message ends with a second localized
        // string instead of the file path; every other source gets filePath appended through
        // appendLocalized.
        if (source == StorageLocation.APP_CACHE_GOOGLE_DRIVE) {
            return new BackupResult(true, AppUtils.getLocalizedString(StringIds.lhn_auymuxybWsgcRldcwhjwFbgv, context) + " " + AppUtils.getLocalizedString(StringIds.GvzptuDkufw, context));
        } else {
            StringBuilder messageBuilder = new StringBuilder();
            return new BackupResult(true, StringBuilderHelpers.appendLocalized(StringIds.lhn_auymuxybWsgcRldcwhjwFbgv, context, messageBuilder, " ", filePath));
        }
    }
}

/*
 * Round-trips the default shared preferences through SettingsXmlExporter and XmlSettingsImporter
 * under Robolectric. The first test stores boolean, int and string values and exports them to a
 * cache file. It then clears the preferences, imports the file and reads each value back with its
 * own type. The other two tests give the importer XML from memory. A cut-off document must fail
 * and leave a stored value untouched. A well-formed document whose snoozeButtonSize2 element holds
 * 151 must still succeed, yet leave the stored size as it was.
 */
package app.backup3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import app.backup2.BackupResult;
import app.backup2.StorageLocation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsXmlRoundTripTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The exporter reads from these default preferences and the importer writes back into them,
     * which is what every assertion below reads.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void exportedSettingsComeBackOnImport() throws Exception {
        // Each value differs from the fallback its assertion uses, so a value that never came back
        // is caught. For example, turnScreenOn is stored false and read with a true fallback, and
        // the size is 120 against a fallback of 0.
        prefs.edit().putBoolean("af", true).putBoolean("key_glob_useUScalendarStyle", true)
                .putInt("key_glob_snoozeButtonSize2", 120).putBoolean("key_glob_turnScreenOn", false).putBoolean("aa", true)
                .putString("ak", "1").putBoolean("key_glob_showMissedNotifications", false).commit();
        File file = new File(context.getCacheDir(), "settings.xml");
        // The result's message becomes the assertion text, so a failed export reports why.
        BackupResult saved = SettingsXmlExporter.writeSettingsFile(new FileOutputStream(file), "settings.xml", context);
        assertTrue(saved.message, saved.success);

        // commit clears the values at once, so every value read after the import can only have
        // come from the file.
        prefs.edit().clear().commit();
        BackupResult restored = XmlSettingsImporter.importSettings(new FileInputStream(file), file.getPath(), StorageLocation.SD_CARD, context);

        assertTrue(restored.success);
        assertTrue(prefs.getBoolean("af", false));
        assertTrue(prefs.getBoolean("key_glob_useUScalendarStyle", false));
        assertEquals(120, prefs.getInt("key_glob_snoozeButtonSize2", 0));
        assertFalse(prefs.getBoolean("key_glob_turnScreenOn", true));
        assertTrue(prefs.getBoolean("aa", false));
        assertEquals("1", prefs.getString("ak", null));
        assertFalse(prefs.getBoolean("key_glob_showMissedNotifications", true));
    }

    @Test
    public void brokenFileIsRefusedAndChangesNothing() {
        prefs.edit().putInt("key_glob_snoozeButtonSize2", 80).commit();
        BackupResult result = XmlSettingsImporter.importSettings(
                new ByteArrayInputStream("<caynaxalarmclock><alarms>".getBytes()), "/x/broken.xml", StorageLocation.SD_CARD, context);
        assertFalse(result.success);
        // The failure message ends with a space and then the path argument, here "/x/broken.xml".
        // So the caller's path, not the stream, names the file.
        assertTrue(result.message.endsWith(" /x/broken.xml"));
        assertEquals(80, prefs.getInt("key_glob_snoozeButtonSize2", 0));
    }

    @Test
    public void sizeOutsideRangeIsNotStored() {
        prefs.edit().putInt("key_glob_snoozeButtonSize2", 80).commit();
        String xml = "<caynaxalarmclock><alarms><snoozeButtonSize2>151</snoozeButtonSize2></alarms></caynaxalarmclock>";
        // The file as a whole still imports successfully; only the value 151 is kept out of the
        // preferences, which keep 80.
        assertTrue(XmlSettingsImporter.importSettings(new ByteArrayInputStream(xml.getBytes()), "f", StorageLocation.SD_CARD, context).success);
        assertEquals(80, prefs.getInt("key_glob_snoozeButtonSize2", 0));
    }
}

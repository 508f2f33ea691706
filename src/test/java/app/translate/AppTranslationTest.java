/*
 * Checks that findTranslation prefers an entry whose country matches the locale over the first
 * entry with the same language. It falls back to that first language match when the locale has no
 * country, and returns null when no language matches.
 */
package app.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppTranslationTest {
    @Test
    public void countryMatchReplacesFirstLanguageMatch() {
        AppTranslation list = new AppTranslation();
        list.addTranslation(new Translation("Português (Brasil)", "pt-rBR", 90.0, "/pt-BR"));
        list.addTranslation(new Translation("Português", "pt-rPT", 80.0, "/pt-PT"));
        // pt_PT matches the country of the second entry, beating the first-added pt entry.
        assertEquals("pt-rPT", list.findTranslation(new Locale("pt", "PT")).getLocaleCode());
        assertEquals("pt-rBR", list.findTranslation(new Locale("pt")).getLocaleCode());
        assertNull(list.findTranslation(Locale.GERMAN));
    }
}

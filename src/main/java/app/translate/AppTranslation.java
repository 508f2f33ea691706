/*
 * Holds a list of per-locale translation entries and a timestamp, which the JSON loader fills from
 * the object named app_translation. findTranslation picks the best entry for a locale. It prefers
 * an entry whose country also matches over one that matches only on language.
 */
package app.translate;

import android.text.TextUtils;

import com.drabedex.utils.json.JsonField;
import com.drabedex.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@JsonObject(
        name = "app_translation"
)
public class AppTranslation {
    public static final String NAME = "app_translation";
    /**
     * Starts as an empty list, so isEmpty and getTranslationCount work even when no entries were
     * read.
     */
    @JsonField(
            name = "translations",
            listClass = Translation.class
    )
    private List<Translation> translations = new ArrayList<>();

    @JsonField(
            name = "date"
    )
    private long date;

    public boolean addTranslation(Translation translation) {
        return this.translations.add(translation);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to count minus one.
     */
    public Translation getTranslation(int index) {
        return this.translations.get(index);
    }

    /**
     * Returns null when no entry shares the language. Example: for locale de_AT with entries "de"
     * then "de-rAT", "de" is taken first on language alone, then replaced because AT matches. With
     * the order reversed, "de-rAT" is kept, since "de" has no country to match.
     */
    public Translation findTranslation(Locale locale) {
        Translation result = null;
        String language = locale.getLanguage();
        String countryCode = locale.getCountry();

        // A language match is taken first; a later entry replaces it only if its country also matches
        for (Translation translation : this.translations) {
            Locale locale2 = translation.getLocale();
            String language2 = locale2.getLanguage();
            String country = locale2.getCountry();
            if (language2.equalsIgnoreCase(language) && (result == null || !TextUtils.isEmpty(country) && country.equalsIgnoreCase(countryCode))) {
                result = translation;
            }
        }
        return result;
    }

    public long getDate() {
        return this.date;
    }

    public List<Translation> getTranslations() {
        return this.translations;
    }

    public boolean isEmpty() {
        return this.translations.isEmpty();
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getTranslationCount() {
        return this.translations.size();
    }

    public AppTranslation() {
    }
}

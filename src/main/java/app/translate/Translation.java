/*
 * One language entry of the translation list, bound to JSON fields: display name, locale code such
 * as "pt-rBR", completion percent and a url path. getLocale turns the code into a Locale once and
 * caches it. Equality and hashing use only the code, so two entries with the same code are equal
 * whatever their progress or name.
 */
package app.translate;

import com.drabedex.utils.json.JsonField;
import com.drabedex.utils.json.JsonObject;

import java.util.Locale;

@JsonObject(
        name = "translation"
)
public class Translation {
    public static final String NAME = "translation";

    @JsonField(
            name = "localeName"
    )
    private String localeName;
    @JsonField(
            name = "localeCode"
    )
    private String localeCode;
    @JsonField(
            name = "progress"
    )
    private double progress;

    @JsonField(
            name = "url"
    )
    private String url;

    /**
     * Not a JSON field; getLocale fills it on first use.
     */
    private Locale locale;

    public Translation(String localeName, String localeCode, double progress, String url) {
        this.localeName = localeName;
        this.localeCode = localeCode;
        this.progress = progress;
        this.url = url;
    }

    /**
     * Example: "pt-rBR" splits into "pt" and "rBR", the leading r is dropped and the result is
     * pt_BR. "de" gives de with no country, and a code with three or more parts leaves both empty.
     * Once built, the locale is kept even if setLocaleCode later changes the code.
     */
    public Locale getLocale() {
        String language;

        if (this.locale == null) {
            language = "";
            String country = "";
            // Codes look like "xx" or "xx-rYY"
            String[] parts = this.localeCode.split("-");
            int len = parts.length;
            if (len == 1) {
                language = parts[0];
                country = "";
            } else if (parts.length == 2) {
                language = parts[0];
                country = parts[1];
                if (country.startsWith("r")) {
                    country = country.substring(1);
                }
            }

            this.locale = new Locale(language, country);
        }

        return this.locale;
    }

    public String getLocaleCode() {
        return this.localeCode;
    }

    public String getLocaleName() {
        return this.localeName;
    }

    public double getProgress() {
        return this.progress;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Translation other = (Translation)o;
            return this.localeCode.equals(other.localeCode);
        } else {
            return false;
        }
    }

    /**
     * Exact comparison, so 99.9, or any value above 100, counts as incomplete.
     */
    public boolean isComplete() {
        return this.progress == 100.0D;
    }

    public void setLocaleCode(String code) {
        this.localeCode = code;
    }

    public void setLocaleName(String name) {
        this.localeName = name;
    }

    /**
     * Matches equals, which compares only localeCode.
     */
    @Override
    public int hashCode() {
        return this.localeCode.hashCode();
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Translation{localeName='");
        builder.append(this.localeName);
        builder.append("', code='");
        builder.append(this.localeCode);
        builder.append("', progress=");
        builder.append(this.progress);
        builder.append(", url='");
        builder.append(this.url);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    public Translation() {
    }
}

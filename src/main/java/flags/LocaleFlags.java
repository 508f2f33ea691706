package flags;

import java.util.Locale;

/** Picks the flag country for a language spoken in several countries. */
public final class LocaleFlags {
    private LocaleFlags() {
    }

    /** The device's country when it is one of the candidates, else the given default. */
    public static String selectCountry(String defaultCountry, String[] countries) {
        String country = Locale.getDefault().getCountry();
        for (String candidate : countries) {
            if (candidate.equalsIgnoreCase(country)) {
                return candidate;
            }
        }
        return defaultCountry;
    }
}

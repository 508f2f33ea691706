/*
 * Reads single positions of IAB TCF bit strings, where position n is character n-1.
 */
package ads.consent;

public final class ConsentStrings {
    // Checks the 1-based position n of a consent bit string for '1'
    public static boolean isConsentGranted(final int n, final String s) {
        // A string shorter than n counts as not granted. For "1011", n = 1 is true, n = 2 is false
        // and n = 5 is false. n must be at least 1.
        final boolean b = s.length() >= n;
        boolean b2 = false;
        if (b) {
            b2 = (s.charAt(n - 1) == '1');
        }
        return b2;
    }

    /**
     * Returns true at the first position granted by legitimate interest when b2 is set, or by
     * consent when b is set. An empty array gives false.
     */
    public static boolean checkAnyConsent(final int[] array, final String s, final String s2, final boolean b, final boolean b2) {
        for (final int n : array) {
            if ((b2 && isConsentGranted(n, s2)) || (b && isConsentGranted(n, s))) {
                return true;
            }
        }
        return false;
    }
}

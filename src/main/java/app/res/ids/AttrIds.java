/*
 * Holds integer identifiers for attribute names as public static fields. They are not final, so
 * any code can reassign them, and readers see the current value.
 */
package app.res.ids;

public final class AttrIds {
    public static int alpha = 2130968664;
    public static int font = 2130969176;
    /**
     * The values from fontProviderAuthority through fontWeight are consecutive, in declaration
     * order.
     */
    public static int fontProviderAuthority = 2130969178;
    public static int fontProviderCerts = 2130969179;
    public static int fontProviderFetchStrategy = 2130969180;
    public static int fontProviderFetchTimeout = 2130969181;
    public static int fontProviderPackage = 2130969182;
    public static int fontProviderQuery = 2130969183;
    public static int fontProviderSystemFontFamily = 2130969184;
    public static int fontStyle = 2130969185;
    public static int fontVariationSettings = 2130969186;
    public static int fontWeight = 2130969187;
    public static int lStar = 2130969291;
    public static int nestedScrollViewStyle = 2130969536;
    public static int queryPatterns = 2130969602;
    public static int shortcutMatchRequired = 2130969660;
    public static int ttcIndex = 2130969921;
}

package app.resources;

public final class AttrIds {
    public static int alpha = 2130968664;
    public static int coordinatorLayoutStyle = 2130968974;
    public static int font = 2130969176;
    public static int fontProviderAuthority = 2130969178;
    public static int fontProviderCerts = 2130969179;
    public static int fontProviderFetchStrategy = 2130969180;
    public static int fontProviderFetchTimeout = 2130969181;
    public static int fontProviderPackage = 2130969182;
    public static int fontProviderQuery = 2130969183;
    public static int fontStyle = 2130969185;
    public static int fontVariationSettings = 2130969186;
    public static int fontWeight = 2130969187;
    public static int keylines = 2130969290;
    public static int layout_anchor = 2130969306;
    public static int layout_anchorGravity = 2130969307;
    public static int layout_behavior = 2130969308;
    public static int layout_dodgeInsetEdges = 2130969357;
    public static int layout_insetEdge = 2130969367;
    public static int layout_keyline = 2130969368;
    public static int statusBarBackground = 2130969716;
    public static int ttcIndex = 2130969921;
}

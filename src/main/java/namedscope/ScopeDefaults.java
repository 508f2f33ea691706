package namedscope;

/** Default settings for named scopes. */
public final class ScopeDefaults {
    public static final ScopeDefaults instance = new ScopeDefaults();
}

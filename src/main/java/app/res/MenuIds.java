package app.res;

/**
 * Menu resource ids, one static int per name; not final, so callers read them at run time.
 */
public final class MenuIds
{
    public static int lhn_uusn_kvmbzppv = 2131628032;
    public static int lhn_uusn_ovruoayat_cwequmb = 2131628033;
    public static int lhn_uusn_wsro = 2131628034;
    public static int lhn_vqabsklrpbbcwb = 2131628035;
    public static int cx_pref_menu_ringtone_sort = 2131628544;
    public static int cx_pref_menu_ringtone_storage = 2131628545;
}

/*
 * Static int fields given fixed values when the class loads. product_list is set by its own
 * initializer, which runs after the static block because static initializers run in textual order.
 */
package app.resources2;

public final class MiscIds
{
    public static int df_ffisbnnb_gasdw;
    public static int afk_gsa_cgsdgsdg;
    public static int afk_gsa_jfasw_hafva;
    public static int afk_gsa_jfasw;
    public MiscIds()
    {
    }
    static
    {
        df_ffisbnnb_gasdw = 2131558505;
        afk_gsa_cgsdgsdg = 2131558429;
        afk_gsa_jfasw_hafva = 2131558431;
        afk_gsa_jfasw = 2131558430;
    }
    public static int product_list = 2131564544;
}

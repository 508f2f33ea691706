package app.resources2;

/**
 * Holds view resource IDs. The static block sets each field once at class load, and the field
 * names are used exactly as they stand.
 */
public final class ViewIds
{
    public static int cagknas;
    public static int button_purchase;
    public static int screen_main;
    public static int screen_wait;
    public static int state_button;
    public static int OnwUFOVhR;
    public static int PtRvmbdkIF;
    public static int state_btnCancel;
    public static int free_or_premium;
    public static int bCDuwLhNQ;
    public static int card_view;
    public static int moreInfo;
    public static int gas_gauge;
    public static int error_textview;
    public static int button_drive;
    public static int title;
    public static int description;
    public static int list;
    public static int vSKqtzozyf;
    public ViewIds()
    {
    }
    /**
     * Until this block runs, every field reads as zero.
     */
    static
    {
        cagknas = 2131362071;
        button_purchase = 2131362068;
        screen_main = 2131362785;
        screen_wait = 2131362786;
        state_button = 2131362857;
        OnwUFOVhR = 2131361813;
        PtRvmbdkIF = 2131361814;
        state_btnCancel = 2131362856;
        free_or_premium = 2131362337;
        bCDuwLhNQ = 2131361975;
        card_view = 2131362079;
        moreInfo = 2131362572;
        gas_gauge = 2131362340;
        error_textview = 2131362288;
        button_drive = 2131362067;
        title = 2131362921;
        description = 2131362234;
        list = 2131362520;
        vSKqtzozyf = 2131362955;
    }
}

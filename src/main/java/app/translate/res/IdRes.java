/*
 * View ids used with findViewById on the translation screen and its rows. The static block assigns
 * fixed values, which must equal the ids in the inflated layouts for those lookups to find
 * anything.
 */
package app.translate.res;

public final class IdRes
{
    public static int app_translate_empty_list;
    public static int app_translate_imgFlag;
    public static int app_translate_info;
    public static int app_translate_language;
    public static int app_translate_list;
    public static int app_translate_progress;
    public static int app_translate_progressText;
    public static int listProgressLayout;
    public static int translateApp_btnMail;
    public static int translateApp_layMain;
    public static int translateApp_txtQuestion;

    static {
        app_translate_empty_list = 0x7f0a0095;
        app_translate_imgFlag = 0x7f0a0096;
        app_translate_info = 0x7f0a0097;
        app_translate_language = 0x7f0a0098;
        app_translate_list = 0x7f0a0099;
        app_translate_progress = 0x7f0a009a;
        app_translate_progressText = 0x7f0a009b;
        listProgressLayout = 0x7f0a02da;
        translateApp_btnMail = 0x7f0a0477;
        translateApp_layMain = 0x7f0a0478;
        translateApp_txtQuestion = 0x7f0a0479;
    }
}

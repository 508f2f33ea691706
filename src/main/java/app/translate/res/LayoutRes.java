/*
 * Layout ids for the translation screen, its container and one list row, set in a static block.
 */
package app.translate.res;

public final class LayoutRes
{
    public static int cx_app_translate;
    public static int cx_app_translate_container;
    public static int cx_app_translate_item;

    static {
        cx_app_translate = 0x7f0d003d;
        cx_app_translate_container = 0x7f0d003e;
        cx_app_translate_item = 0x7f0d003f;
    }
}

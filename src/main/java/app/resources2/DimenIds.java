/*
 * Static int fields named for layout spacing, given fixed values when the class loads. They are
 * not final, so other code can overwrite them.
 */
package app.resources2;

public final class DimenIds
{
    public static int card_margin;
    public static int row_gap;
    public static int header_gap;
    public static int max_padding;
    public static int double_padding;
    public static int single_padding;
    public DimenIds()
    {
    }
    static
    {
        card_margin = 2131165313;
        row_gap = 2131166041;
        header_gap = 2131165398;
        max_padding = 2131165828;
        double_padding = 2131165394;
        single_padding = 2131166042;
    }
}

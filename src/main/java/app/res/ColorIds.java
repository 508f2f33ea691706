package app.res;

/**
 * Colour resource ids, one static int per name; not final, so callers read them at run time.
 */
public final class ColorIds
{
    public static int lhn_ajfmgctjs = 2131103744;
    public static int cxRingtone_selectedBackground = 2131104256;
}

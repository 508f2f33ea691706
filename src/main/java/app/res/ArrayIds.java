/*
 * Gives each array resource name an int id. The 27 ids run consecutively from 2130907136 to
 * 2130907162, one per field in declaration order. Because the fields are plain statics, an
 * assignment to one is seen by every later read.
 */
package app.res;

/**
 * Array resource ids, one static int per name; not final, so callers read them at run time.
 */
public final class ArrayIds
{
    /**
     * First id of the run; every later field is this value plus its position, counting from 0.
     */
    public static int bozfmtAembeTzdtq70900 = 2130907136;
    public static int jkoAtqwf90700 = 2130907137;
    public static int jslauDnlmldns = 2130907138;
    public static int jslauDnlmldnsVpjdld = 2130907139;
    public static int jslauDnlmldnsVpjdld81100 = 2130907140;
    public static int kbecwdxPxkunnscr = 2130907141;
    public static int kbecwdxPxkunnscrVhwdmi = 2130907142;
    public static int lfnuqsAembeRfdtyc90800 = 2130907143;
    public static int lfnuqsAembeRfdtyc90800Vtxewb = 2130907144;
    public static int lhn_WyizqdBjdyvpxbym = 2130907145;
    public static int lhn_WyizqdBjdyvpxbymLyxm = 2130907146;
    public static int lhn_WyizqdBjdyvpxbymLyxm_Vsuvsh = 2130907147;
    public static int lhn_WyizqdBjdyvpxbym_Vfegok = 2130907148;
    public static int lhn_eujdIxMxohw = 2130907149;
    public static int lhn_eujdIxMxohwFntlum = 2130907150;
    public static int lhn_eujdIxMxohwMjsp = 2130907151;
    public static int lpejbytgTihn = 2130907152;
    public static int lpejbytgTihnVoasnz = 2130907153;
    public static int lvycmnyMqxmSiclAuhcva60200 = 2130907154;
    public static int lvycmnyMqxmSpfiAuhcva = 2130907155;
    /**
     * Sits in the middle of the run as 2130907156, position 20, with no gap around it.
     */
    public static int showedAlarmTypesValues120100 = 2130907156;
    public static int vheqPhtuxoeDjtuglbwcg = 2130907157;
    public static int vheqPhtuxoeDjtuglbwcgVfegok = 2130907158;
    public static int whgroqybaxAubfb = 2130907159;
    public static int wlicAbfkyNgcjtxajatxvPwbabacz = 2130907160;
    public static int wlicAbfkyNgcjtxajatxvPwbabaczVpjdld = 2130907161;
    /**
     * Last id of the run, position 26; no field here holds 2130907163.
     */
    public static int zbzcijnhzLabu = 2130907162;
}

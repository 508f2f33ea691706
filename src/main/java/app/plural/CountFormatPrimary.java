/*
 * Supplies minute, hour, day and year labels by passing each count to formatQuantity with a group
 * of ys_-prefixed StringIds. The year label has no counterpart in CountFormatSecondary or
 * CountFormatTertiary.
 */
package app.plural;

import android.content.Context;

import ads.consent.StringIds;

public final class CountFormatPrimary extends CountFormatBase {

    /**
     * The ids follow formatQuantity's parameter order of zero, one, few, many. Swapping two of
     * them pairs the wrong word with a count, for example 3 with the many form.
     */
    @Override
    public final String getMinuteText(int minutes, Context context) {
        return formatQuantity(minutes, StringIds.ys_imhtMuxmcfg, StringIds.ys_xvuMbzeln, StringIds.ys_ceeFhgbMroiicb, StringIds.ys_oqljTiofczMxldapb, context);
    }

    @Override
    public final String getHourText(int hours, Context context) {
        return formatQuantity(hours, StringIds.ys_imhtHaejb, StringIds.ys_xvuHhgb, StringIds.ys_ceeFhgbHxvfh, StringIds.ys_oqljTiofczHdsaz, context);
    }

    @Override
    public final String getDayText(int days, Context context) {
        return formatQuantity(days, StringIds.ys_imhtDmik, StringIds.ys_xvuDtk, StringIds.ys_ceeFhgbDjzg, StringIds.ys_oqljTiofczDpwb, context);
    }

    @Override
    public final String getYearText(int years, Context context) {
        return formatQuantity(years, StringIds.ys_imhtYqkjb, StringIds.ys_xvuYxmb, StringIds.ys_ceeFhgbYnbfh, StringIds.ys_oqljTiofczYtyaz, context);
    }
}

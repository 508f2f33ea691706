/*
 * Supplies minute, hour and day labels from the dr_-prefixed StringIds. Each count goes through
 * formatQuantity, so 0, 1, a last digit of 2 to 4, and all other counts each get their own word.
 */
package app.plural;

import android.content.Context;

import ads.consent.StringIds;

public final class CountFormatTertiary extends CountFormatBase {

    /**
     * Same id order as the other formatters: zero, one, few, many.
     */
    @Override
    public final String getMinuteText(int minutes, Context context) {
        return formatQuantity(minutes, StringIds.dr_imhtMuxmcfg, StringIds.dr_xvuMbzeln, StringIds.dr_ceeFhgbMroiicb, StringIds.dr_oqljTiofczMxldapb, context);
    }

    @Override
    public final String getHourText(int hours, Context context) {
        return formatQuantity(hours, StringIds.dr_imhtHaejb, StringIds.dr_xvuHhgb, StringIds.dr_ceeFhgbHxvfh, StringIds.dr_oqljTiofczHdsaz, context);
    }

    @Override
    public final String getDayText(int days, Context context) {
        return formatQuantity(days, StringIds.dr_imhtDmik, StringIds.dr_xvuDtk, StringIds.dr_ceeFhgbDjzg, StringIds.dr_oqljTiofczDpwb, context);
    }
}

/*
 * Supplies minute, hour and day labels from the ab_-prefixed StringIds. Each count goes through
 * formatQuantity, so 0, 1, a last digit of 2 to 4, and all other counts each get their own word.
 */
package app.plural;

import android.content.Context;

import ads.consent.StringIds;

public final class CountFormatSecondary extends CountFormatBase {

    /**
     * Same id order as the other formatters: zero, one, few, many.
     */
    @Override
    public final String getMinuteText(int minutes, Context context) {
        return formatQuantity(minutes, StringIds.ab_imhtMuxmcfg, StringIds.ab_xvuMbzeln, StringIds.ab_ceeFhgbMroiicb, StringIds.ab_oqljTiofczMxldapb, context);
    }

    @Override
    public final String getHourText(int hours, Context context) {
        return formatQuantity(hours, StringIds.ab_imhtHaejb, StringIds.ab_xvuHhgb, StringIds.ab_ceeFhgbHxvfh, StringIds.ab_oqljTiofczHdsaz, context);
    }

    @Override
    public final String getDayText(int days, Context context) {
        return formatQuantity(days, StringIds.ab_imhtDmik, StringIds.ab_xvuDtk, StringIds.ab_ceeFhgbDjzg, StringIds.ab_oqljTiofczDpwb, context);
    }
}

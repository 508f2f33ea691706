/*
 * Builds a count label made of the number, a space and a localized word. The word's string id is
 * chosen from four plural-form ids according to the quantity.
 */
package app.plural;

import android.content.Context;

import utils.AppUtils;

public abstract class CountFormatBase extends AppUtils {

    // Chooses the plural form from the quantity's last digit
    public static String formatQuantity(int quantity, int zeroId, int oneId, int fewId, int manyId, Context context) {
        if (quantity == 0) {
            return "0 " + getLocalizedString(zeroId, context);
        } else if (quantity == 1) {
            return "1 " + getLocalizedString(oneId, context);
        } else {
            // Any value ending in 1 other than 1 itself, such as 21, takes the many form. Java
            // keeps the sign of the remainder, so -2 % 10 is -2 and falls through to many.
            if (quantity % 10 == 1) {
                return Integer.toString(quantity) + " " + getLocalizedString(manyId, context);
            } else if (quantity % 10 == 2 || quantity % 10 == 3 || quantity % 10 == 4) {
                return Integer.toString(quantity) + " " + getLocalizedString(fewId, context);
            } else {
                return Integer.toString(quantity) + " " + getLocalizedString(manyId, context);
            }
        }
    }
}

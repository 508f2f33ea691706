/*
 * Each method returns one text of the consent screen, resolved with the given context;
 * AdsConsentFragment reads all six when its view is created.
 */
package consent;

import android.content.Context;

/**
 * Texts of the ad consent dialog.
 */
public interface ConsentProvider
{
    String getTitle(Context context);

    String getPositiveText(Context context);

    String getNegativeText(Context context);

    String getMessage(Context context);

    String getPolicyText(Context context);

    String getNeutralText(Context context);
}

/*
 * Decides whether ads may start for this user and drives the consent information refresh that can
 * lead to a consent form. One lazily made instance holds the UMP consent information, an updater
 * with its listener list and status, and a flag that keeps Mobile Ads initialization to one
 * success. requestConsent either answers from a recent stored result, or queues the callback on
 * the updater and starts one info request. updateConsentState and handleConsentError read the
 * stored IAB TCF values and start ads when hasAdConsent allows it.
 */
package ads.consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import reporting.ErrorReporter;
import com.drabedex.view.MaterialLoadingButton;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import consent.ConsentTaskQueue;
import network.NetworkType;

public final class ConsentManager
{
    public final ConsentInformation consentInformation;
    public final ConsentInfoUpdater consentInfoUpdater;
    /**
     * Created on the first getInstance call with that call's context; later contexts are ignored.
     */
    public static ads.consent.ConsentManager instance;
    public boolean initialized = false;
    public final ConsentTaskQueue taskQueue = new ConsentTaskQueue();

    public static ads.consent.ConsentManager getInstance(final Context context) {
        if (ads.consent.ConsentManager.instance == null) {
            ads.consent.ConsentManager.instance = new ads.consent.ConsentManager(context);
        }
        return ads.consent.ConsentManager.instance;
    }

    public ConsentManager(final Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
        this.consentInfoUpdater = new ConsentInfoUpdater(this.consentInformation, this);
    }

    /**
     * Returns false whenever ads may not be requested, and true when GDPR is stored as not
     * applying (key missing or not 1). When GDPR applies, purpose 1 and vendor position 755 must
     * be set in the consent strings. At least one of purposes 2, 7, 9 and 10 must also be granted,
     * by consent or, where the vendor legitimate-interest bit is set, by legitimate interest.
     */
    public final boolean hasAdConsent(final Context context) {
        boolean b = false;
        if (this.consentInformation.canRequestAds()) {
            final int n = PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 0);
            final boolean b2 = true;
            final boolean b3 = n == 1;
            b = b2;
            if (b3) {
                final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                final String string = defaultSharedPreferences.getString("IABTCF_PurposeConsents", "");
                final String string2 = defaultSharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");
                final String string3 = defaultSharedPreferences.getString("IABTCF_VendorConsents", "");
                final String string4 = defaultSharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
                final boolean consentGranted = ConsentStrings.isConsentGranted(755, string3);
                final boolean consentGranted2 = ConsentStrings.isConsentGranted(755, string4);
                // Positions are 1-based, so purpose consents "1100" grant purposes 1 and 2 but not
                // 7; with vendor consent set, that example passes through purpose 2.
                b = (ConsentStrings.isConsentGranted(1, string) && consentGranted && ConsentStrings.checkAnyConsent(new int[] { 2, 7, 9, 10 }, string, string2, consentGranted, consentGranted2) && b2);
            }
        }
        return b;
    }

    /**
     * A failure is recorded and leaves initialized false, so the next call tries again.
     */
    public final void initializeAds(final Context context) {
        if (!this.initialized) {
            try {
                MobileAds.initialize(context, new InitStatusLogger());
                this.initialized = true;
            }
            catch (Exception ex) {
                ErrorReporter.getInstance().recordException(ex);
            }
        }
    }

    /**
     * Reads canRequestAds and the stored TCF fields again, requiring purposes 1, 3 and 4 before
     * the any-of check, but returns nothing and keeps none of the values.
     */
    public final void refreshConsentState(final Context context) {
        final ConsentInformation consentInformation = this.consentInformation;
        consentInformation.canRequestAds();
        final boolean contains = PreferenceManager.getDefaultSharedPreferences(context).contains("IABTCF_gdprApplies");
        this.hasAdConsent(context);
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final boolean b = defaultSharedPreferences.getInt("IABTCF_gdprApplies", 0) == 1;
        if (consentInformation.canRequestAds() && PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 0) == 1) {
            final SharedPreferences defaultSharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(context);
            final String string = defaultSharedPreferences2.getString("IABTCF_PurposeConsents", "");
            final String string2 = defaultSharedPreferences2.getString("IABTCF_VendorConsents", "");
            final String string3 = defaultSharedPreferences2.getString("IABTCF_VendorLegitimateInterests", "");
            final String string4 = defaultSharedPreferences2.getString("IABTCF_PurposeLegitimateInterests", "");
            final boolean consentGranted = ConsentStrings.isConsentGranted(755, string2);
            final boolean consentGranted2 = ConsentStrings.isConsentGranted(755, string3);
            final int[] array = { 1, 3, 4 };
            int i = 0;
            // i counts the leading granted purposes in the array and stops at the first gap.
            // Purpose consents "1101" give i = 1, because position 3 is '0'.
            while (i < 3) {
                if (ConsentStrings.isConsentGranted(array[i], string)) {
                    ++i;
                }
                else {
                    break;
                }
            }
            // Only evaluated when all of the purposes above are granted
            if (i >= 3 && consentGranted) {
                ConsentStrings.checkAnyConsent(new int[] { 2, 7, 9, 10 }, string, string4, consentGranted, consentGranted2);
            }
        }
        (contains ? Boolean.valueOf(b) : "null").toString();
    }

    /**
     * Stores the consent time only when ads are allowed. A stored 0 makes the age check in
     * requestConsent treat the result as stale, so the next request asks again.
     */
    public final void updateConsentState(final Activity activity) {
        this.refreshConsentState((Context)activity);
        final boolean hasAdConsent = this.hasAdConsent((Context)activity);
        long currentTimeMillis;
        if (hasAdConsent) {
            currentTimeMillis = System.currentTimeMillis();
        }
        else {
            currentTimeMillis = 0L;
        }
        PreferenceManager.getDefaultSharedPreferences((Context)activity).edit().putLong("ConsentInfoLastUpdateDate", currentTimeMillis).apply();
        if (hasAdConsent) {
            this.initializeAds((Context)activity);
        }
    }

    /**
     * A failed info update leaves the consent stored earlier in force: ads start only if it still
     * gives consent.
     */
    public final void handleConsentError(final Activity activity) {
        this.refreshConsentState((Context)activity);
        if (this.hasAdConsent((Context)activity)) {
            this.initializeAds((Context)activity);
        }
    }

    /**
     * Skips the network and reports success when GDPR data is stored, ads may be requested and the
     * last stored consent time is recent enough. Otherwise it queues the callback on the updater
     * with a 5000 ms timeout and starts an info request, unless one is already running.
     */
    public final void requestConsent(final Activity activity, final MaterialLoadingButton materialLoadingButton, final ConsentCallback consentCallback) {
        if (PreferenceManager.getDefaultSharedPreferences((Context)activity).contains("IABTCF_gdprApplies") && this.consentInformation.canRequestAds()) {
            final long long1 = PreferenceManager.getDefaultSharedPreferences((Context)activity).getLong("ConsentInfoLastUpdateDate", 0L);
            int n;
            if (NetworkType.useShortInterval((Context)activity)) {
                // The freshness window is in seconds. 172800 is two days, used when
                // NetworkType.useShortInterval says so; 604800 is seven days.
                n = 172800;
            }
            else {
                n = 604800;
            }
            // Seconds become milliseconds here; 604800 * 1000 = 604,800,000 still fits in an int.
            // A stored time of 0 gives an age far beyond either window.
            if (System.currentTimeMillis() - long1 < n * 1000) {
                if (this.hasAdConsent((Context)activity)) {
                    this.initializeAds((Context)activity);
                }
                consentCallback.onSuccess();
                return;
            }
        }
        // Status 3 answers success at once, without queuing or requesting.
        if (this.consentInfoUpdater.status == 3) {
            consentCallback.onSuccess();
            return;
        }
        if (materialLoadingButton != null) {
            materialLoadingButton.startLoading(this.consentInfoUpdater);
        }
        // The listener list is locked while the timeout callback joins it and is posted to run
        // after 5000 ms on the updater's handler.
        synchronized (this.consentInfoUpdater.listeners) {
            final ConsentInfoUpdater.TimeoutCallback onConsentCallback = this.consentInfoUpdater.new TimeoutCallback(materialLoadingButton, consentCallback);
            this.consentInfoUpdater.listeners.add(onConsentCallback);
            this.consentInfoUpdater.handler.postDelayed(onConsentCallback, 5000L);
        }
        // Only a status of 0 or below starts a request, after setting status to 1. Callers
        // arriving while the status is 1 are only added to the list.
        if (this.consentInfoUpdater.status <= 0) {
            this.consentInfoUpdater.status = 1;
            this.consentInfoUpdater.consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(), new ConsentSuccessListener(this.consentInfoUpdater, activity), new ConsentFailureListener(this.consentInfoUpdater, activity));
        }
    }
}

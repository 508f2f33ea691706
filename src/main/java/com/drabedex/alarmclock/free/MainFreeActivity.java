/*
 * Runs the free edition's launcher. onCreate replaces the global ConsentManager, builds the
 * billing ProductsManager and sets the AppLovin consent flag. onSkip sends the user to
 * PurchaseActivity, and that activity's result chooses between the main screen and the declined
 * path. The billing helper lives from onCreate until onDestroy.
 */
package com.drabedex.alarmclock.free;

import android.content.Intent;
import android.os.Bundle;

import billing.ProductsListener;
import billing.ProductsManager;

import com.applovin.sdk.AppLovinPrivacySettings;

import ads.consent.ConsentManager;
import consent.ConsentTaskQueue;

import app.subscription.PurchaseHandler;

import app.alarm.ui.LauncherActivity;

import ads.consent.StringIds;

import utils.AppUtils;

public class MainFreeActivity extends LauncherActivity implements ProductsListener
{
    public ProductsManager billingHelper;

    @Override
    public final void onSkip()
    {
        Intent intent = new Intent(this, PurchaseActivity.class);
        // Request code 1235 ties this launch to the check in onActivityResult.
        startActivityForResult(intent, 1235);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1235)
        {
            // Only result code 1 opens the main screen; any other code, RESULT_CANCELED (0)
            // included, goes to onPurchaseDeclined.
            if (resultCode == 1)
                startMainScreen();
            else
                onPurchaseDeclined();
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // Drop pending work of the previous consent manager before replacing it
        ConsentManager previousManager = ConsentManager.instance;
        if (previousManager != null)
        {
            ConsentTaskQueue taskQueue = previousManager.taskQueue;
            taskQueue.handler.removeCallbacksAndMessages(null);
            // The clear runs while holding the list's monitor, so it cannot interleave with any
            // other block synchronized on the same list.
            synchronized (taskQueue.tasks)
            {
                taskQueue.tasks.clear();
            }
            taskQueue.pendingCount = 0;
        }
        // Each onCreate installs a fresh manager bound to this activity, so later readers of
        // ConsentManager.instance see this one.
        ConsentManager.instance = new ConsentManager(this);

        // The product list is the concatenation of five localized strings, built the same way in
        // PurchaseActivity.
        String productsToSell =
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiOwf, this) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiTfp, this) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiTqsst, this) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiFxvf, this) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiFrws, this);

        billingHelper = new ProductsManager(this,
                new ProductsManager.ProductSkus(productsToSell),
                new PurchaseHandler(this));

        // Consent is set to true on every create, whatever the consent manager later reports.
        AppLovinPrivacySettings.setHasUserConsent(true, this);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // The null check together with the reset below keeps dispose from running twice on the
        // same helper.
        if (billingHelper != null)
        {
            billingHelper.dispose();
        }
        billingHelper = null;
    }
}

/*
 * Shows the pro upgrade screen as a standalone activity with its own billing ProductsManager.
 * onCreate builds the billing helper from the same five localized product strings as
 * MainFreeActivity and adds ProUpgradeFragment once. onDialogResult opens the store listing for
 * two dialog tags, and onDestroy disposes the helper.
 */
package com.drabedex.alarmclock.free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import billing.ProductsListener;
import billing.ProductsManager;

import app.subscription.PurchaseResultActivityHandler;

import app.layout.LayoutIds;

import ads.consent.StringIds;

import alarm.list.ProUpgradeFragment;

import results.OnDialogPositiveResultListener;

import utils.AppUtils;

public class PurchaseActivity extends AppCompatActivity implements ProductsListener, OnDialogPositiveResultListener
{
    public ProductsManager billingHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cac_activity_iap);

        String productsToSell =
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiOwf, this) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiTfp, this) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiTqsst, this) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiFxvf, this) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiFrws, this);

        // This activity gets a PurchaseResultActivityHandler, while the launcher passes a
        // PurchaseHandler.
        billingHelper = new ProductsManager(this,
                new ProductsManager.ProductSkus(productsToSell),
                new PurchaseResultActivityHandler(this));

        // On recreation the FragmentManager restores the fragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null)
        {
            // A capacity of 1 sizes the bundle for its single entry.
            Bundle args = new Bundle(1);
            // The fragment receives EXTRA_LoadProViewOnly set to true through setArguments.
            args.putBoolean("EXTRA_LoadProViewOnly", true);

            ProUpgradeFragment proUpgradeFragment = new ProUpgradeFragment();
            proUpgradeFragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The fragment goes into android.R.id.content, over the layout set above, and is added
            // without a tag.
            fragmentTransaction.add(android.R.id.content, proUpgradeFragment, null);
            fragmentTransaction.commit();
        }
    }

    /** The expiry dialogs' Download button opens the app's store page, as on the main screen. */
    @Override
    public final void onDialogResult(boolean positive, DialogFragment dialog)
    {
        // Only a positive answer from a dialog tagged "r" or "ac" acts; other tags and negative
        // answers do nothing.
        if (positive && ("r".equals(dialog.getTag()) || "ac".equals(dialog.getTag())))
        {
            try
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
            catch (ActivityNotFoundException e)
            {
                // When no app handles the market scheme, the same listing opens as a web page; an
                // ActivityNotFoundException at this point is not caught.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (billingHelper != null)
        {
            billingHelper.dispose();
        }
        billingHelper = null;
    }
}

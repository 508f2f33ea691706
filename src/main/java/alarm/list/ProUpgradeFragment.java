/*
 * Product screen with screen id 28 that offers one of two groups of three plans. onCreate reads
 * two boolean arguments into fields. Those fields choose the purchase handler class, whether
 * onResume hides the toolbar or notifies a ProScreenCallback host, and whether onPurchasesUpdated
 * closes the screen. createPlans picks the primary or the fallback group. It goes by stored
 * preference flags first and by a remote config variant after them. getPages lists both groups.
 * The plan strings it uses are the same ones onPurchasesUpdated compares purchases against.
 */
package alarm.list;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

import org.json.JSONException;

import app.alarm.ui.BaseMainActivity;
import app.alarm.ui.BaseMainActivity2;
import app.base.ScreenId;
import app.billing.products.BaseProductsFragment;
import app.navigation.FragmentDialogController;
import app.subscription.InAppFirstPendingFlagState;
import app.subscription.InAppSecondPendingFlagState;
import app.subscription.PurchaseHandler;
import app.subscription.PurchaseResultActivityHandler;
import app.subscription.PurchaseStateMap;
import app.subscription.SubsFirstPendingFlagState;
import app.subscription.SubsPurchaseHandler;
import app.subscription.SubsPurchaseState;
import app.subscription.SubsSecondPendingFlagState;
import app.subscription.SubscriptionItem;
import app.update.ExpirationDialogs;
import utils.AppUtils;
import app.host.HostActivityCallback;
import callbacks.ProScreenCallback;
import billing.ProductsListener;
import billing.ProductsManager;
import ads.consent.StringIds;
import toolbar.ToolbarHiddenListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

@ScreenId(28)
public class ProUpgradeFragment extends BaseProductsFragment
{
    /**
     * Set from "EXTRA_LoadProViewOnly" in onCreate. It takes precedence over loadProViewOnlyInAdsConsent
     * in createHandler and drops the AppGlobals.screenIndex comparison in isSupported.
     */
    public boolean loadProViewOnly;
    /**
     * Set from "EXTRA_LoadProViewOnlyInAdsConsentOnResume" in onCreate. It hides the toolbar in onResume and
     * turns on the purchase check in onPurchasesUpdated.
     */
    public boolean loadProViewOnlyInAdsConsent;

    /**
     * Joins the same five localized strings, in the same order, as the tabs screen's key, so both
     * screens build an identical ProductSkus.
     */
    @Override
    public final ProductsManager.ProductSkus createKey()
    {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        String s = AppUtils.getLocalizedString(StringIds.LpnnvijKqiOwf, activity) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiTfp, activity) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiTqsst, activity) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiFxvf, activity) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiFrws, activity);

        return new ProductsManager.ProductSkus(s);
    }

    @Override
    public final PurchaseHandler createHandler()
    {
        // Precedence follows the if order. When both flags are true, loadProViewOnly wins and the
        // result is a PurchaseResultActivityHandler. When neither is true, a plain PurchaseHandler
        // is returned. Each branch casts the host to ProductsListener.
        if (loadProViewOnly)
        {
            return new PurchaseResultActivityHandler((ProductsListener) getActivity());
        }
        else if (loadProViewOnlyInAdsConsent)
        {
            return new SubsPurchaseHandler((ProductsListener) getActivity());
        }

        return new PurchaseHandler((ProductsListener) getActivity());
    }


    /**
     * Adds three entries keyed in the same order as the first page array from getPages.
     * createPlans passes in an empty map, so these become the only plans.
     */
    public final void addPrimaryPlans(LinkedHashMap map, ProductsManager productsManager)
    {
        androidx.fragment.app.FragmentActivity activity = getActivity();

        InAppSecondPendingFlagState inAppSecondPendingFlagState = new InAppSecondPendingFlagState(productsManager);
        map.put(AppUtils.getLocalizedString(StringIds.brf_xht_3wgwuvh, activity), inAppSecondPendingFlagState);

        SubscriptionItem subscriptionItem = new SubscriptionItem(productsManager);
        map.put(AppUtils.getLocalizedString(StringIds.brf_xht_6wgwuvh, activity), subscriptionItem);

        InAppFirstPendingFlagState inAppFirstPendingFlagState = new InAppFirstPendingFlagState(productsManager);
        map.put(AppUtils.getLocalizedString(StringIds.brf_xht_kosa, activity), inAppFirstPendingFlagState);

    }

    /**
     * Adds the three entries of the second group, keyed in the same order as the second page array
     * from getPages.
     */
    public final void addFallbackPlans(LinkedHashMap map, ProductsManager productsManager)
    {
        androidx.fragment.app.FragmentActivity activity = getActivity();

        SubsSecondPendingFlagState subsSecondPendingFlagState = new SubsSecondPendingFlagState(productsManager);
        map.put(AppUtils.getLocalizedString(StringIds.brf_xht2_3exohwq, activity), subsSecondPendingFlagState);

        SubsPurchaseState subsPurchaseState = new SubsPurchaseState(productsManager);
        map.put(AppUtils.getLocalizedString(StringIds.brf_xht2_6exohwq, activity), subsPurchaseState);
        SubsFirstPendingFlagState subsFirstPendingFlagState = new SubsFirstPendingFlagState(productsManager);
        map.put(AppUtils.getLocalizedString(StringIds.brf_xht2_iwjs, activity), subsFirstPendingFlagState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Optional notification: hosts that don't implement HostActivityCallback are skipped.
        if (getActivity() instanceof HostActivityCallback)
        {
            ((HostActivityCallback) getActivity()).onProductsFragmentCreated();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        Bundle h1 = getArguments();
        // With no arguments both fields keep their default false, and a missing key also reads
        // false. The screen then uses a plain PurchaseHandler, keeps the screen index check and
        // shows the toolbar.
        if (h1 != null)
        {
            loadProViewOnly = h1.getBoolean("EXTRA_LoadProViewOnly", false);
            loadProViewOnlyInAdsConsent = h1.getBoolean("EXTRA_LoadProViewOnlyInAdsConsentOnResume", false);
        }
        // The flags are read before super.onCreate, so anything the superclass reads during that call
        // already sees them.
        super.onCreate(savedInstanceState);
        // requireContext throws IllegalStateException when the fragment isn't attached, instead of
        // returning null.
        dataSource = new PurchaseStateMap(requireContext().getApplicationContext());
        final androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) getActivity())
                .getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.show();
        }
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(getActivity());
        String s = AppUtils.getLocalizedString(StringIds.plePROEgs, getActivity());
        getActivity();

        // Logs a screen_view event whose screen_name is the localized name read above.
        Bundle bundle = new Bundle(1);
        bundle.putString("screen_name", s);
        instance.logEvent("screen_view", bundle);

    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The title is reapplied on every resume, and only when the activity has a support action
        // bar.
        if (((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar() != null)
        {
            final androidx.appcompat.app.ActionBar supportActionBar = ((androidx.appcompat.app.AppCompatActivity) getActivity())
                    .getSupportActionBar();
            supportActionBar.setTitle(AppUtils.getLocalizedString(StringIds.plePRO, getActivity()));
        }
        // The two branches exclude each other. In ads consent mode the host is cast to
        // BaseMainActivity2 to hide its toolbar, then an optional ToolbarHiddenListener is told.
        // Otherwise an optional ProScreenCallback is told that the screen resumed.
        if (loadProViewOnlyInAdsConsent)
        {
            ((BaseMainActivity2) getActivity()).toolbar.setVisibility(View.GONE);
            if (getActivity() instanceof ToolbarHiddenListener)
            {
                ((ToolbarHiddenListener) getActivity()).onToolbarHidden();
            }
        }
        else
        {
            if (getActivity() instanceof ProScreenCallback)
            {
                ((ProScreenCallback) getActivity()).onProScreenResumed();
            }
        }
    }

    @Override
    public final void onPurchasesUpdated(ArrayList purchaseList)
    {
        // The superclass handles the list first. Only in ads consent mode is it then scanned to
        // decide whether to leave the screen.
        super.onPurchasesUpdated(purchaseList);
        if (loadProViewOnlyInAdsConsent)
        {

            // Example: the list holds two purchases, the first matching nothing and the second
            // having "au" as its first id. The flag becomes true on the second pass, and goBack
            // runs once after the loop. An empty list leaves the flag false and the screen stays.
            boolean continueAction = false;
            // Compares the first element of purchase.getSkus() with the six plan ids plus "au". An empty
            // getSkus() list throws here. One match is enough, but the loop does not stop early.
            for (Purchase purchase : (ArrayList<Purchase>) purchaseList)
            {

                androidx.fragment.app.FragmentActivity activity = getActivity();
                if (AppUtils.getLocalizedString(StringIds.brf_xht_kosa, activity).equals(purchase.getSkus().get(0)))
                {
                    continueAction = true;
                }
                else
                {
                    androidx.fragment.app.FragmentActivity activity1 = getActivity();
                    if (AppUtils.getLocalizedString(StringIds.brf_xht_6wgwuvh, activity1).equals(purchase.getSkus().get(0)))
                    {
                        continueAction = true;
                    }
                    else
                    {
                        androidx.fragment.app.FragmentActivity activity2 = getActivity();
                        if (AppUtils.getLocalizedString(StringIds.brf_xht_3wgwuvh, activity2).equals(purchase.getSkus().get(0)) || "au".equals(purchase.getSkus().get(0)))
                        {
                            continueAction = true;
                        }
                        else
                        {
                            androidx.fragment.app.FragmentActivity activity4 = getActivity();
                            if (AppUtils.getLocalizedString(StringIds.brf_xht2_6exohwq, activity4).equals(purchase.getSkus().get(0)))
                            {
                                continueAction = true;
                            }
                            else
                            {
                                androidx.fragment.app.FragmentActivity activity5 = getActivity();
                                if (AppUtils.getLocalizedString(StringIds.brf_xht2_iwjs, activity5).equals(purchase.getSkus().get(0)))
                                {
                                    continueAction = true;
                                }
                                else
                                {
                                    androidx.fragment.app.FragmentActivity activity3 = getActivity();
                                    if (AppUtils.getLocalizedString(StringIds.brf_xht2_3exohwq, activity3).equals(purchase.getSkus().get(0)))
                                    {
                                        continueAction = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (continueAction)
            {
                // Requires the host to be a BaseMainActivity whose helper is a
                // FragmentDialogController; otherwise the casts throw. goBack runs once, however
                // many purchases matched.
                FragmentDialogController helper = (FragmentDialogController) ((BaseMainActivity) getActivity()).helper;
                helper.changer.goBack();
            }
        }
    }

    @Override
    public final LinkedHashMap<String, String[]> getPages()
    {
        // Returns both groups on every call, whichever group createPlans chose. Each key is the
        // middle string of its own array.
        LinkedHashMap map = new LinkedHashMap();
        androidx.fragment.app.FragmentActivity activity = getActivity();

        map.put(AppUtils.getLocalizedString(StringIds.brf_xht_6wgwuvh, activity), new String[]{
                AppUtils.getLocalizedString(StringIds.brf_xht_3wgwuvh, getActivity()),
                AppUtils.getLocalizedString(StringIds.brf_xht_6wgwuvh, getActivity()),
                AppUtils.getLocalizedString(StringIds.brf_xht_kosa, getActivity())});

        map.put(AppUtils.getLocalizedString(StringIds.brf_xht2_6exohwq, getActivity()), new String[]{
                AppUtils.getLocalizedString(StringIds.brf_xht2_3exohwq, getActivity()),
                AppUtils.getLocalizedString(StringIds.brf_xht2_6exohwq, getActivity()),
                AppUtils.getLocalizedString(StringIds.brf_xht2_iwjs, getActivity())});
        return map;
    }

    @Override
    public final LinkedHashMap createPlans(ProductsManager productsManager)
    {
        // The localized string is used as the remote config key for the plan variant.
        String normalVariantKey = AppUtils.getLocalizedString(StringIds.lhn_zurhfoCxotxe_wcrkuMnxdaymwtp, getActivity());

        // The variant from the activated config, else from the defaults, else 0
        long variant = FirebaseRemoteConfig.getInstance().getLong(normalVariantKey);

        final LinkedHashMap plans = new LinkedHashMap();
        // When an expiration dialog is shown, the empty map is returned at once, so the screen
        // gets no plans.
        if (ExpirationDialogs.showExpirationIfNeeded(getParentFragmentManager(), getActivity()))
        {
            return plans;
        }
        androidx.fragment.app.FragmentActivity context = getActivity();
        // Reads from the default shared preferences, where a missing key counts as false.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Any one of the three first-group flags selects the primary plans, whatever the remote
        // variant is.
        if (sharedPreferences.getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPap1_3MvycpiVxdcaxo, context), false) ||
                sharedPreferences.getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPap1_6MvycpiVxdcaxo, context), false) ||
                sharedPreferences.getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPap1_1YllaVuwluyf, context), false))
        {
            addPrimaryPlans(plans, productsManager);
        }
        else
        {
            androidx.fragment.app.FragmentActivity context1 = getActivity();
            SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(context1);
            // Checked only when no first-group flag is set. Any one of these three selects the
            // fallback plans, again ignoring the variant.
            if (sharedPreferences2.getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPap2_3MvycpiVxdcaxo, context1), false) ||
                    sharedPreferences2.getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPap2_6MvycpiVxdcaxo, context1), false) ||
                    sharedPreferences2.getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPap2_1YllaVuwluyf, context1), false))
            {
                addFallbackPlans(plans, productsManager);
            }
            else if (variant == 1L)
                addPrimaryPlans(plans, productsManager);
            else
            {
                // Reached when no stored flag is set and the variant is not 1. Example: a variant
                // of 0, which getLong returns when neither the activated config nor the defaults
                // hold the key, gives the fallback plans; a variant of 1 gives the primary ones.
                addFallbackPlans(plans, productsManager);
            }
        }


        return plans;
    }

    @Override
    public final boolean isSupported()
    {
        // Compares AppGlobals.screenIndex with 28, the same number as this class's ScreenId. loadProViewOnly skips
        // that comparison.
        if (loadProViewOnly)
        {
            return super.isSupported();
        }
        return super.isSupported() && com.google.android.play.core.appupdate.AppGlobals.screenIndex == 28;
    }
}

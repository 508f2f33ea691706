/*
 * Product screen with screen id 30, built on BaseProductsFragment, which calls the hooks below and
 * uses their results. createKey joins five localized strings into the product key, and
 * createHandler returns a PurchaseHandler bound to the host activity. getPages and createPlans
 * both key their maps by the same five localized strings, so each page entry has a matching plan.
 * onCreate puts a PurchaseStateMap in the inherited dataSource, shows the action bar and logs a
 * screen_view event. onResume sets the title, and onActivityCreated tells a HostActivityCallback
 * host that the fragment exists.
 */
package alarm.list;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.LinkedHashMap;

import app.base.ScreenId;
import app.billing.products.BaseProductsFragment;
import app.subscription.InAppFifthFlagState;
import app.subscription.InAppFourthFlagState;
import app.subscription.InAppPurchaseState;
import app.subscription.InAppSecondFlagState;
import app.subscription.InAppThirdFlagState;
import app.subscription.PurchaseHandler;
import app.subscription.PurchaseStateMap;
import utils.AppUtils;
import app.host.HostActivityCallback;
import billing.ProductsListener;
import billing.ProductsManager;
import ads.consent.StringIds;

@ScreenId(30)
public class ProTabsFragment extends BaseProductsFragment
{
    /**
     * Concatenates the five localized strings in a fixed order with no separator, so changing the
     * order of the calls changes the key handed to ProductSkus.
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
        // The host activity is cast to ProductsListener, so a host that doesn't implement it
        // throws ClassCastException here.
        return new PurchaseHandler((ProductsListener) getActivity());
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The instanceof check makes the callback optional; hosts without HostActivityCallback are
        // skipped silently.
        if (getActivity() instanceof HostActivityCallback)
        {
            ((HostActivityCallback) getActivity()).onProductsFragmentCreated();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Replaces the inherited dataSource after super.onCreate has run, building the map on the
        // application context rather than the fragment's own context.
        dataSource = new PurchaseStateMap(getContext().getApplicationContext());
        final androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) getActivity())
                .getSupportActionBar();
        // getSupportActionBar returns null when the activity has no support action bar, so show is
        // only called when one exists.
        if (actionBar != null)
        {
            actionBar.show();
        }
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(getActivity());
        String s = AppUtils.getLocalizedString(StringIds.pleDwdfmqEfp, getActivity());
        getActivity();

        // The Bundle is sized for its single screen_name entry, whose value is the localized
        // screen name read above.
        Bundle bundle = new Bundle(1);
        bundle.putString("screen_name", s);
        instance.logEvent("screen_view", bundle);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Runs on every resume, not once in onCreate, so the title is set again each time the
        // screen comes back to the foreground.
        if (((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar() != null)
        {
            final androidx.appcompat.app.ActionBar supportActionBar = ((androidx.appcompat.app.AppCompatActivity) getActivity())
                    .getSupportActionBar();
            supportActionBar.setTitle(AppUtils.getLocalizedString(StringIds.le_rif_waxscf, getActivity()));
        }
    }

    @Override
    public final LinkedHashMap<String, String[]> getPages()
    {
        // Builds a single page whose key is the first localized string and whose array holds all
        // five strings, including that key as element 0. LinkedHashMap keeps the five in insertion
        // order.
        LinkedHashMap map = new LinkedHashMap();
        androidx.fragment.app.FragmentActivity activity = getActivity();

        map.put(AppUtils.getLocalizedString(StringIds.brf_lestfo1, activity), new String[]{
                AppUtils.getLocalizedString(StringIds.brf_lestfo1, getActivity()),
                AppUtils.getLocalizedString(StringIds.brf_lestfo2, getActivity()),
                AppUtils.getLocalizedString(StringIds.brf_lestfo3, getActivity()),
                AppUtils.getLocalizedString(StringIds.brf_lestfo4, getActivity()),
                AppUtils.getLocalizedString(StringIds.brf_lestfo5, getActivity())});

        return map;

    }

    @Override
    public final LinkedHashMap createPlans(ProductsManager productsManager)
    {
        // Five plans, keyed by the same five strings as the page array, each a different state
        // type built on the same ProductsManager. If two of the localized strings were equal, the
        // later put would replace the earlier plan and fewer than five entries would remain.
        LinkedHashMap plans = new LinkedHashMap();
        androidx.fragment.app.FragmentActivity activity = getActivity();
        InAppPurchaseState inAppPurchaseState = new InAppPurchaseState(productsManager);
        plans.put(AppUtils.getLocalizedString(StringIds.brf_lestfo1, activity), inAppPurchaseState);

        InAppSecondFlagState inAppSecondFlagState = new InAppSecondFlagState(productsManager);
        plans.put(AppUtils.getLocalizedString(StringIds.brf_lestfo2, getActivity()), inAppSecondFlagState);
        InAppThirdFlagState InAppThirdFlagState = new InAppThirdFlagState(productsManager);
        plans.put(AppUtils.getLocalizedString(StringIds.brf_lestfo3, getActivity()), InAppThirdFlagState);
        InAppFourthFlagState InAppFourthFlagState = new InAppFourthFlagState(productsManager);
        plans.put(AppUtils.getLocalizedString(StringIds.brf_lestfo4, getActivity()), InAppFourthFlagState);
        InAppFifthFlagState inAppFifthFlagState = new InAppFifthFlagState(productsManager);
        plans.put(AppUtils.getLocalizedString(StringIds.brf_lestfo5, getActivity()), inAppFifthFlagState);

        return plans;
    }

    @Override
    public final boolean isSupported()
    {
        // Supported only when AppGlobals.screenIndex equals 30, the same number as this class's ScreenId.
        return super.isSupported()
                && com.google.android.play.core.appupdate.AppGlobals.screenIndex == 30;
    }
}

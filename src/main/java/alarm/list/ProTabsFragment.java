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
import products.ProductsCallback;
import products.ProductsManager;
import ads.consent.StringIds;

/**
 * Screen with a single page of five plans. It uses the same products key as ProUpgradeFragment and
 * always the plain PurchaseHandler.
 */
@ScreenId(30)
public class ProTabsFragment extends BaseProductsFragment
{
    @Override
    public final ProductsManager.Key createKey()
    {
        androidx.fragment.app.t_2 activity = v();
        // Same five strings in the same order as ProUpgradeFragment.createKey. Both must change
        // together for the keys to stay equal.
        String s = AppUtils.getLocalizedString(StringIds.LpnnvijKqiOwf, activity) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiTfp, activity) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiTqsst, activity) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiFxvf, activity) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiFrws, activity);

        return new ProductsManager.Key(s);
    }

    @Override
    public final PurchaseHandler createHandler()
    {
        return new PurchaseHandler((ProductsCallback) v());
    }

    @Override
    public final void J(Bundle savedInstanceState)
    {
        super.J(savedInstanceState);
        if (v() instanceof HostActivityCallback)
        {
            ((HostActivityCallback) v()).onProductsFragmentCreated();
        }
    }

    @Override
    public final void R(Bundle savedInstanceState)
    {
        // Unlike ProUpgradeFragment, nothing is read from the arguments before super.R.
        super.R(savedInstanceState);
        purchaseStateMap = new PurchaseStateMap(x().getApplicationContext());
        final androidx.appcompat.app.a_2 actionBar = ((androidx.appcompat.app.f_2) v())
                .W();
        if (actionBar != null)
        {
            actionBar.p();
        }
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(v());
        String s = AppUtils.getLocalizedString(StringIds.pleDwdfmqEfp, v());
        v();

        Bundle bundle = new Bundle(1);
        bundle.putString("screen_name", s);
        instance.a(bundle, "screen_view");
    }

    @Override
    public final void c0()
    {
        super.c0();
        if (((androidx.appcompat.app.f_2) v()).W() != null)
        {
            final androidx.appcompat.app.a_2 supportActionBar = ((androidx.appcompat.app.f_2) v())
                    .W();
            supportActionBar.q(AppUtils.getLocalizedString(StringIds.le_rif_waxscf, v()));
        }
    }

    @Override
    public final LinkedHashMap<String, String[]> getPages()
    {
        LinkedHashMap map = new LinkedHashMap();
        androidx.fragment.app.t_2 activity = v();

        // The page key is the first plan id. Its list holds all five ids in the order createPlans
        // inserts them.
        map.put(AppUtils.getLocalizedString(StringIds.brf_lestfo1, activity), new String[]{
                AppUtils.getLocalizedString(StringIds.brf_lestfo1, v()),
                AppUtils.getLocalizedString(StringIds.brf_lestfo2, v()),
                AppUtils.getLocalizedString(StringIds.brf_lestfo3, v()),
                AppUtils.getLocalizedString(StringIds.brf_lestfo4, v()),
                AppUtils.getLocalizedString(StringIds.brf_lestfo5, v())});

        return map;

    }

    @Override
    public final LinkedHashMap createPlans(ProductsManager productsManager)
    {
        // Keys and order match the list in getPages, since LinkedHashMap keeps insertion order.
        LinkedHashMap plans = new LinkedHashMap();
        androidx.fragment.app.t_2 activity = v();
        InAppPurchaseState inAppPurchaseState = new InAppPurchaseState(productsManager);
        plans.put(AppUtils.getLocalizedString(StringIds.brf_lestfo1, activity), inAppPurchaseState);

        InAppSecondFlagState inAppSecondFlagState = new InAppSecondFlagState(productsManager);
        plans.put(AppUtils.getLocalizedString(StringIds.brf_lestfo2, v()), inAppSecondFlagState);
        InAppThirdFlagState InAppThirdFlagState = new InAppThirdFlagState(productsManager);
        plans.put(AppUtils.getLocalizedString(StringIds.brf_lestfo3, v()), InAppThirdFlagState);
        InAppFourthFlagState InAppFourthFlagState = new InAppFourthFlagState(productsManager);
        plans.put(AppUtils.getLocalizedString(StringIds.brf_lestfo4, v()), InAppFourthFlagState);
        InAppFifthFlagState inAppFifthFlagState = new InAppFifthFlagState(productsManager);
        plans.put(AppUtils.getLocalizedString(StringIds.brf_lestfo5, v()), inAppFifthFlagState);

        return plans;
    }

    @Override
    public final boolean isSupported()
    {
        // Supported only when d_2.f equals 30, the same number as this class's ScreenId.
        return super.isSupported()
                && com.google.android.play.core.appupdate.d_2.f == 30;
    }
}

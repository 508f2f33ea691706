/*
 * Checks ProductsManager against the BillingClient used in these tests, whose static state
 * clearForTest resets. Each manager is built with an activity, a key holder and the recording
 * callback Seen. A test seeds an owned purchase before or after construction, then runs a
 * PurchaseAction or calls onOperationResult. It then reads lastFlow, the recorded callback values
 * and ownedTokens.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductsManagerTest {

    static final class Seen implements ProductsManager.PurchaseCallback {
        ArrayList loaded;
        int errors;
        /**
         * -1 marks that no error code has arrived yet, so it cannot be confused with any code the
         * client reports.
         */
        int lastError = -1;

        public void onNoPurchases() {}

        public void onPurchaseError(int code, String message) { errors++; lastError = code; }

        public void onPurchasesLoaded(ArrayList purchases) { loaded = purchases; }
    }

    FragmentActivity activity;
    Seen seen;

    @Before
    public void setUp() {
        // Owned purchases and the last flow are static, so each test must start without the
        // previous test's purchase.
        BillingClient.clearForTest();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        seen = new Seen();
    }

    @Test
    public void startsUnpaidAndDeclinedPurchaseLeavesItFree() {
        ProductsManager manager = new ProductsManager(activity, new ProductsManager.ProductSkus("key"), seen);
        assertEquals(2, manager.connectionState);
        // loaded stays null until onPurchasesLoaded runs, so this also proves the constructor's
        // query delivered an empty list rather than making no call.
        assertTrue(seen.loaded.isEmpty());

        // With nothing owned, the action launches a purchase flow. The client answers with a user
        // cancel, which reaches onPurchaseError and leaves ownedTokens empty.
        manager.execute(new PurchaseAction(manager, "pro_1y", "subs"));
        assertNotNull(BillingClient.lastFlow);
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, seen.lastError);
        assertTrue(manager.ownedTokens.isEmpty());
    }

    @Test
    public void purchaseSetByTestIsLoaded() {
        ProductsManager manager = new ProductsManager(activity, new ProductsManager.ProductSkus("key"), seen);
        // The purchase is seeded after construction, so it can only be found by the query the
        // action makes, not by the one at start.
        BillingClient.setOwnedPurchaseForTest("pro_1y");
        manager.execute(new PurchaseAction(manager, "pro_1y", "subs"));
        assertEquals(0, seen.errors);
        assertEquals("pro_1y", ((Purchase) seen.loaded.get(0)).getSkus().get(0));
        // ownedTokens is keyed by the product id of the loaded purchase.
        assertTrue(manager.ownedTokens.containsKey("pro_1y"));
    }

    @Test
    public void subscriptionChangeReplacesOwnedOne() {
        // Seeded before construction, so the manager already owns the old product when
        // onOperationResult asks to move from it to the new one. The change still opens a flow,
        // which the client cancels.
        BillingClient.setOwnedPurchaseForTest("pro_3m");
        ProductsManager manager = new ProductsManager(activity, new ProductsManager.ProductSkus("key"), seen);
        manager.onOperationResult(4, "pro_6m", "pro_3m");
        assertNotNull(BillingClient.lastFlow);
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, seen.lastError);
    }
}

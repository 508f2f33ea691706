package listeners;

/**
 * A host told by the purchase handler whether the loaded purchases include a pro purchase.
 */
public interface PurchaseListener {
    void onPurchaseFound();

    void onPurchaseMissing();
}

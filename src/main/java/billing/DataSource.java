package billing;

/**
 * Source of the localized texts a product screen shows (PurchaseStateMap holds the Context).
 */
public interface DataSource {
}

package app.billing.ui;

/**
 * What a product click handler is attached to: the adapter that holds the shown items.
 */
public interface ProductHost {
}

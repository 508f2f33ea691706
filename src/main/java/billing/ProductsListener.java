package billing;

/**
 * An activity that hosts a ProductsManager (the launcher, the purchase screen, the main screen).
 * Purchase handlers take it as their host.
 */
public interface ProductsListener {
}

package billing;

/**
 * Runs once the store connection is up: loads the purchases the user owns and hands them to the
 * manager's purchase callback.
 */
public final class ConnectionTask implements Runnable {

    public final ProductsManager manager;

    public ConnectionTask(ProductsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.queryPurchases();
    }
}

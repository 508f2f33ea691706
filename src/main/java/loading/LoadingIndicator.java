package loading;

/**
 * Shows progress while at least one requester has started loading and not stopped it yet.
 */
public interface LoadingIndicator
{
    void startLoading(Object requester);

    void stopLoading(Object requester);
}

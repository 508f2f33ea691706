package loading;

/**
 * The progress indicator of the consent flow.
 */
public interface ConsentListener extends LoadingIndicator
{
}

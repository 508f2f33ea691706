package app.base;

/**
 * Interface defining the readiness state of a component.
 */
public interface Readiness {

    /**
     * Checks if the component implementing this interface is ready.
     *
     * @return true if the component is ready, otherwise false.
     */
    boolean isReady();
}

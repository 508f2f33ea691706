package app.listener;

/** Holder of the callback that a sensor helper reports to. */
public final class ListenerHost {
    public interface Listener {
        /** The device was shaken. */
        void onShake();
    }
}

package app.wearable.parcel;

import android.os.Binder;

/**
 * The callback binder sent with a data-layer request; the answer goes to listener's setResult.
 */
public abstract class ListenerHolder extends Binder {
    public ResultCall listener;
}

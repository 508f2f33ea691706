package events;

import android.os.Bundle;

/** Called when a component is created, with its saved state. */
public interface BundleReceiver {
    void onCreate(Bundle bundle);
}

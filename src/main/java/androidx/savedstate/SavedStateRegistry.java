package androidx.savedstate;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import collections.SafeIterableMap;
import lifecycle.SavedStateObserver;
import lifecycle.SavedStateOwner;
import objects.ObjectUtils;

@SuppressLint("RestrictedApi")
public final class SavedStateRegistry {
    public final SafeIterableMap<String, SavedStateProvider> a =
            new SafeIterableMap<String, SavedStateProvider>();
    public boolean attached;
    public Bundle restoredState;
    public boolean d;

    public final Bundle consumeRestoredStateForKey(String key) {
        if (!d) {
            throw new IllegalStateException(
                    "You can consumeRestoredStateForKey only after"
                            + " super.onCreate of corresponding component");
        }
        Bundle result = null;
        if (restoredState != null) {
            result = restoredState.getBundle(key);
            if (restoredState != null) {
                restoredState.remove(key);
            }
            if (restoredState == null || restoredState.isEmpty()) {
                restoredState = null;
            }
        }
        return result;
    }

    public final void b(Lifecycle lifecycle) {
        if (!!attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        lifecycle.a(new SavedStateObserver(this));
        attached = true;
    }

    public final void registerSavedStateProvider(
            String key, SavedStateProvider provider
    ) {
        ObjectUtils.checkNotNull(provider, "provider");
        SafeIterableMap<String, SavedStateProvider> map = a;
        SafeIterableMap.Entry<String, SavedStateProvider> existing = map.getEntry(key);
        SavedStateProvider previous;
        if (existing != null) {
            previous = existing.value;
        } else {
            // Append a new entry at the end of the linked map
            SafeIterableMap.Entry<String, SavedStateProvider> added =
                    new SafeIterableMap.Entry<>(key, provider);
            map.size++;
            SafeIterableMap.Entry<String, SavedStateProvider> last = map.end;
            if (last == null) {
                map.start = added;
                map.end = added;
            } else {
                last.next = added;
                added.previous = last;
                map.end = added;
            }
            previous = null;
        }
        if (previous != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is"
                    + " already registered");
        }
    }

    public interface SavedStateProvider {
        Bundle a();
    }

    public interface a_3 {
        void a(SavedStateOwner owner);
    }
}

/*
 * Lazily builds one process-wide instance bound to the application context. From a metadata
 * Bundle, it collects each key whose string value equals the androidx_startup string and that
 * names an Initializer class. Each collected class is set up in a depth-first walk: it is built
 * through its no-argument constructor, its dependencies are set up first, and its create result is
 * stored in mInitialized. A per-call set of classes still in progress detects cycles, and any
 * failure while building or creating is wrapped in StartupException.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Runs Initializer classes once each, dependencies before dependents, and caches each
 * result by class in mInitialized.
 */
public final class AppInitializer {
    public static final Object LOCK = new Object();
    /**
     * volatile so that the double-checked read in getInstance sees a fully built instance when
     * called from other threads.
     */
    public static volatile AppInitializer sInstance;
    public final Context mAppContext;
    /**
     * Holds the classes found by discoverComponents and keeps them across calls, so a later call
     * walks earlier classes again and gets their results straight from mInitialized.
     */
    public final HashSet mDiscovered;
    /**
     * Maps each Initializer class to the value its create returned; a class present here is never
     * created again.
     */
    public final HashMap mInitialized;

    public AppInitializer(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // context.
        this.mAppContext = context.getApplicationContext();
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating one. The first caller's
        // context wins, and later contexts are ignored.
        if (AppInitializer.sInstance == null) {
            Object obj = LOCK;
            synchronized (obj) {
                if (AppInitializer.sInstance == null) {
                    AppInitializer.sInstance = new AppInitializer(context);
                }
            }
        }
        return AppInitializer.sInstance;
    }

    /**
     * A null bundle does nothing. Keys whose class does not implement Initializer are
     * skipped silently, and a key naming a missing class aborts with StartupException.
     */
    public final void discoverComponents(Bundle bundle) {
        String string = this.mAppContext.getString(StringIds.androidx_startup);
        if (bundle != null) {
            try {
                // One in-progress set is shared by the whole discovery walk.
                HashSet hashSet = new HashSet();
                Iterator<String> iterator = bundle.keySet().iterator();
                while (iterator.hasNext()) {
                    String s = iterator.next();
                    // Keys whose value is not the marker string, or not a string at all, are
                    // ignored, because getString then returns the null default and equals is
                    // false.
                    if (string.equals(bundle.getString(s, null))) {
                        Class cls = Class.forName(s);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.mDiscovered.add(cls);
                        }
                    }
                }
                Iterator iterator2 = this.mDiscovered.iterator();
                while (iterator2.hasNext()) {
                    initializeComponent((Class) iterator2.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object initializeComponent(Class cls, HashSet hashSet) {
        boolean enabled = androidx.tracing.Trace.isEnabled();
        try {
            if (enabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            // The class is already in progress higher up this walk. For example, if A depends on B
            // and B depends on A, the walk reaches A again while A is still in the set.
            if (hashSet.contains(cls)) {
                StringBuilder sb = new StringBuilder("Cannot initialize ");
                sb.append(cls.getName());
                sb.append(". Cycle detected.");
                throw new IllegalStateException(sb.toString());
            }
            Object obj;
            if (!this.mInitialized.containsKey(cls)) {
                // The class is added before its dependencies run and removed only after create
                // succeeds, so the set always holds exactly the current dependency chain.
                hashSet.add(cls);
                try {
                    // Each Initializer needs a no-argument constructor; if it lacks one, the call
                    // ends in StartupException.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            // Dependencies that are already set up are skipped. The others go
                            // through the same walk, so their create runs before this class's
                            // create.
                            if (!this.mInitialized.containsKey(cls2)) {
                                initializeComponent(cls2, hashSet);
                            }
                        }
                    }
                    obj = initializer.create(this.mAppContext);
                    hashSet.remove(cls);
                    this.mInitialized.put(cls, obj);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                // The cached result is returned without building a new instance or walking
                // dependencies.
                obj = this.mInitialized.get(cls);
            }
            return obj;
        } finally {
            Trace.endSection();
        }
    }
}

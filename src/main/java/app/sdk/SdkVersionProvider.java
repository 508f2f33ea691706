package app.sdk;

import com.applovin.impl.zv;

/**
 * A shared instance whose getVersion returns the int from zv.a() unchanged.
 */
public final class SdkVersionProvider {
    public static final SdkVersionProvider instance = new SdkVersionProvider();

    public final int getVersion() {
        int version;
        version = zv.a();
        return version;
    }
}

/*
 * Reads the name of a ConsentProvider class from the app manifest meta-data stored under the
 * AdsConsent class name, creates it reflectively and keeps it in a static map keyed by
 * AdsConsent.class, so every later call returns that same instance.
 */
package app.consent2;

import android.content.Context;
import android.text.TextUtils;

import com.drabedex.utils.system.android.eula.ads.AdsConsent;

import java.util.HashMap;

import consent.ConsentProvider;

public final class AdsConsentConfigLoader {
    public static final HashMap<Class, ConsentProvider> cache = new HashMap<>();

    public static ConsentProvider getConfig(Context context) {
        HashMap<Class, ConsentProvider> map = cache;
        ConsentProvider adsConsentConfig = map.get(AdsConsent.class);
        if (adsConsentConfig != null) {
            return adsConsentConfig;
        }
        try {
            String name = AdsConsent.class.getName();
            // Flag 128 is PackageManager.GET_META_DATA; without it metaData is null, and a null
            // metaData fails with an exception that the catch below wraps.
            String string = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString(name);
            if (TextUtils.isEmpty(string)) {
                throw new RuntimeException("Add <meta-data android:name=\"" + name + "\" android:value=\"...\" /> to AndroidManifest.xml");
            }
            // The named class needs a public no-argument constructor and must be a
            // ConsentProvider.
            ConsentProvider adsConsentConfig2 = (ConsentProvider)Class.forName(string).newInstance();
            map.put(AdsConsent.class, adsConsentConfig2);
            return adsConsentConfig2;
        } catch (Exception e) {
            // Every failure is rethrown as one unchecked exception with the cause attached,
            // including a missing class, a class of the wrong type and the missing-entry error
            // above.
            throw new RuntimeException("Can't get config", e);
        }
    }
}

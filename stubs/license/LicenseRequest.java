// Stand-in for the outside licensing client (no registry serves it); called members only.
package license;

import settings.LicenseSettings;
import utils.AppUtils;

/** Stand-in: one pending licence check and where its answer goes. */
public class LicenseRequest {
    public final LicenseSettings settings;
    public final AppUtils callback;
    public final AppUtils errorHandler;
    public final int nonce;
    public final String hashKey;
    public final String signKey;
    public final CheckOptions options;

    public LicenseRequest(LicenseSettings settings, AppUtils callback, AppUtils errorHandler, int nonce,
                          String hashKey, String signKey, CheckOptions options) {
        this.settings = settings;
        this.callback = callback;
        this.errorHandler = errorHandler;
        this.nonce = nonce;
        this.hashKey = hashKey;
        this.signKey = signKey;
        this.options = options;
    }
}

// Stand-in for Firebase measurement (not served by any registry); called members only.
package measurement;

import android.os.Bundle;

public final class LogEventTask implements Runnable {
    public final EventLogger logger;
    public final String appId;
    public final String name;
    public final Bundle params;

    public LogEventTask(EventLogger logger, String appId, String name, Bundle params) {
        this.logger = logger;
        this.appId = appId;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
    }
}

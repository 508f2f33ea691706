// Stand-in for the ad SDK's signal collector (not served by any registry); called members only.
package signals;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SignalCollector {
    public Object logSink;
    public Object logContext;
    public final AtomicInteger initAttempts = new AtomicInteger();
    public final AtomicBoolean webViewReady = new AtomicBoolean();

    public void initializeWebView() {
    }
}

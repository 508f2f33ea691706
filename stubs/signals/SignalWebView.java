// Stand-in for the ad SDK's signal web view (not served by any registry); called members only.
package signals;

public class SignalWebView {
}

// Stand-in for ad SDK / measurement internals that the optimiser merged into the app (no registry serves them): only the members the app calls.
package signals;

/** The web view the signal collector loads the SDK core in. */
public class SignalWebView {
}

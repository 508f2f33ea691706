/*
 * Holds the four report parts as given. The constructor neither copies the list nor checks for
 * null, so any part may be null, and a later change to the passed list shows here.
 */
package app.metrics.data;

import java.util.List;

/** One client metrics report: its window, per-source records, global metrics and namespace. */
public final class MetricsReport {
    public final TimeRange window;
    public final List<LogSourceData> logSourceMetrics;
    public final GlobalMetricsData globalMetrics;
    public final String appNamespace;

    public MetricsReport(TimeRange window, List<LogSourceData> logSourceMetrics,
                         GlobalMetricsData globalMetrics, String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}

package app.metrics;

import app.metrics.data.MetricsReport;

/** Wraps a metrics report as the single field of an outer message. */
public final class ClientMetrics {
    private final MetricsReport clientMetrics;

    public ClientMetrics(MetricsReport clientMetrics) {
        this.clientMetrics = clientMetrics;
    }

    public MetricsReport getClientMetrics() {
        return clientMetrics;
    }
}

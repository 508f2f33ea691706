package app.metrics.data;

/** Metrics not tied to one log source. */
public final class GlobalMetricsData {
    public final StorageData storageMetrics;

    public GlobalMetricsData(StorageData storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}

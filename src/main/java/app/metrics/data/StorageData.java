package app.metrics.data;

/** How full the event cache is, in bytes. */
public final class StorageData {
    public final long currentCacheSizeBytes;
    public final long maxCacheSizeBytes;

    public StorageData(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }
}

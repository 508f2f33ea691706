package app.backup2;

/** Where a backup file is read from or written to. */
public enum StorageLocation {
    SD_CARD,
    APP_CACHE_GOOGLE_DRIVE
}

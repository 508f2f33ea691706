package ringtone.query;

/** What a ringtone list query asks the media store for. */
public final class RingtoneQueryParams {
    public enum StorageType { INTERNAL, EXTERNAL, BOTH }

    public StorageType storageType = StorageType.BOTH;
    public String selection;
    public String[] selectionArgs;
    public String sortOrder;
    /** Only items shorter than this many ms are kept; -1 keeps all. */
    public long maxDuration = -1;
}

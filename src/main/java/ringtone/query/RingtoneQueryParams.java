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

    /** Arguments for "title != ? AND album != ?": leaves out items with a blank title or album. */
    public static final String[] ARGS_ONLY_RINGTONES = {"", ""};

    public RingtoneQueryParams() {
    }

    public RingtoneQueryParams(String selection, String[] selectionArgs, long maxDuration) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.maxDuration = maxDuration;
    }
}

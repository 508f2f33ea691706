package androidx.datastore.preferences.protobuf;

/** Names of the alarm screen kinds that the edit screens number from 1 (see getAlarmId). */
public final class AlarmKindNames {
    private static final String[] NAMES = {"SIMPLE", "WORKING_DAYS", "REPEAT", "TIMER", "ANY_DAYS", "KIND_6", "QUICK"};

    private AlarmKindNames() {
    }

    /** The name of kind number i, used in the key that marks its tutorial as shown. */
    public static String nameOf(int i) {
        return NAMES[OneBasedIndex.toIndex(i)];
    }
}

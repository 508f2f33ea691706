package androidx.datastore.preferences.protobuf;

/** Names of the alarm screen kinds that the edit screens number from 1 (see getAlarmId). */
public final class f_2 {
    private static final String[] NAMES = {"SIMPLE", "WORKING_DAYS", "REPEAT", "TIMER", "ANY_DAYS", "KIND_6", "QUICK"};

    private f_2() {
    }

    /** The name of kind number i, used in the key that marks its tutorial as shown. */
    public static String j(int i) {
        return NAMES[x_2.a(i)];
    }
}

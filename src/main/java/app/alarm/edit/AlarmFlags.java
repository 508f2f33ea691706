/*
 * Holds one lazily created shared set of three public boolean switches, all set false on the first
 * getInstance call; later calls return that same object.
 */
package app.alarm.edit;

public final class AlarmFlags {
    public static AlarmFlags getInstance() {
        if (instance == null) {
            instance = new AlarmFlags();
            instance.vibrateEnabled = false;
            instance.soundEnabled = false;
            instance.repeatEnabled = false;
        }
        return instance;
    }

    public static AlarmFlags instance;
    public boolean            vibrateEnabled;
    public boolean            soundEnabled;
    public boolean            repeatEnabled;
}

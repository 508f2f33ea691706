package app.state;

/**
 * A value the app sets once per process, before its first alarm-service refresh (see
 * AlarmDisablerFragment.refreshAlarmService).
 */
public final class StateStore {
    private Integer value;

    public boolean isInitialized() {
        return value != null;
    }

    public void initialize(int value) {
        this.value = value;
    }
}

package lib.ui.picker.base;

/** Callbacks of the number pickers. */
public final class Picker {
    private Picker() {
    }

    /** Told the new value each time the user moves a picker. */
    public interface OnPickerChangedListener {
        void onPickerChanged(int value);
    }
}

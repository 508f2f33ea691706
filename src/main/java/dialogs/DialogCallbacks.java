package dialogs;

/** Receives the outcome of a dialog-driven check: an error code or a state code. */
public interface DialogCallbacks {
    void setErrorState(int code);

    void setStateFor(int code);
}

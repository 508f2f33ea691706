package app.host;

/** Lets a screen ask the main activity to reload the alarm list it shows. */
public interface ToolbarCallback {
    void refreshDialog();
}

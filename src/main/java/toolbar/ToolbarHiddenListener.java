package toolbar;

/** A host told that a screen hid the toolbar. */
public interface ToolbarHiddenListener {
    void onToolbarHidden();
}

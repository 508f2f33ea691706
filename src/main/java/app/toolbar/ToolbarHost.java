package app.toolbar;

/** A screen with a second bar of its own that hides with the toolbar. */
public interface ToolbarHost {
    void hide();
}

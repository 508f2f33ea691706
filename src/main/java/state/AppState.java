package state;

/** A screen state snapshot: the screen id and its saved arguments. */
public class AppState {
    public int screenId;
    public android.os.Bundle arguments;
}

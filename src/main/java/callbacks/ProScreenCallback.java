package callbacks;

/** A host told that the pro offer screen is shown again. */
public interface ProScreenCallback {
    void onProScreenResumed();
}

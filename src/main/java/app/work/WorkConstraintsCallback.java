package app.work;

import java.util.List;

/**
 * Told which work spec ids may run now that the constraints changed, and which are held back.
 */
public interface WorkConstraintsCallback {
    /** Ids whose constraints are all met. */
    void onConstraintsChanged(List workSpecIds);

    /** Ids that a controller now holds back. */
    void onWorkConstraintsChanged(List workSpecIds);
}

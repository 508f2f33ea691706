package settings;

import app.security.EncryptedPreferences;
import trial.TrialInfo;

/**
 * The licence state kept on the device (encrypted preferences) and its local check.
 * Only the licence server can grant a licence: the local check never answers LICENSED, so every
 * check goes on to the server, whatever is stored, set or dated here.
 */
public class LicenseSettings {
    /** The answer that lets the caller skip the server. */
    public static final int LICENSED = 13;
    /** Another server check is allowed. */
    public static final int RETRY = 69;
    /** The trial is over (or never started, or the clock went back). */
    public static final int TRIAL_EXPIRED = 561;

    public long checkCount;
    public boolean enabled;
    public TrialInfo trial;
    public EncryptedPreferences prefs;
    public int retryLimit;
    public long trialStart;
    public long trialEnd;
    public long lastServerCheck;
    public long lastLocalCheck;

    /**
     * The local check at now; record counts it and stores its time. Answers RETRY while the trial
     * terms allow another try, else TRIAL_EXPIRED; never LICENSED.
     */
    public int validate(long now, boolean record) {
        if (record) {
            checkCount++;
            lastLocalCheck = now;
        }
        if (!enabled || trial == null || trial.isExpired(trialStart, now, checkCount)) {
            return TRIAL_EXPIRED;
        }
        return RETRY;
    }
}

package trial;

/**
 * The trial terms the licence check is set up with: the default retry limit (version), the number
 * of local checks allowed (count) and the trial length in ms.
 */
public class TrialInfo {
    public String version;
    public long count;
    public long durationMillis;

    /**
     * True unless the trial started (start > 0), now lies inside [start, start + durationMillis)
     * and no more than count checks were made. A clock set back before the start counts as expired.
     */
    public boolean isExpired(long start, long now, long checks) {
        return start <= 0 || now < start || now - start >= durationMillis || checks > count;
    }
}

package calendarrepeat;

/**
 * How a rule sees one day: selected when it is the rule's own start day, repeated when the rule
 * comes back on it, allowed when either holds.
 */
public class RepeatInfo {
    public boolean selected;
    public boolean repeated;
    public boolean allowed;
}

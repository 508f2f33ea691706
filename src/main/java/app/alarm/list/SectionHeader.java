package app.alarm.list;

/** A heading row between groups of alarms in the list, with its own stable row id. */
public final class SectionHeader
{
    public final String title;
    public final long id;

    public SectionHeader(String title, long id)
    {
        this.title = title;
        this.id = id;
    }
}

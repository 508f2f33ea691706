package app.alarm.list;

/** What a row of the alarm list reports its clicks to; the list screen's AlarmItemListener. */
public interface ItemClickListener
{
}

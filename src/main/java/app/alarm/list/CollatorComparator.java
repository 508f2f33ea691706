package app.alarm.list;

import com.drabedex.alarmclock.alarm.BaseAlarm;

import java.text.Collator;
import java.util.Comparator;

/** Orders alarms by label in the collation of the current locale; a missing label sorts first. */
public final class CollatorComparator implements Comparator<BaseAlarm>
{
    public final Collator collator;

    public CollatorComparator(Collator collator)
    {
        this.collator = collator;
    }

    @Override
    public int compare(BaseAlarm a, BaseAlarm b)
    {
        return collator.compare(a.label == null ? "" : a.label, b.label == null ? "" : b.label);
    }
}

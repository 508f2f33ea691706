/*
 * Shows a fixed run of 14 consecutive days starting today, each a DayInfo whose selected flag is
 * toggled by row taps or check box taps. setCheckedDays marks the days that match a list of
 * timestamps. loadDays builds the days lazily whenever the list is null or empty. The row and box
 * listeners change the DayInfo objects in place, so the days list holds the current selection.
 */
package ringtone.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.LayoutIds;
import app.resources2.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.datetime.DayInfo;
import app.time.CalendarUtils;

public final class NextDaysAdapter extends RecyclerView.Adapter
{
    public ArrayList days;
    public final Context context;
    public final LayoutInflater inflater;

    public NextDaysAdapter(final Context context)
    {
        this.context = context;
        this.days = new ArrayList();
        this.inflater = LayoutInflater.from(context);
    }

    public final void loadDays()
    {
        // Replaces the list, so earlier selections are lost. The calendar starts from the current
        // moment and advances one day per step.
        this.days = new ArrayList(14);
        final Calendar instance = Calendar.getInstance();
        for (int i = 0; i < 14; ++i) {
            this.days.add(new DayInfo(instance.getTimeInMillis(), this.context));
            instance.add(5, 1);
        }
    }

    public final void setCheckedDays(final List<Long> list)
    {
        // A null or empty list is built first so that there are days to mark.
        if (this.days == null || this.days.isEmpty()) {
            this.loadDays();
        }
        // All flags are cleared first, so the result reflects exactly the given list instead of
        // adding to earlier picks.
        for (int i = 0; i < this.days.size(); ++i) {
            ((DayInfo)this.days.get(i)).selected = false;
        }
        final Calendar instance = Calendar.getInstance();
        for (int j = 0; j < list.size(); ++j) {
            // Each timestamp is reduced with CalendarUtils.clearTime and compared for equality
            // with timeMillis, so a match needs DayInfo to store its time in the same form.
            // Timestamps outside the 14 days match nothing and are ignored, and duplicates only
            // mark the same day again.
            instance.setTimeInMillis((long)list.get(j));
            CalendarUtils.clearTime(instance);
            final long timeInMillis = instance.getTimeInMillis();
            for (int k = 0; k < this.days.size(); ++k) {
                if (((DayInfo)this.days.get(k)).timeMillis == timeInMillis) {
                    ((DayInfo)this.days.get(k)).selected = true;
                    // Each timestamp marks only the first equal day.
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount()
    {
        // Always 14, matching loadDays, even before the days list has been built on first bind.
        return 14;
    }

    @Override
    public final long getItemId(final int n)
    {
        return 0L;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int n)
    {
        final NextDayViewHolder nextDayViewHolder = (NextDayViewHolder)viewHolder;
        // Guards against binding before any call to setCheckedDays or loadDays.
        if (this.days == null || this.days.isEmpty()) {
            this.loadDays();
        }
        final DayInfo day = (DayInfo)this.days.get(n);
        nextDayViewHolder.dayNameView.setText(day.weekdayName);
        nextDayViewHolder.dateView.setText(day.dateText);
        final boolean selected = day.selected;
        final CheckBox checkBox = nextDayViewHolder.checkBox;
        checkBox.setChecked(selected);
        // New listeners on each bind tie the recycled holder to the DayInfo it now shows.
        checkBox.setOnClickListener((View.OnClickListener)new DayCheckListener(day, nextDayViewHolder));
        nextDayViewHolder.itemView.setOnClickListener((View.OnClickListener)new DayRowToggleListener(day, nextDayViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n)
    {
        final View inflate = this.inflater.inflate(LayoutIds.cx_preference_row_nextday, viewGroup, false);
        final NextDayViewHolder nextDayViewHolder = new NextDayViewHolder(inflate);
        nextDayViewHolder.dayNameView = (TextView)inflate.findViewById(ViewIds.cxPref_rowNextDay_txtDay);
        nextDayViewHolder.dateView = (TextView)inflate.findViewById(ViewIds.cxPref_rowNextDay_txtDate);
        nextDayViewHolder.checkBox = (CheckBox)inflate.findViewById(ViewIds.cxPref_rowNextDay_chkChecked);
        return nextDayViewHolder;
    }

    public final class NextDayViewHolder extends RecyclerView.ViewHolder
    {
        public CheckBox checkBox;
        public TextView dateView;
        public TextView dayNameView;

        public NextDayViewHolder(final View view)
        {
            super(view);
        }
    }
}

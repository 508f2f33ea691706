/*
 * Lists days of the week as rows, each with a name, an optional date and a check box, and writes
 * every check straight into the boolean array passed to the constructor. setEnabled decides
 * whether dates are shown: enabling computes one upcoming date per row, and disabling drops them.
 * getView reads the enabled flag, dates and todayPosition, so setEnabled(true) must run before
 * rows are bound with dates.
 */
package ringtone.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.layout.LayoutIds;
import app.resources2.ViewIds;

import java.util.Calendar;

import app.time.AlarmAudio;
import app.time.CalendarUtils;
import ringtone.ui.RingtoneCheckHolder;

public final class DaysOfWeekAdapter extends BaseAdapter
{
    public boolean[] checked;
    public CharSequence[] dayNames;
    public String[] dates;
    public boolean enabled;
    public Context context;
    public int defaultColor;
    public int selectedColor;
    public int todayPosition;
    public boolean firstDayOfWeekMonday;
    public LayoutInflater inflater;

    public DaysOfWeekAdapter(boolean[] checked, CharSequence[] dayNames, Context context)
    {
        this.checked = checked;
        this.dayNames = dayNames;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A throwaway TextView supplies the theme's default text colour and highlight colour.
        TextView probe = new TextView(context);
        this.defaultColor = probe.getCurrentTextColor();
        // ORing in 0xFF000000 sets the alpha byte to full, so the highlight colour is drawn
        // opaque.
        this.selectedColor = probe.getHighlightColor() | 0xFF000000;
    }

    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        // Dates are built once per enable. Calling setEnabled(true) again while dates exist keeps
        // the old ones.
        if (enabled && dates == null) {
            Calendar calendar = Calendar.getInstance();
            int dayOfWeekIndex = AlarmAudio.dayOfWeekIndex(false, Calendar.getInstance());
            int length = dayNames.length;
            // When the week starts on Monday, today's row is one further down
            int dayOfWeekIndex2 = firstDayOfWeekMonday ? dayOfWeekIndex == 6 ? 0 : dayOfWeekIndex + 1 : dayOfWeekIndex;
            dates = new String[length];
            // Starting at today's row, each step writes the calendar's date, adds one day and
            // moves to the next row, wrapping at the end. With 7 rows and today at row 5, rows 5,
            // 6, 0, 1, 2, 3 and 4 get today through six days ahead.
            for (int i = 0; i < length; ++i) {
                String[] dates = this.dates;
                Context context = this.context;
                dates[dayOfWeekIndex2] = CalendarUtils.formatDate(calendar.getTimeInMillis(), context);
                calendar.add(5, 1);
                dayOfWeekIndex2 = dayOfWeekIndex2 + 1 == length ? 0 : dayOfWeekIndex2 + 1;
            }
            return;
        }
        if (!enabled) {
            // Clearing dates makes the next enable recompute them from the current day.
            dates = null;
        }
    }

    public final int getCount()
    {
        CharSequence[] array = dayNames;
        if (array != null) {
            return array.length;
        }
        return 0;
    }

    public final Object getItem(int n)
    {
        return null;
    }

    public final long getItemId(int n)
    {
        return 0L;
    }

    public final View getView(int n, View view, final ViewGroup viewGroup)
    {
        RingtoneCheckHolder tag;
        // Recycled rows keep their RingtoneCheckHolder in the view tag, so the id lookups happen
        // only on inflate.
        if (view != null) {
            tag = (RingtoneCheckHolder)view.getTag();
        }
        else {
            view = inflater.inflate(LayoutIds.preference_row_daysofweek, viewGroup, false);
            tag = new RingtoneCheckHolder();
            tag.titleView = (TextView)view.findViewById(ViewIds.dayOfWeek_txtDay);
            tag.subtitleView = (TextView)view.findViewById(ViewIds.dayOfWeek_txtDate);
            tag.checkBox = (CheckBox)view.findViewById(ViewIds.dayOfWeek_chkChecked);
            view.setTag(tag);
        }
        tag.titleView.setText(dayNames[n]);
        // Both colours are reset on every bind, because a recycled row may have been today's row
        // before.
        if (n == todayPosition && enabled) {
            tag.titleView.setTextColor(selectedColor);
            tag.subtitleView.setTextColor(selectedColor);
        }
        else {
            tag.titleView.setTextColor(defaultColor);
            tag.subtitleView.setTextColor(defaultColor);
        }
        if (enabled) {
            tag.subtitleView.setText(dates[n]);
            tag.subtitleView.setVisibility(0);
        }
        else {
            tag.subtitleView.setVisibility(8);
        }
        tag.checkBox.setChecked(checked[n]);
        // Listeners are replaced on every bind so that a recycled row writes to the index it now
        // shows. The row listener toggles the box itself, while the box listener only reads it,
        // because the box has already toggled.
        view.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public final void onClick(View view) {
                tag.checkBox.toggle();
                checked[n] = tag.checkBox.isChecked();
            }
        });
        tag.checkBox.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public final void onClick(View view) {
                checked[n] = tag.checkBox.isChecked();
            }
        });
        return view;
    }
}

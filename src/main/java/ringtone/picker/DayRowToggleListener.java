/*
 * Toggles a day's selection when its whole row is tapped, keeping the DayInfo and the row's check
 * box in step.
 */
package ringtone.picker;

import android.view.View;

import app.datetime.DayInfo;

public final class DayRowToggleListener implements View.OnClickListener
{
    public final DayInfo day;
    public final NextDaysAdapter.NextDayViewHolder dayRow;

    public DayRowToggleListener(final DayInfo day, final NextDaysAdapter.NextDayViewHolder dayRow)
    {
        this.day = day;
        this.dayRow = dayRow;
    }

    @Override
    public final void onClick(final View view)
    {
        final DayInfo day = this.day;
        // The model is flipped first and the box is set from it, because a row tap does not toggle
        // the box on its own.
        final boolean selected = !day.selected;
        day.selected = selected;
        this.dayRow.checkBox.setChecked(selected);
    }
}

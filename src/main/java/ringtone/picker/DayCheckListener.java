/*
 * Copies a check box's state into its DayInfo when the box itself is tapped.
 */
package ringtone.picker;

import android.view.View;

import app.datetime.DayInfo;

public final class DayCheckListener implements View.OnClickListener
{
    public final DayInfo day;
    public final NextDaysAdapter.NextDayViewHolder dayRow;

    public DayCheckListener(final DayInfo day, final NextDaysAdapter.NextDayViewHolder dayRow)
    {
        this.day = day;
        this.dayRow = dayRow;
    }

    @Override
    public final void onClick(final View view)
    {
        // The CheckBox has already toggled itself by the time onClick runs, so isChecked gives the
        // new state.
        this.day.selected = this.dayRow.checkBox.isChecked();
    }
}

package alarm.list;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

import app.seltenex.AlarmScheduler;
import widget.WidgetUpdater;

/** The list's "turn alarms on" button: ends the alarms-off period and sets the next alarm again. */
public final class AlarmsOnClickListener implements View.OnClickListener
{
    public final AlarmListFragment owner;

    public AlarmsOnClickListener(AlarmListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        Context context = owner.getActivity();
        // The same keys AlarmPrefs clears when an alarms-off period runs out.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("key_glob_turnOffAlarms", false)
                .putLong("bw", 0L)
                .commit();
        AlarmScheduler.setNextAlert(context);
        WidgetUpdater.updateWidgets2(context);
        owner.reloadAlarms();
    }
}

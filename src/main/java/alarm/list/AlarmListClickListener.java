/*
 * Handles clicks on the alarm list. It hides the owning fragment's alarms container, then starts
 * the notification activity class registered in the application's components, passing an int extra
 * of 2.
 */
package alarm.list;

import android.content.Intent;
import android.view.View;

import com.drabedex.alarmclock.application.AlarmClockApplication;

public final class AlarmListClickListener implements View.OnClickListener {
    /**
     * The fragment must be attached when a click arrives, because its activity is dereferenced for
     * both the intent and the launch.
     */
    public final AlarmListFragment owner;

    public AlarmListClickListener(AlarmListFragment alarmListFragment) {
        this.owner = alarmListFragment;
    }

    @Override
    public final void onClick(View view) {
        AlarmListFragment fragment = this.owner;
        fragment.alarmsContainer.setVisibility(View.GONE);

        Intent intent = new Intent(
                fragment.getActivity(), AlarmClockApplication.instance
                .components
                .notificationActivityClass);
        intent.putExtra("", 2);
        fragment.getActivity().startActivity(intent);
    }
}

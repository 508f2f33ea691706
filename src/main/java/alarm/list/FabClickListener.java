/*
 * Handles clicks on the add button by asking the owning fragment's controller to switch its
 * changer to index 31.
 */
package alarm.list;

import android.view.View;

public final class FabClickListener implements View.OnClickListener {

    public final AlarmListFragment owner;

    public FabClickListener(AlarmListFragment alarmListFragment) {
        this.owner = alarmListFragment;
    }

    @Override
    public final void onClick(View view) {
        owner.getController().changer.changeIndex(31);
    }
}

package alarm.list;

import androidx.recyclerview.widget.RecyclerView;

public final class FabScrollListener extends RecyclerView.r_2 {

    public final AlarmListFragment owner;

    public FabScrollListener(AlarmListFragment alarmListFragment) {
        this.owner = alarmListFragment;
    }

    @Override
    public final void a(int i, RecyclerView recyclerView) {
    }

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        AlarmListFragment fragment = this.owner;
        if (dy > 0 && fragment.addButton.isShown()) {
            fragment.addButton.h(null, true);
        }

        if (dy < 0 && !fragment.addButton.isShown()) {
            fragment.addButton.m(null, true);
        }
    }
}

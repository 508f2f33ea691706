/*
 * Hides the owning fragment's add button while the list scrolls toward its end, and shows it again
 * when scrolling back.
 */
package alarm.list;

import androidx.recyclerview.widget.RecyclerView;

public final class FabScrollListener extends RecyclerView.OnScrollListener {

    public final AlarmListFragment owner;

    public FabScrollListener(AlarmListFragment alarmListFragment) {
        this.owner = alarmListFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        AlarmListFragment fragment = this.owner;
        // The isShown checks stop hide() and show() from being repeated on every scroll event in
        // the same direction.
        if (dy > 0 && fragment.addButton.isShown()) {
            fragment.addButton.hide();
        }

        if (dy < 0 && !fragment.addButton.isShown()) {
            fragment.addButton.show();
        }
    }
}

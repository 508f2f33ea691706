package app.pager;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Shows a fixed set of four pages.
 */
public final class PageFragmentAdapter extends FragmentStateAdapter {
    public Bundle savedState;
    public int selectedIndex;
    public SparseArray<Fragment> fragments;
    /** The arguments of the alarm screen, handed on to its pages. */
    public Bundle args;
    public int alarmType;

    public PageFragmentAdapter(Fragment f) {
        super(f);
    }

    @Override
    public final int getItemCount() {
        // The page count is always four, whatever the fields hold.
        return 4;
    }
}

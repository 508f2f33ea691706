/*
 * The same args Bundle and the last alarmType value are used for every page created, so both must
 * be set before pages are created. The fragments map has no initial value here; it must be
 * assigned before the first createFragment call, or put fails.
 */
package app.pager;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.alarm.edit.AlarmDisablerFragment;
import app.alarm.edit.RingtoneSettingsFragment;
import app.alarm.edit.SnoozeSettingsFragment;
import app.alarm.preferences.AlarmRepeatFragment;
import app.alarm.preferences.AlarmSimpleFragment;
import app.alarm.preferences.AnyAlarmDaysFragment;
import app.alarm.preferences.QuickAlarmFragment;
import app.alarm.preferences.TimerAlarmFragment;
import app.alarm.preferences.WorkingDaysFragment;

/**
 * Shows a fixed set of four pages of the alarm editor: the screen of the alarm's type, the dismiss
 * method, the ringtone and the snooze settings. Each created page is kept in fragments under its
 * position.
 */
public final class PageFragmentAdapter extends FragmentStateAdapter {
    public Bundle args;
    /**
     * Chooses the fragment for page 0 only; pages 1 to 3 do not depend on it.
     */
    public int alarmType;
    /**
     * Keyed by position; a page created again for the same position replaces the earlier entry.
     */
    public SparseArray<Fragment> fragments;

    public PageFragmentAdapter(Fragment f) {
        super(f);
    }

    @Override
    public final int getItemCount() {
        return 4;
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment;
        // Positions 1 to 3 are fixed. Every other position, in practice 0, is chosen by alarmType;
        // e.g. 7 gives AlarmRepeatFragment, and 2 or any other unlisted type gives
        // AlarmSimpleFragment.
        if (position == 1) {
            fragment = new AlarmDisablerFragment();
        } else if (position == 2) {
            fragment = new RingtoneSettingsFragment();
        } else if (position == 3) {
            fragment = new SnoozeSettingsFragment();
        } else if (alarmType == 1) {
            fragment = new WorkingDaysFragment();
        } else if (alarmType == 6 || alarmType == 7) {
            fragment = new AlarmRepeatFragment();
        } else if (alarmType == 8) {
            fragment = new AnyAlarmDaysFragment();
        } else if (alarmType == 9) {
            fragment = new TimerAlarmFragment();
        } else if (alarmType == 10) {
            fragment = new QuickAlarmFragment();
        } else {
            fragment = new AlarmSimpleFragment();
        }
        fragment.setArguments(args);
        fragments.put(position, fragment);
        return fragment;
    }
}

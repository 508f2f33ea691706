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
 * Shows a fixed set of four pages of the alarm editor: the page of the alarm's kind, then snooze,
 * ringtone and dismiss method. Every page gets the editor's arguments, and the pages made are kept
 * by position so the pages can reach each other.
 */
public final class PageFragmentAdapter extends FragmentStateAdapter {
    public Bundle args;
    public int alarmType;
    public SparseArray<Fragment> fragments;

    public PageFragmentAdapter(Fragment f) {
        super(f);
    }

    @Override
    public final int getItemCount() {
        // The page count is always four, whatever the fields hold.
        return 4;
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment;
        if (position == 1) {
            fragment = new SnoozeSettingsFragment();
        } else if (position == 2) {
            fragment = new RingtoneSettingsFragment();
        } else if (position == 3) {
            fragment = new AlarmDisablerFragment();
        } else {
            fragment = createKindPage(alarmType);
        }
        fragment.setArguments(args == null ? null : new Bundle(args));
        fragments.put(position, fragment);
        return fragment;
    }

    /** The first page by alarm kind: 10 quick, 0 everyday, 1 working days, 7 and 71 cyclic, 9 timer, 8 any. */
    public static Fragment createKindPage(int alarmType) {
        switch (alarmType) {
            case 10:
                return new QuickAlarmFragment();
            case 1:
                return new WorkingDaysFragment();
            case 7:
            case 71:
                return new AlarmRepeatFragment();
            case 9:
                return new TimerAlarmFragment();
            case 8:
                return new AnyAlarmDaysFragment();
            default:
                return new AlarmSimpleFragment();
        }
    }
}

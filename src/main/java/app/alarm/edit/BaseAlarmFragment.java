/*
 * Base class for alarm settings pages hosted inside an AlarmDisablerFragment. On creation it loads
 * the default preferences and records whether state is being restored. Once the activity exists it
 * finds the host and copies the host's alarm; if no suitable host is found, it reports the error
 * and finishes the activity. While resumed it listens for local ACTION_ALARM_DISMISSED broadcasts,
 * and each broadcast re-reads the host's alarm and re-enables the children of container.
 * getAlarmHost caches the host, and getFragment uses it to reach sibling pages in the host's pager
 * adapter.
 */
package app.alarm.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabedex.alarmclock.alarm.BaseAlarm;

import java.io.FileNotFoundException;

import alarm.list.AlarmDisablerFragment;
import alarm.list.BaseSettingsFragment;
import exception.FragmentLookupException;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import utils.AppUtils;
import reporting.ErrorReporter;
import media.ringtone.MissingStoragePermissionException;
import app.permissions.PermissionNames;

public abstract class BaseAlarmFragment extends BaseSettingsFragment {
    public BaseAlarm alarm;
    public ViewGroup container;
    /**
     * This is true only when onCreate received a null bundle, meaning the fragment is not being
     * restored from saved state.
     */
    public boolean firstStart = true;
    public AlarmDisablerFragment fragmentHost;
    public SharedPreferences preferences;
    /**
     * This is registered in onResume and unregistered in onPause, both only while the fragment is
     * added.
     */
    public final AlarmChangeReceiver alarmReceiver = new AlarmChangeReceiver();

    // Only prepares the data source to check that it can be read; nothing is played.
    public static void playSound(String str) throws MissingStoragePermissionException {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(str);
            mediaPlayer.prepare();
        } catch (FileNotFoundException e) {
            // A missing file is reported to the caller as a storage-permission problem.
            throw new MissingStoragePermissionException(e);
        } catch (SecurityException e2) {
            // A SecurityException is rethrown only if its message names the storage permission;
            // any other one is dropped, and other exceptions are only printed.
            if (!TextUtils.isEmpty(e2.getMessage()) && e2.getMessage().contains(PermissionNames.storagePermission())) {
                throw new MissingStoragePermissionException(e2);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            // The release runs on every path, including the rethrows, so the player is freed even
            // when setDataSource or prepare fails.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }

    public void setChildrenEnabled(boolean z) {
        // container must already be assigned before this is called. Only direct children are
        // toggled, not nested descendants.
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setEnabled(z);
        }
    }

    public final Fragment getFragment(int i) throws FragmentLookupException {
        // A null entry at index i is turned into a FragmentLookupException.
        Fragment fragment = (getAlarmHost().pagerAdapter.fragments).get(i);
        if (fragment == null) {
            throw new FragmentLookupException();
        }
        return fragment;
    }

    public final AlarmDisablerFragment getAlarmHost() {
        // The lookup goes to the parent fragment first, then the fragmentContainer view, then
        // android.R.id.content. A null result is not cached, so the next call searches again.
        if (fragmentHost == null) {
            Fragment fragment = getParentFragment();
            if (fragment == null) {
                fragment = getParentFragmentManager().findFragmentById(ViewIds.fragmentContainer);
                if (fragment == null) {
                    fragment = getParentFragmentManager().findFragmentById(android.R.id.content);
                }
            }
            fragmentHost = (AlarmDisablerFragment) fragment;
        }
        return fragmentHost;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            fragment = getParentFragmentManager().findFragmentById(ViewIds.fragmentContainer);
            if (fragment == null) {
                fragment = getParentFragmentManager().findFragmentById(android.R.id.content);
            }
        }
        // This repeats getAlarmHost's lookup but checks the type first. A missing or wrong host is
        // then reported and the activity closed before the cast in getAlarmHost runs.
        if (fragment == null || !(fragment instanceof AlarmDisablerFragment)) {
            ErrorReporter.getInstance().recordException(new Exception(AppUtils.getLocalizedString(StringIds.errorMissingHostFragment, getActivity())));
            requireActivity().finish();
            return;
        }
        // alarm stays null until this point; after that, AlarmChangeReceiver refreshes it.
        alarm = getAlarmHost().alarm;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        firstStart = bundle == null;
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public void onPause() {
        // The receiver is unregistered only when isAdded() is true, matching the registration in c0().
        if (!isAdded()) {
            super.onPause();
            return;
        }
        super.onPause();
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(alarmReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        if (!isAdded()) {
            super.onResume();
            return;
        }
        super.onResume();
        try {
            IntentFilter intentFilter = new IntentFilter("ACTION_ALARM_DISMISSED");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(alarmReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enableContainer() {
        setChildrenEnabled(true);
    }

    class AlarmChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // This runs for each dismissal broadcast received while resumed. It picks up the
            // host's current alarm, then re-enables the controls.
            alarm = getAlarmHost().alarm;
            enableContainer();
        }
    }
}

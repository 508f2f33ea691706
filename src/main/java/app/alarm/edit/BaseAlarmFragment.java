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

import com.drabedex.alarmclock.alarm.BaseAlarm;

import java.io.FileNotFoundException;

import alarm.list.AlarmDisablerFragment;
import alarm.list.BaseSettingsFragment;
import lookup.FragmentLookupException;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import utils.AppUtils;
import media.ringtone.MissingStoragePermissionException;
import permission.PermissionNames;

public abstract class BaseAlarmFragment extends BaseSettingsFragment {
    public BaseAlarm alarm;
    public ViewGroup container;
    public boolean firstStart = true;
    public AlarmDisablerFragment fragmentHost;
    public SharedPreferences preferences;
    public final AlarmChangeReceiver alarmReceiver = new AlarmChangeReceiver();

    // Only prepares the data source to check that it can be read; nothing is played.
    public static void playSound(String str) throws MissingStoragePermissionException {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(str);
            mediaPlayer.prepare();
        } catch (FileNotFoundException e) {
            // A missing file is reported as a missing storage permission.
            throw new MissingStoragePermissionException(e);
        } catch (SecurityException e2) {
            // Only a SecurityException whose message names the storage permission is rethrown; any
            // other is swallowed.
            if (!TextUtils.isEmpty(e2.getMessage()) && e2.getMessage().contains(PermissionNames.storagePermission())) {
                throw new MissingStoragePermissionException(e2);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            // Released on every path, including the rethrows above.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }

    public void setChildrenEnabled(boolean z) {
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setEnabled(z);
        }
    }

    /**
     * Throws FragmentLookupException when the pager adapter holds null for this index.
     */
    public final Fragment getFragment(int i) throws FragmentLookupException {
        Fragment fragment = (getHost().pagerAdapter.fragments).get(i);
        if (fragment == null) {
            throw new FragmentLookupException();
        }
        return fragment;
    }

    /**
     * Cached after the first lookup: w, then the fragmentContainer view, then
     * android.R.id.content. The cast throws if the found fragment is of another type.
     */
    public final AlarmDisablerFragment getHost() {
        if (fragmentHost == null) {
            Fragment fragment = w;
            if (fragment == null) {
                fragment = A().B(ViewIds.fragmentContainer);
                if (fragment == null) {
                    fragment = A().B(android.R.id.content);
                }
            }
            fragmentHost = (AlarmDisablerFragment) fragment;
        }
        return fragmentHost;
    }

    @Override
    public void J(Bundle bundle) {
        F = true;
        Fragment fragment = w;
        if (fragment == null) {
            fragment = A().B(ViewIds.fragmentContainer);
            if (fragment == null) {
                fragment = A().B(android.R.id.content);
            }
        }
        // Same lookup as getHost, but with a type check first so its cast cannot fail; on failure
        // the error is reported and alarm stays unset.
        if (fragment == null || !(fragment instanceof AlarmDisablerFragment)) {
            sd.f_2.a().c(new Exception(AppUtils.getLocalizedString(StringIds.errorMissingHostFragment, v())));
            x0().j.h(0);
            return;
        }
        alarm = getHost().alarm;
    }

    @Override
    public void R(Bundle bundle) {
        super.R(bundle);
        // True only when there is no saved state to restore.
        firstStart = bundle == null;
        preferences = PreferenceManager.getDefaultSharedPreferences(v());
    }

    @Override
    public void Z() {
        // The receiver is unregistered only when v0() is true, matching the registration in c0().
        if (!v0()) {
            super.Z();
            return;
        }
        super.Z();
        try {
            n1.a_2.a(v()).d(alarmReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void c0() {
        if (!v0()) {
            super.c0();
            return;
        }
        super.c0();
        try {
            IntentFilter intentFilter = new IntentFilter("ACTION_ALARM_DISMISSED");
            n1.a_2.a(v()).b(alarmReceiver, intentFilter);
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
            // Each dismissal rereads the host's alarm and re-enables every child of container.
            alarm = getHost().alarm;
            enableContainer();
        }
    }
}

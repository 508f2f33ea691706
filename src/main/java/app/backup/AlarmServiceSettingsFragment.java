/*
 * Builds the notification settings screen. onCreateView binds the toggles and a list preference,
 * seeds them from NotificationPrefs and the default SharedPreferences, and sets which toggles
 * depend on others. It then calls refreshEnabledState so the notification-permission gating is
 * applied last. onResume registers this fragment as the change listener on four controls and
 * onPause removes it. onSharedPreferenceChanged reschedules alarms, restarts the alarm service or
 * re-enables dependent toggles. A permission request started from
 * NotificationPermissionClickListener reports back through the launcher, which reruns
 * refreshEnabledState.
 */
package app.backup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.Separator;
import com.drabedex.preference.TogglePreference;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.alarm.days.ConfirmDialogFragment;
import app.alarmclock.notification.AlarmNotifier;
import app.seltenex.AlarmScheduler;
import app.base.ScreenId;
import androidx.core.app.NotificationManagerCompat;
import app.prefs.NotificationPrefs;
import app.res.ArrayIds;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import utils.AppUtils;

/**
 * All control fields are assigned in onCreateView; refreshEnabledState, onActivityCreated,
 * onPause, onResume and onSharedPreferenceChanged dereference them, so none of these may run
 * before the view exists.
 */
@ScreenId(8)
public class AlarmServiceSettingsFragment extends SettingsScreenFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public TogglePreference alarmServiceToggle;
    public TogglePreference inCallNotificationsToggle;
    public TogglePreference missedNotificationsToggle;
    public TogglePreference missedNotificationSoundToggle;
    public TogglePreference gateToggle;
    public TogglePreference dependentToggle;
    public TogglePreference lockedToggle;
    public TogglePreference wearToggle;

    public ListPreference choicePreference;

    public Preference notificationPermissionPreference;
    public View permissionHintView;

    /**
     * AndroidX requires registerForActivityResult to be called before the fragment reaches
     * STARTED; a field initializer runs at construction, which meets that rule.
     */
    public final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onNotificationPermissionResult);

    public static final int DEFAULT_FLAGS;

    static
    {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Sets every control's enabled state from the notification permission. lockedToggle always
     * stays disabled, and the in-call-dependent toggles also follow their parent settings while
     * notifications are allowed. When notifications are blocked, the permission
     * entry and hint are shown. Needs the views from onCreateView; the fields are null before
     * then.
     */
    public final void refreshEnabledState()
    {
        Context context = getContext();
        // This reflects whether the user has blocked the app's notifications in system settings.
        // When it is false, every control below is disabled and only the permission entry and hint
        // stay actionable.
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        notificationPermissionPreference.setVisibility(enabled ? View.GONE : View.VISIBLE);
        permissionHintView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        alarmServiceToggle.setEnabled(enabled);
        lockedToggle.setEnabled(false);
        inCallNotificationsToggle.setEnabled(enabled);
        // Example: notifications allowed but in-call notifications off gives true && false, so
        // both missed-notification toggles stay disabled.
        missedNotificationsToggle.setEnabled(enabled && NotificationPrefs.isShowInCallNotifications(context));
        missedNotificationSoundToggle.setEnabled(enabled && NotificationPrefs.isShowInCallNotifications(context));
        gateToggle.setEnabled(enabled);
        dependentToggle.setEnabled(enabled && NotificationPrefs.isInCallTextOnStatusBar(context));
        wearToggle.setEnabled(enabled);
        gateToggle.setEnabled(enabled);
        choicePreference.setEnabled(enabled);
    }

    /**
     * The granted flag is ignored; the state is read again from the system, so a denial or a later
     * change in settings gives the same result.
     */
    private void onNotificationPermissionResult(boolean granted)
    {
        refreshEnabledState();
    }

    @Override
    public final int getTitleResId()
    {
        return StringIds.cpeum_xxfdawhg_Nxatoqsfmuyfb;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // onCreateView runs before onActivityCreated, so wearToggle is already bound here.
        wearToggle.requestFocus();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        var screenTitle = getString(StringIds.phLxowjk_Swcuwceb_Nxbykboklrpbh);
        var firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        getActivity();
        Bundle bundle = new Bundle(1);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenTitle);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup scrollView = (ViewGroup) inflater.inflate(LayoutIds.lhn_nhfzyofc_gtrcpypa_shfsxrdoigxud, container, false);
        super.hideBannerIfNeeded(scrollView);

        wearToggle = scrollView.findViewById(ViewIds.lhn_auymuxyb_bdrrmtlijnhzc_chzScwkTxWufk);
        wearToggle.setKey("bn");
        // "bn" defaults to off when it has never been stored.
        wearToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("bn", false));
        wearToggle.setTitle(AppUtils.getLocalizedString(StringIds.lhn_auymuxyb_StlmNzcqvnvmdaxogTmWEAR, getActivity()));
        wearToggle.setSummary(AppUtils.getLocalizedString(StringIds.lhn_auymuxyb_StlmNzcqvnvmdaxogTmWEAR_Isya, getActivity()));

        // Notification permission
        notificationPermissionPreference = scrollView.findViewById(ViewIds.lhn_auymuxyb_dgdEulktuNhfsxrdoigxudPmhrbecaxo);
        notificationPermissionPreference.setTitle(getString(StringIds.le_ymhrbecaxo_tljiwnNeybrsujuwdlb));
        notificationPermissionPreference.setSummary(getString(StringIds.le_bmjybzqk_ocigopnjbytge_awgc_Ayp33));
        permissionHintView = scrollView.findViewById(ViewIds.blecqdll_naejrtpSozfNeybrsujuwdlb);
        notificationPermissionPreference.setOnPreferenceClickListener(new NotificationPermissionClickListener(this));

        // ALARM SERVICE -------------------------------------------
        alarmServiceToggle = scrollView.findViewById(ViewIds.blecqdll_xgcjtxajatxvi_msvSqpkNmoperkqybaxk);
        alarmServiceToggle.setKey("ae");
        // The checked state comes from NotificationPrefs rather than a direct read of "ae"; the
        // key still matters because onSharedPreferenceChanged dispatches on it.
        alarmServiceToggle.setChecked(NotificationPrefs.isEnabledByDefault(getActivity()));

        lockedToggle = scrollView.findViewById(ViewIds.blecqdll_xgcjtxajatxvi_msvLxmzxnxwNxnyyboklrpbh);
        lockedToggle.setKey("aj");
        getActivity();
        // lockedToggle is always shown checked and, by the line further down and by
        // refreshEnabledState, always disabled, so the user can read it but not change it.
        lockedToggle.setChecked(true);
        TextView toggleSummary = lockedToggle.summaryView;
        // Unlimited lines and no ellipsis let the four-paragraph summary set below show in full
        // instead of being cut to the view's default length.
        toggleSummary.setMaxLines(Integer.MAX_VALUE);
        toggleSummary.setEllipsize(null);
        lockedToggle.setTitle(getString(StringIds.lhn_byyeq_kqpkLmustywfNhfsxrdoigxud));
        lockedToggle.setSummary(getString(StringIds.lhn_byyeq_kqpkLmustywfNhfsxrdoigxudSccrtdi) + "\n\n" + getString(StringIds.lhn_byyeq_kqpkLmustywfNhfsxrdoigxudSccrtdi2) + "\n\n" + getString(StringIds.lhn_byyeq_kqpkLmustywfNhfsxrdoigxudSccrtdi3) + "\n\n" + getString(StringIds.lhn_byyeq_kqpkLmustywfNhfsxrdoigxudSccrtdi4));
        lockedToggle.setEnabled(false);

        choicePreference = scrollView.findViewById(ViewIds.blecqdll_xgcjtxajatxvi_eedNnyhAjjyxNwjnyumscjccPapzaqjd);
        choicePreference.setKey("ak");
        choicePreference.setEntries(AppUtils.getLocalizedStringArray(ArrayIds.wlicAbfkyNgcjtxajatxvPwbabacz, getActivity()));
        choicePreference.setEntryValues(AppUtils.getLocalizedStringArray(ArrayIds.wlicAbfkyNgcjtxajatxvPwbabaczVpjdld, getActivity()));
        choicePreference.setAdditionalSummary(getString(StringIds.lhn_vucmAvsanNdrrmtlijnhzPjrpfxrh_Iwne).replace("{0}", getString(StringIds.lhn_vucmAvsanNdrrmtlijnhzPjrpfxrh_Mjf)));
        // Stored as a string because the value is read with getString; "2" is used only when "ak"
        // has never been written.
        String valueDef = Integer.toString(2);
        choicePreference.setValue(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("ak", valueDef));

        // Read once and used for both the checked state here and the enabled state of the two
        // missed-notification toggles below.
        boolean isInCallEnabled = NotificationPrefs.isShowInCallNotifications(getActivity());
        inCallNotificationsToggle = scrollView.findViewById(ViewIds.blecqdll_xgcjtxajatxvi_msvMrtgtbSozfNekbfsujuwdlb);
        inCallNotificationsToggle.setChecked(isInCallEnabled);

        missedNotificationsToggle = scrollView.findViewById(ViewIds.blecqdll_xgcjtxajatxvi_msvMrtgtbTlicOdSmmdmbBog);
        missedNotificationsToggle.setChecked(NotificationPrefs.isShowMissedNotifications(getActivity()));

        missedNotificationSoundToggle = scrollView.findViewById(ViewIds.blecqdll_xgcjtxajatxvi_msvMrtgtbNvernyhtfsgwScjlm);
        missedNotificationSoundToggle.setChecked(NotificationPrefs.isMissedNotificationSound(getActivity()));

        // These states hold only while notifications are allowed; refreshEnabledState at the end
        // disables them otherwise.
        missedNotificationsToggle.setEnabled(isInCallEnabled);
        missedNotificationSoundToggle.setEnabled(isInCallEnabled);

        boolean isGateEnabled = NotificationPrefs.isInCallTextOnStatusBar(getActivity());
        gateToggle = scrollView.findViewById(ViewIds.blecqdll_xgcjtxajatxvi_msvIwCoajSozfNekbfsujuwdlb);
        gateToggle.setChecked(isGateEnabled);

        dependentToggle = scrollView.findViewById(ViewIds.blecqdll_xgcjtxajatxvi_msvIwCoajTlicOdSmmdmbBog);
        dependentToggle.setChecked(NotificationPrefs.isShowMissedTextOnStatusBar(getActivity()));

        // Same dependency pattern as above: the status-bar missed text toggle is usable only while
        // the gate toggle's setting is on.
        dependentToggle.setEnabled(isGateEnabled);

        ((Separator) scrollView.findViewById(ViewIds.blecqdll_xgcjtxajatxvi_vmdNxuwuglherwdx)).setTitle(AppUtils.getLocalizedString(StringIds.lhn_byyeq_uupgtqcAwjzcIgryjvbhxmw, getActivity()).toUpperCase());
        alarmServiceToggle.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_xaagNxuwuglherwdx, getActivity()));
        choicePreference.setTitle(getString(StringIds.lhn_vucmAvsanNdrrmtlijnhzPjrpfxrh));

        ((Separator) scrollView.findViewById(ViewIds.blecqdll_xgcjtxajatxvi_vmdMrtgtbNvernyhtfsgwt)).setTitle(AppUtils.getLocalizedString(StringIds.cpeum_rbecwmAzppvhIwnewfmdaxo, getActivity()).toUpperCase());
        inCallNotificationsToggle.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_xaagNxuwuglherwdx, getActivity()));
        missedNotificationsToggle.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_xaagTnyhOlSalcciBtd, getActivity()));
        missedNotificationsToggle.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_ergfMwhqnkAuihrlTopcObSrjafbBqw, getActivity()));
        missedNotificationSoundToggle.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_shfsxrdoigxuSxcdi, getActivity()));
        missedNotificationSoundToggle.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_yskbfrAjjyxbNeybrsujuwdlSvfwl, getActivity()));

        ((Separator) scrollView.findViewById(ViewIds.blecqdll_xgcjtxajatxvi_vmdIwCoajNvernyhtfsgwt)).setTitle(AppUtils.getLocalizedString(StringIds.cpeum_ngCkduAzppvNzcqvnvmdaxog, getActivity()).toUpperCase());
        gateToggle.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_xaagNxuwuglherwdx, getActivity()));
        dependentToggle.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_xaagTnyhOlSalcciBtd, getActivity()));
        dependentToggle.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_ergfIbCyusTnfjOgSdscvgBya, getActivity()));
        // Must run last so the permission-based enabled states are applied on top of the ones set above.
        refreshEnabledState();

        return scrollView;
    }

    @Override
    public final void onPause()
    {
        // These are the same four controls registered in onResume, so no change events reach this
        // fragment while it is paused.
        alarmServiceToggle.setOnPreferenceChangedListener(null);
        choicePreference.setOnPreferenceChangedListener(null);
        inCallNotificationsToggle.setOnPreferenceChangedListener(null);
        gateToggle.setOnPreferenceChangedListener(null);

        super.onPause();
    }

    @Override
    public final void onResume()
    {
        // Listeners are attached before refreshEnabledState runs, and the refresh picks up
        // permission changes made in system settings while the screen was away.
        alarmServiceToggle.setOnPreferenceChangedListener(this);
        choicePreference.setOnPreferenceChangedListener(this);
        inCallNotificationsToggle.setOnPreferenceChangedListener(this);
        gateToggle.setOnPreferenceChangedListener(this);

        super.onResume();
        refreshEnabledState();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Dispatch compares the changed key with each control's key in turn, and only the first
        // match acts.
        if (lockedToggle.getKey().equals(key))
        {
            AlarmScheduler.setNextAlert(getActivity());
        }
        else if (alarmServiceToggle.getKey().equals(key))
        {
            if (NotificationPrefs.isEnabledByDefault(getActivity()))
            {
                // Stopping and then starting the service restarts it so it picks up the newly
                // enabled setting, and the next-alarm notification is redrawn.
                getActivity().stopService(new Intent(getActivity(), AlarmClockApplication.instance.components.alarmServiceClass));

                getActivity().startService(new Intent(getActivity(), AlarmClockApplication.instance.components.alarmServiceClass));
                new AlarmNotifier().updateNextAlarmNotification(getActivity());
            }
            else
            {
                try
                {
                    // Turning the setting off shows a confirmation dialog; on Android O and newer
                    // its message gets one more paragraph.
                    var message = AppUtils.getLocalizedString(StringIds.lhn_byyeq_uupgtqcAwjzcIgryjvbhxmwWlavysz, getActivity());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        message += "\n\n" + getString(StringIds.lhn_veybrsujuwdlbOqo_mnwsolWbfcgwn);

                    ConfirmDialogFragment
                            .newInstance(AppUtils.getLocalizedString(StringIds.lhn_eqwguxy, getActivity()),
                                    message)
                            .show(getParentFragmentManager(), "ao");
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }

                getActivity().stopService(new Intent(getActivity(), AlarmClockApplication.instance.components.alarmServiceClass));
                // The service is stopped, the notification with id 2246 is cancelled, and the
                // service is started again, in that order.
                NotificationManagerCompat.from(getActivity()).cancel(2246);

                getActivity().startService(new Intent(getActivity(), AlarmClockApplication.instance.components.alarmServiceClass));
            }
        }
        else if (inCallNotificationsToggle.getKey().equals(key))
        {
            // The value is read again from preferences so the dependent toggles follow the newly
            // stored state.
            boolean isEnabled = NotificationPrefs.isShowInCallNotifications(getActivity());
            missedNotificationsToggle.setEnabled(isEnabled);
            missedNotificationSoundToggle.setEnabled(isEnabled);
        }
        else if (gateToggle.getKey().equals(key))
        {
            boolean isEnabled = NotificationPrefs.isInCallTextOnStatusBar(getActivity());
            dependentToggle.setEnabled(isEnabled);
        }
        else if (choicePreference.getKey().equals(key))
        {
            // A new list choice reschedules the next alert, the same action taken for
            // lockedToggle's key.
            AlarmScheduler.setNextAlert(getActivity());
        }
    }
}

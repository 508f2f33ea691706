/*
 * Runs the main alarm edit screen. onCreateView binds the preference views, onActivityCreated
 * fills them from the alarm and the profiles table, and onSharedPreferenceChanged writes each edit
 * back to the alarm. onResume registers that change listener and onPause removes it. The
 * vibrateEnabled flag on the shared AlarmFlags instance, set once a time is chosen, controls the
 * time summaries and whether the host's primary button is enabled. Choosing a non-default profile
 * locks the ringtone to that profile's sound. Storage permission requests use codes 21 and 22,
 * moving through a local broadcast receiver, the permission manager and the activity result of a
 * picked file.
 */
package app.alarm.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.b0_2;
import androidx.datastore.preferences.protobuf.AlarmKindNames;
import androidx.datastore.preferences.protobuf.OneBasedIndex;
import androidx.fragment.app.Fragment;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.alarmclock.tutorial.AlarmTutorialActivity;
import com.drabedex.preference.DialogPreference;
import com.drabedex.preference.EditTextPreference;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceClickListener;
import com.drabedex.preference.SunriseSunsetPreference;
import com.drabedex.preference.TimePreference;
import com.drabedex.preference.TimePreferenceV2;
import com.drabedex.preference.TimeValuePreference;
import com.drabedex.preference.TogglePreference;
import com.drabedex.preference.v3.RingtonePreference;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;

import alarm.list.AlarmDisablerFragment;
import app.alarm.days.InfoDialogFragment;
import app.alarm.days.PermissionRequestDialogFragment;
import app.alarm.store.AlarmDatabaseHelper;
import app.alarm2.AlarmFlags;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import app.coroutines.CoroutineUtils;
import app.dialogs.CustomDialogBuilder;
import androidx.core.graphics.drawable.DrawableCompat;
import exception.FragmentLookupException;
import app.logging.DebugLog;
import app.permission.PermissionManager;
import app.permissions.PermissionNames;
import app.permission.PermissionRequestCallback;
import app.permission.PermissionResultListener;
import app.persist.ProfileSaver;
import app.prefs.AlarmPrefs;
import app.prefs.LayoutPrefs;
import app.profile.AlarmData;
import app.profile.ProfileColumns;
import app.profile.ProfileException;
import app.alarm.store.ProfileDao;
import app.res.ArrayIds;
import app.resources4.DrawableIds;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources.StyleIds;
import app.resources2.ViewIds;
import app.ringtone.MediaPlayerActions;
import app.ringtone.StreamType;
import utils.AppUtils;
import media.ringtone.FilePathException;
import media.ringtone.MediaItem;
import media.ringtone.MissingStoragePermissionException;

/**
 * This is a main edit screen (basic settings and sun based settings).
 */
public abstract class AlarmEditBaseFragment extends BaseAlarmFragment implements SharedPreferences.OnSharedPreferenceChangeListener, PermissionResultListener
{
    /**
     * Created in onCreate and passed to the ringtone preference in both onActivityCreated and
     * onResume, so that preference keeps the same instance across pauses.
     */
    public b0_2 mediaPlayerState;
    public ViewGroup preferenceContainer;
    /**
     * Assigned 0 in the static initializer at the end of the class.
     */
    public static final int DEFAULT_CODE;
    public TogglePreference enabledPreference;
    public EditTextPreference labelPreference;
    public TimePreference timePreference;
    public TimePreferenceV2 timePreferenceV2;
    public SunriseSunsetPreference sunrisePreference;
    /**
     * Points at timePreference or timePreferenceV2, chosen in onCreateView by
     * LayoutPrefs.isAfEnabled. Every hour and minute read or write goes through it, so it must be
     * set before loadAlarmValuesIntoPreferences, updateSunriseSummary or onTimeSet run.
     */
    public Preference activeTimePreference;
    public RingtonePreference ringtonePreference;
    public ListPreference profilePreference;
    public Preference testPreference;
    /**
     * Built in onCreate with this fragment and permissionCallback. Its launchPermissionRequest and
     * requestPermission calls are used from the receiver, onActivityResult and onPermissionResult.
     */
    public PermissionManager permissionRequester;
    public MediaPlayerActions mediaPlayerActions;
    /**
     * Kept so onDestroy can dismiss the indefinite snackbar that onRequestPermissionsResult shows
     * after a denial.
     */
    public Snackbar snackbar;

    /**
     * Shows a PermissionRequestDialogFragment, tagged "au", explaining the request before the
     * system dialog appears.
     */
    public final PermissionRequestCallback permissionCallback = new PermissionRequestCallback()
    {
        @Override
        public final void onRequest(RequestPermissionData requestPermissionData)
        {
            PermissionRequestDialogFragment.newInstance(
                requestPermissionData, getString(StringIds.ylcvqixbaxIwgc_RnhoEfjjkzkdSucgypl_Rqdlmaxwb)
            ).show(getParentFragmentManager(), "au");
        }
    };

    /**
     * Used to show the tutorial only once for this screen.
     */
    public abstract int getAlarmId();

    /**
     * Returns if the alarm object is correctly set.
     */
    public abstract boolean isAlarmComplete();

    /**
     * Registered in onResume and unregistered in onPause for "ACTION_ON_PERMISSION_REQUEST". It
     * only reacts while the screen is resumed.
     */
    public final BroadcastReceiver permissionReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            try
            {
                // A missing extra leaves this null, and the next line then throws. The outer catch
                // absorbs that, so the broadcast is ignored.
                RequestPermissionData requestPermissionData = (RequestPermissionData) intent.getParcelableExtra("EXTRA_PERMISSION_DATA");
                int requestCode = requestPermissionData.requestCode;
                // Only the two storage request codes this screen creates are handled. Any other
                // code is dropped without action.
                if (21 == requestCode || 22 == requestCode)
                {
                    boolean askForPermission = intent.getBooleanExtra("EXTRA_ASK_FOR_PERMISSION", false);
                    try
                    {
                        // With EXTRA_ASK_FOR_PERMISSION true, the system permission request is
                        // launched. Otherwise the song list is reloaded, but only for code 21.
                        // Code 22, used for a file picked in onActivityResult, needs no reload.
                        if (askForPermission)
                            permissionRequester.launchPermissionRequest(requestPermissionData);
                        else
                        {
                            if (22 != requestPermissionData.requestCode)
                                ringtonePreference.reloadSongs();
                        }
                    }
                    catch (Exception e2)
                    {
                        e2.printStackTrace();
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Adds the three time-related preferences to the superclass toggling. onActivityCreated passes
     * the negated snooze state, so a snoozed alarm opens with these locked.
     */
    @Override
    public void setChildrenEnabled(boolean enabled)
    {
        super.setChildrenEnabled(enabled);
        timePreference.setEnabled(enabled);
        timePreferenceV2.setEnabled(enabled);
        sunrisePreference.setEnabled(enabled);
    }

    /**
     * Builds a full-width divider (-1 is MATCH_PARENT) one dp tall. The unit is 1, which is DIP,
     * and the pixel size is rounded up, so on a 2.75 density screen 2.75 px becomes 3.
     */
    public final View createDividerView()
    {
        View view = new View(getActivity());
        view.setLayoutParams(
            new LinearLayout.LayoutParams(-1, (int)Math.ceil(TypedValue.applyDimension(1, 1f, getResources().getDisplayMetrics())))
        );
        view.setBackgroundResource(DrawableIds.cx_list_divider_material_dark);
        return view;
    }

    /**
     * Copies the alarm into the preference views. The time branch runs in one of two directions,
     * decided by the soundEnabled and repeatEnabled flags on the shared AlarmFlags instance.
     */
    public void loadAlarmValuesIntoPreferences()
    {
        enabledPreference.setChecked(alarm.flags.hasFlag(1));
        if (TextUtils.isEmpty(alarm.label))
        {
            labelPreference.setText(null);
            labelPreference.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_eolMfghypl, getActivity()));
        }
        else
        {
            labelPreference.setText(alarm.label);
            updateLabelSummary(alarm.label);
        }
        // When both shared flags are off, data flows the other way: the picker's current hour and
        // minute are written into the alarm. If no time has been set yet (vibrateEnabled false),
        // both time preferences show the prompt summary.
        if (!app.alarm.edit.AlarmFlags.getInstance().soundEnabled && !app.alarm.edit.AlarmFlags.getInstance().repeatEnabled)
        {
            if (activeTimePreference != null)
            {
                CoroutineUtils.logMessage("setBasicPreferencesFromAlarmValues");
                alarm.hour = ((TimeValuePreference) activeTimePreference).getHour();
                alarm.minute = ((TimeValuePreference) activeTimePreference).getMinutes();
                if (!app.alarm.edit.AlarmFlags.getInstance().vibrateEnabled)
                {
                    timePreference.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_eolTjat, getActivity()));
                    timePreferenceV2.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_eolTjat, getActivity()));
                }
            }
        }
        else if (activeTimePreference != null)
        {
            ((TimeValuePreference) activeTimePreference).setHour(alarm.hour);
            ((TimeValuePreference) activeTimePreference).setMinutes(alarm.minute);
        }
        sunrisePreference.setLocation(alarm.location);
        SunriseSunsetPreference sunriseSunsetPreference = sunrisePreference;
        AlarmFlags alarmFlags = alarm.flags;
        SunriseSunsetPreference.SunriseSunsetOption sunriseSunsetOption;

        // The sun flags are tested in a fixed order and the first set bit wins. If both 131072 and
        // 262144 are set, DAWN is chosen.
        if (alarmFlags.hasFlag(131072))
            sunriseSunsetOption = SunriseSunsetPreference.SunriseSunsetOption.DAWN;
        else if (alarmFlags.hasFlag(262144))
            sunriseSunsetOption = SunriseSunsetPreference.SunriseSunsetOption.SUNRISE;
        else if (alarmFlags.hasFlag(524288))
            sunriseSunsetOption = SunriseSunsetPreference.SunriseSunsetOption.SUNSET;
        else if (alarmFlags.hasFlag(1048576))
            sunriseSunsetOption = SunriseSunsetPreference.SunriseSunsetOption.DUSK;
        else
            sunriseSunsetOption = SunriseSunsetPreference.SunriseSunsetOption.NONE;
        sunriseSunsetPreference.setSunriseSunsetOption(sunriseSunsetOption);
        sunrisePreference.setMinutesChange(alarm.timeOffset);
        // The sun preference takes the alarm's stored set time as a Calendar, so its sample times
        // are computed for that moment.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(alarm.setTime);
        sunrisePreference.setCalendar(instance);
        updateSunriseSummary();
        ringtonePreference.setDefaultSound(
            MediaItem.createDefaultRingtone(getActivity(), AppUtils.getLocalizedString(StringIds.le_yzukxdoflfg_prurcwdj_mvsanqamlr, getActivity()))
        );
        // Devices reported by AlarmPrefs.isMotoDevice get the notification percentage stream type.
        // All others get the plain percentage stream.
        if (AlarmPrefs.isMotoDevice(getActivity()))
            ringtonePreference.setMediaPlayerStreamType(StreamType.STREAM_TYPE_PERCENTAGE_NOTIFICATION);
        else
            ringtonePreference.setMediaPlayerStreamType(StreamType.STREAM_TYPE_PERCENTAGE);
        // Runs after setDefaultSound so that an empty or default codeName can resolve to the
        // localized default ringtone.
        ringtonePreference.applyRingtone(alarm.codeName, alarm.note);
    }

    /**
     * Kept as a separate method so subclasses can format the label summary. It is called both on
     * load and after a label edit.
     */
    public void updateLabelSummary(String label)
    {
        labelPreference.setSummary(label);
    }

    /**
     * For a sun-based alarm, the visible time preference's summary shows the selected sun option
     * with a sample time. Otherwise the picker is set back to the alarm's hour and minute.
     */
    public final void updateSunriseSummary()
    {
        if (alarm.flags.isSunBased())
        {
            if (LayoutPrefs.isAfEnabled(getActivity()))
                timePreference.setSummary(sunrisePreference.getSelectedOptionWithSampleTime());
            else
                timePreferenceV2.setSummary(sunrisePreference.getSelectedOptionWithSampleTime());
        }
        else
        {
            ((TimeValuePreference) activeTimePreference).setHour(alarm.hour);
            ((TimeValuePreference) activeTimePreference).setMinutes(alarm.minute);
        }
    }

    /**
     * Saves and reschedules the alarm first, then recomputes the selection highlights and the
     * button state from the updated values.
     */
    public void markChangedAndRefresh()
    {
        // This sets the shared AlarmFlags instance, not just this alarm. It drives the time
        // summaries, the selected states and the completeness check in refreshSelectedStates.
        app.alarm.edit.AlarmFlags.getInstance().vibrateEnabled = true;
        saveAlarmAndRefresh();
        refreshSelectedStates();
    }

    /**
     * Schedules the alarm and then refreshes the time summary, because scheduling may move the
     * hour and minute of a sun-based alarm.
     */
    public final void saveAlarmAndRefresh()
    {
        alarm.scheduleAlarm(getActivity(), true);
        updateSunriseSummary();
    }

    /**
     * Schedules the alarm without touching the summaries. It is used for enable toggles, where the
     * displayed time does not change.
     */
    public void saveAlarm()
    {
        alarm.scheduleAlarm(getActivity(), true);
    }

    /**
     * Each preference is highlighted while its value is still missing, for example the label while
     * it is empty.
     */
    public final void refreshSelectedStates()
    {
        labelPreference.setSelected(TextUtils.isEmpty(alarm.label));
        if (timePreference != null)
            timePreference.setSelected(!app.alarm.edit.AlarmFlags.getInstance().vibrateEnabled);
        if (timePreferenceV2 != null)
            timePreferenceV2.setSelected(!app.alarm.edit.AlarmFlags.getInstance().vibrateEnabled);
        if (ringtonePreference != null)
            ringtonePreference.setSelected(TextUtils.isEmpty(alarm.codeName));

        // The host is read before the check. If it or its primary button is missing, the catch
        // below leaves the button as it was.
        AlarmDisablerFragment host = getAlarmHost();
        AlarmEditBaseFragment parent = this;
        BaseAlarm alarm = parent.alarm;
        // The primary button is enabled only when every field is filled: a non-empty label, at
        // least one weekday bit, a ringtone code, alarmKind other than -1, a nonzero snooze time,
        // the time-set flag (vibrateEnabled) and the subclass check isAlarmComplete().
        boolean visible = !TextUtils.isEmpty(alarm.label)
            && alarm.weekDays.daysBits != 0
            && !TextUtils.isEmpty(alarm.codeName)
            && alarm.alarmKind != -1
            && alarm.snoozeTime != 0L
            && app.alarm.edit.AlarmFlags.getInstance().vibrateEnabled
            && parent.isAlarmComplete();

        try
        {
            host.positiveButton = visible;
            host.primaryButton.setEnabled(visible);
        }
        catch (Exception e) {}
    }

    /**
     * Shows the tutorial once for each alarm id, using a default SharedPreferences key made of "k"
     * plus AlarmKindNames.nameOf(getAlarmId()).
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Returns before any field is created when the activity is finishing, so later callbacks
        // must not assume these fields are set.
        if (getActivity().isFinishing())
            return;
        mediaPlayerState = new b0_2();
        mediaPlayerActions = AlarmClockApplication.instance.components.mediaPlayerActions;
        permissionRequester = new PermissionManager(this, permissionCallback);
        int alarmId = getAlarmId();
        String alarmIdStr = AlarmKindNames.nameOf(alarmId);
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).contains("k".concat(alarmIdStr)))
        {
            int alarmId1 = getAlarmId();
            Context context = getActivity();
            // Uses commit rather than apply so the key is written before the tutorial starts. A
            // quick re-creation then does not launch it a second time.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("k".concat(AlarmKindNames.nameOf(alarmId1)), true).commit();
            Intent intent = new Intent(context, AlarmTutorialActivity.class);
            intent.putExtra("l", OneBasedIndex.toIndex(alarmId1));
            context.startActivity(intent);
        }
    }

    /**
     * Order matters here. The ringtone preference gets its playback settings first, the profile
     * list is filled before the alarm values are loaded, and refreshSelectedStates runs last so it
     * sees the final values.
     */
    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        ringtonePreference.setFragment(this);
        ringtonePreference.setMediaPlayerActions(mediaPlayerActions);
        ringtonePreference.setMediaPlayerSate(mediaPlayerState);
        ringtonePreference.setRepeating(true);
        ringtonePreference.setVolume(alarm.maxVolume);
        ringtonePreference.setIncreasing(alarm.flags.hasFlag(4096));
        // The start volume of the increasing ramp comes from getClampedVolume, and its length
        // comes from getRingDuration.
        ringtonePreference.setIncreasingStartValue(alarm.getClampedVolume());
        ringtonePreference.setIncreasingTime(alarm.getRingDuration());
        Cursor query;
        Context applicationContext = getActivity().getApplicationContext();
        String[] columns = ProfileColumns.COLUMNS;
        // The lock is on a string literal. Literals are interned, so any code synchronizing on
        // "sync" shares this lock.
        synchronized ("sync")
        {
            query = AlarmDatabaseHelper.getInstance(applicationContext).getReadableDatabase().query("profiles", columns, null, null, null, null, null);
        }
        // Entry names and values are kept in parallel. Index 0 is the localized "none" entry with
        // value "-1", and each later profile adds its name and its id as a string.
        ArrayList<String> names = new ArrayList<>();
        names.add(AppUtils.getLocalizedString(StringIds.lszlsNtgq, getActivity()));
        ArrayList<String> values = new ArrayList<>();
        values.add("-1");
        long defaultProfileId = -1;
        if (query.moveToFirst())
        {
            do
            {
                AlarmData alarmData = AlarmData.fromCursor(query);
                // The default profile is never offered as a choice. Its id is only remembered so
                // the alarm can be mapped back to "none".
                if (!alarmData.isDefault())
                {
                    names.add(alarmData.name);
                    values.add(Long.toString(alarmData.id));
                }
                else
                    defaultProfileId = alarmData.id;
            }
            while (query.moveToNext());
        }
        query.close();
        if (names.size() > 0)
        {
            CharSequence[] entries = new CharSequence[names.size()];
            names.toArray(entries);
            profilePreference.setEntries(entries);
            CharSequence[] entryValues = new CharSequence[values.size()];
            values.toArray(entryValues);
            profilePreference.setEntryValues(entryValues);
            profilePreference.setVisibility(View.VISIBLE);
        }
        else
            profilePreference.setVisibility(View.GONE);
        // An alarm linked to the default profile shows as "none". If the default id is 5 and
        // lastAction is 5, lastAction becomes -1 and the "-1" entry is selected.
        if (alarm.lastAction == defaultProfileId)
            alarm.lastAction = -1;
        profilePreference.selectValue(Long.toString(alarm.lastAction));
        loadAlarmValuesIntoPreferences();
        setChildrenEnabled(!alarm.isSnoozed());
        refreshProfileSelection();
        updateRingtonePreference();
        refreshSelectedStates();
    }

    /**
     * Reselects the alarm's profile, but only when the superclass firstStart flag is false.
     */
    public void refreshProfileSelection()
    {
        if (!firstStart)
            profilePreference.selectValue(Long.toString(alarm.lastAction));
    }

    /**
     * Decides whether the ringtone can be edited. It is disabled while snoozed, enabled with no
     * tag when there is no profile, and disabled with the profile's sound and name otherwise.
     */
    public final void updateRingtonePreference()
    {
        if (alarm.isSnoozed())
        {
            ringtonePreference.setEnabled(false);
            return;
        }
        if (alarm.lastAction == -1L)
        {
            ringtonePreference.setEnabled(true);
            ringtonePreference.setTag("");
            return;
        }
        AlarmData alarmData;
        try
        {
            // If the profile cannot be loaded, the method returns and the ringtone keeps its
            // earlier enabled state and tag.
            alarmData = new ProfileDao(getActivity()).getProfile(alarm.lastAction);
        }
        catch (ProfileException profileException)
        {
            profileException.printStackTrace();
            return;
        }
        profilePreference.selectValue(Long.toString(alarm.lastAction));
        // A default profile leaves the ringtone as it is. Only the profile selection above is
        // refreshed.
        if (alarmData.isDefault())
            return;
        if (DebugLog.isLoggingEnabled(getActivity()))
        {
            getActivity();
            DebugLog.logMessage("Base: Set ringtone preference.");
        }
        BaseAlarm baseAlarm = alarm;
        RingtonePreference preference = ringtonePreference;
        String ringtoneCode = alarmData.ringtone;
        // A profile with no ringtone falls back to the code "CODE_default_alarm", which is written
        // into the alarm as well.
        if (TextUtils.isEmpty(ringtoneCode))
            ringtoneCode = "CODE_default_alarm";
        baseAlarm.codeName = ringtoneCode;
        preference.setEnabled(false);
        preference.setRingtone(ringtoneCode);
        // The tag shows the profile name in brackets, so a profile named Work gives "[Work]".
        preference.setTag("[" + alarmData.name + "]");
    }

    /**
     * Binds every preference view by id first, so the fields exist even when the fragment is not
     * added. Titles, themes and the active time preference are set up only after the isAdded
     * check.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        ViewGroup view = (ViewGroup) layoutInflater.inflate(LayoutIds.lhn_nhfzyofc_ssgchwjzc_umcw, viewGroup, false);
        container = (ViewGroup) view.findViewById(ViewIds.jslau_qtkAdjsaSccatwoi);
        enabledPreference = (TogglePreference) view.findViewById(ViewIds.jslau_gteo_chzEljiwnl);
        labelPreference = (EditTextPreference) view.findViewById(ViewIds.jslau_gteo_cyhMcbzlpm);
        timePreference = (TimePreference) view.findViewById(ViewIds.jslau_gteo_ystTgvl);
        timePreferenceV2 = (TimePreferenceV2) view.findViewById(ViewIds.jslau_gteo_ystTgvl_e2);
        timePreferenceV2.setTimePickerDialogTheme(StyleIds.Theme_AlarmClock_MaterialTimePicker);
        ringtonePreference = (RingtonePreference) view.findViewById(ViewIds.jslau_gteo_ystRgwnexvu);
        profilePreference = (ListPreference) view.findViewById(ViewIds.jslau_gteo_uthPpxmtum);
        preferenceContainer = (ViewGroup) view.findViewById(ViewIds.jslau_gteo_ubmAbmperwdfeCyfcfbi);
        testPreference = (Preference) view.findViewById(ViewIds.jslau_gteo_ystCfnjvAtqwf);
        sunrisePreference = (SunriseSunsetPreference) view.findViewById(ViewIds.jslau_gteo_ystSswytbmSzgeol);
        // When not added, the method returns with the views bound but untitled and with no active
        // time preference chosen.
        if (!isAdded())
            return view;
        timePreference.setUseDarkAppTheme(true);

        TimePreference timePreference = this.timePreference;
        CustomDialogBuilder dialogBuilder = timePreference.dialogBuilder;
        // Enables the neutral button of the time dialog and wires it to the preference's keyboard
        // listener. The icon matches useDarkAppTheme, which was set to true just above.
        dialogBuilder.neutralVisible = true;

        if (timePreference.useDarkAppTheme)
            dialogBuilder.iconResId = DrawableIds.hardware_keyboard_holo_dark;
        else
            dialogBuilder.iconResId = DrawableIds.hardware_keyboard_holo_light;

        dialogBuilder.neutralClickListener = timePreference.keyboardClickListener;
        // The key "bh" is what onSharedPreferenceChanged compares against to detect sun setting
        // changes.
        sunrisePreference.setKey("bh");
        SunriseSunsetPreference sunriseSunsetPreference = sunrisePreference;
        sunriseSunsetPreference.setUseDarkAppTheme(true);
        Drawable drawable = ContextCompat.getDrawable(sunriseSunsetPreference.getContext(), DrawableIds.baseline_brightness);
        Context context = sunriseSunsetPreference.getContext();
        TypedValue typedValue = new TypedValue();
        // Tints the brightness icon with the theme's colorPrimary, resolved from the preference's
        // own context.
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, typedValue, true);
        DrawableCompat.setTint(drawable, typedValue.data);
        sunriseSunsetPreference.setWidgetImageDrawable(drawable);
        // The location and offset views are hidden, so this screen only shows the sun option
        // choice.
        sunrisePreference.locationView.setVisibility(View.GONE);
        sunrisePreference.offsetView.setVisibility(View.GONE);
        // Only one time preference is shown. The same LayoutPrefs check is repeated below for the
        // titles, and again in updateSunriseSummary, so all three places agree.
        if (LayoutPrefs.isAfEnabled(getActivity()))
        {
            activeTimePreference = timePreference;
            timePreferenceV2.setVisibility(View.GONE);
            timePreference.setVisibility(View.VISIBLE);
        }
        else
        {
            activeTimePreference = timePreferenceV2;
            timePreferenceV2.setVisibility(View.VISIBLE);
            timePreference.setVisibility(View.GONE);
        }
        // Clicking the ringtone preference first passes through a permission check for this
        // fragment.
        ringtonePreference.setOnPreferenceClickListener(new PermissionPreferenceChecker(this));
        enabledPreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_jgmldne, getActivity()));
        labelPreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_rxecspf, getActivity()));
        labelPreference.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_eolMfghypl, getActivity()));
        if (LayoutPrefs.isAfEnabled(getActivity()))
        {
            DialogPreference timePreference2 = this.timePreference;
            if (timePreference2 != null)
            {
                timePreference2.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_ybyo, getActivity()));
                this.timePreference.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_eolTjat, getActivity()));
            }
        }
        else
        {
            Preference timePreference3 = this.timePreferenceV2;
            if (timePreference3 != null)
            {
                timePreference3.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_ybyo, getActivity()));
                this.timePreferenceV2.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_eolTjat, getActivity()));
            }
        }
        this.sunrisePreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_ybyo, getActivity()));
        this.ringtonePreference.setTitle(AppUtils.getLocalizedString(StringIds.lhn_byyeq_jrouimwl, getActivity()));
        this.profilePreference.setTitle(AppUtils.getLocalizedString(StringIds.yyzoqbj, getActivity()));
        this.testPreference.setTitle(AppUtils.getLocalizedString(StringIds.lvycmnyMqxm_dvtatAwjzcCeamc, getActivity()));
        return view;
    }

    /**
     * Dispatches on the changed key, and the first matching preference wins. Every path, including
     * keys that match nothing, ends with refreshSelectedStates.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        if (enabledPreference.getKey().equals(key))
        {
            // Writes the enabled toggle into flag bit 1 and reschedules the alarm straight away.
            alarm.flags.setFlagBits(1, enabledPreference.checked);
            this.saveAlarm();
        } else if (this.labelPreference.getKey().equals(key)) {
            // An empty label brings back the localized placeholder summary. The empty label is
            // still stored in the alarm.
            this.alarm.label = this.labelPreference.getText();
            if (TextUtils.isEmpty(this.alarm.label))
                this.labelPreference.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_eolMfghypl, this.getActivity()));
            else
                this.updateLabelSummary(this.alarm.label);
        } else if (this.activeTimePreference.getKey().equals(key)) {
            // onTimeSet clears all four sun flags and sets the alarm time. setSunTime(NONE) then
            // runs, which makes a manually picked time replace any sun-based setting.
            this.onTimeSet();
            this.alarm.flags.setSunTime(SunriseSunsetPreference.SunriseSunsetOption.NONE);
        } else if (this.ringtonePreference.getKey().equals(key)) {
            // Stores both the ringtone path and its display text, and the two are later restored
            // together by applyRingtone.
            this.alarm.codeName = this.ringtonePreference.getRingtonePath();
            this.alarm.note = this.ringtonePreference.getSelectedSongText();
        } else if (this.profilePreference.getKey().equals(key)) {
            if (DebugLog.isLoggingEnabled(this.getActivity())) {
                StringBuilder sb = new StringBuilder();
                sb.append("Change alarm profile from '");
                sb.append(this.alarm.lastAction);
                sb.append("' to '");
                sb.append(this.profilePreference.getValue());
                sb.append("'");
                this.getActivity();
                DebugLog.logMessage(sb.toString());
            }
            // The value is parsed as a long, so "none" becomes -1. The profile is saved before
            // updateRingtonePreference reads lastAction back.
            this.alarm.lastAction = Long.parseLong(this.profilePreference.getValue());
            new ProfileSaver(this.alarm).save(this.getActivity());
            this.updateRingtonePreference();
            // Fragments at positions 1 and 2 are told to reload when they implement
            // AlarmPrefsCallback. A failed lookup is only printed.
            try {
                Fragment fragment = this.getFragment(1);
                if (fragment instanceof AlarmPrefsCallback) {
                    ((AlarmPrefsCallback) fragment).onRefreshRequested();
                }
                fragment = this.getFragment(2);
                if (fragment instanceof AlarmPrefsCallback) {
                    ((AlarmPrefsCallback) fragment).onRefreshRequested();
                }
            }
            catch (FragmentLookupException fragmentLookupException) {
                fragmentLookupException.printStackTrace();
            }
            // The event name is "cx_" plus the localized label, lowercased with spaces replaced by
            // underscores, so "Edit Alarm" becomes "cx_edit_alarm".
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.getActivity());
            String label = this.getString(StringIds.phLxowjk_EvruAayat);
            Bundle bundle = com.android.billingclient.api.Builders.bundleOf(
                "action_name",
                "Change profile"
            );
            firebaseAnalytics.logEvent(
                "cx_".concat(label.replace(" ", "_").toLowerCase()),
                bundle
            );
        } else if (this.sunrisePreference.getKey().equals(key)) {
            // Unless the stored boolean is true, an info dialog tagged "ba" is shown instead, and
            // the sun settings are not copied into the alarm.
            if (!preferences.getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, getActivity()), false)) {
                InfoDialogFragment infoDialog = InfoDialogFragment.newInstance(
                    AppUtils.getLocalizedString(StringIds.le_yze_thkaubpacIuPawVjkesgw, this.getActivity()),
                    AppUtils.getLocalizedString(StringIds.le_yze_idyOwmmIlov, this.getActivity())
                );
                infoDialog.positiveButtonText = AppUtils.getLocalizedString(StringIds.le_yze_vtoutDwudnypwkux, this.getActivity());
                infoDialog.show(this.getActivity().getSupportFragmentManager(), "ba");
            } else {
                this.alarm.location = this.sunrisePreference.getLocation();
                this.alarm.timeOffset = this.sunrisePreference.getMinutesChange();
                this.alarm.flags.setSunTime(this.sunrisePreference.getSunriseSunsetOption());
                // Copies location, offset and sun option first, so the save and summary refresh
                // that follow see the new values.
                this.markChangedAndRefresh();
            }
        }
        this.refreshSelectedStates();
    }

    static
    {
        DEFAULT_CODE = 0;
    }

    /**
     * Clears all four sun flags before setting the time, so a manual time always turns off
     * sun-based timing.
     */
    public void onTimeSet() {
        CoroutineUtils.logMessage("onTimeSet - base");
        AlarmFlags flags = alarm.flags;
        flags.setDawn(false);
        flags.setSunrise(false);
        flags.setSunset(false);
        flags.setDusk(false);

        // Takes the hour and minute from whichever time preference is active. The boolean true is
        // passed through to setTime unchanged.
        alarm.setTime(
            ((TimeValuePreference) activeTimePreference).getHour(),
            ((TimeValuePreference) activeTimePreference).getMinutes(), getActivity(),
            true
        );
        // Records that a time has been chosen, which refreshSelectedStates needs before it can
        // enable the button.
        app.alarm.edit.AlarmFlags.getInstance().vibrateEnabled = true;
        refreshSelectedStates();
    }

    /**
     * The receiver is removed first, even when the fragment is no longer added. Change listeners
     * are detached only when it is added, matching where onResume attached them.
     */
    @Override
    public void onPause()
    {
        try
        {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(permissionReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (!isAdded())
            super.onPause();
        else {
            enabledPreference.setOnPreferenceChangedListener(null);
            labelPreference.setOnPreferenceChangedListener(null);
            timePreference.setOnPreferenceChangedListener(null);
            timePreferenceV2.setOnPreferenceChangedListener(null);
            ringtonePreference.setOnPreferenceChangedListener(null);
            profilePreference.setOnPreferenceChangedListener(null);
            testPreference.setOnPreferenceClickListener(null);
            sunrisePreference.setOnPreferenceChangedListener(null);
            super.onPause();
        }
    }

    /**
     * Handles a file returned for request 3333 with RESULT_OK (-1) and data present. All other
     * results go to the superclass.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (requestCode == 3333 && resultCode == -1 && intent != null)
        {
            Uri uri = intent.getData();
            // Prepared in advance with request code 22, because both the missing permission and
            // the security exception paths request it.
            RequestPermissionData requestPermissionData = new RequestPermissionData(PermissionNames.getStoragePermission(), 22);
            try
            {
                String path = MediaItem.getPathFromUri(getActivity(), uri);
                // The picked sound is played before the permission check, so a preview can start
                // even when the ringtone ends up not being saved.
                playSound(path);
                // The ringtone is applied when the file lies outside app storage, or when
                // requestPermission returns true. Otherwise the alarm keeps its old ringtone.
                if (!MediaItem.isInAppStorage(path) || permissionRequester.requestPermission(requestPermissionData))
                {
                    ringtonePreference.setRingtone(path);
                    alarm.codeName = path;
                    alarm.note = ringtonePreference.getSelectedSongText();
                }
            }
            catch (MissingStoragePermissionException e)
            {
                permissionRequester.requestPermission(requestPermissionData);
            }
            catch (FilePathException e)
            {
                // With debug logging on, the exception is logged with the first entry of a string
                // array. A toast is always shown, asking the user to pick with a different app.
                if (DebugLog.isLoggingEnabled(getActivity()))
                {
                    String s = AppUtils.getLocalizedStringArray(ArrayIds.whgroqybaxAubfb, getActivity())[0];
                    getActivity();
                    DebugLog.logException(e, s);
                }
                Toast.makeText(getActivity(), AppUtils.getLocalizedString(StringIds.err_UseDifferentAppToPickAFile, getActivity()), Toast.LENGTH_LONG).show();
            }
            catch (SecurityException e)
            {
                permissionRequester.requestPermission(requestPermissionData);
            }
            // Returns here so the superclass never sees request 3333.
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Mirrors onPause. The ringtone's fragment and player settings are set again, listeners are
     * attached, and then the permission receiver is registered.
     */
    @Override
    public void onResume()
    {
        if (!isAdded())
        {
            super.onResume();
            return;
        }
        ringtonePreference.setFragment(this);
        ringtonePreference.setMediaPlayerActions(mediaPlayerActions);
        ringtonePreference.setMediaPlayerSate(mediaPlayerState);
        enabledPreference.setOnPreferenceChangedListener(this);
        labelPreference.setOnPreferenceChangedListener(this);
        timePreference.setOnPreferenceChangedListener(this);
        timePreferenceV2.setOnPreferenceChangedListener(this);
        ringtonePreference.setOnPreferenceChangedListener(this);
        profilePreference.setOnPreferenceChangedListener(this);
        testPreference.setOnPreferenceClickListener(testAlarmClickListener);
        sunrisePreference.setOnPreferenceChangedListener(this);
        super.onResume();
        try
        {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(permissionReceiver, new IntentFilter("ACTION_ON_PERMISSION_REQUEST"));
        }
        catch (Exception e) {}
    }

    /**
     * Only request 21 is handled. A grant value of 0 is PERMISSION_GRANTED, and other codes are
     * ignored.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == 21)
        {
            if (grantResults.length > 0 && grantResults[0] == 0)
                try
                {
                    ringtonePreference.applyRingtone(alarm.codeName, alarm.note);
                    // The song reload waits 100 ms after applyRingtone, on a Handler made for the
                    // current thread.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public final void run()
                        {
                            ringtonePreference.reloadSongs();
                        }
                    }, 100L);
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
            else if (permissions != null && permissions.length > 0)
            {
                // On denial, an indefinite snackbar (-2) offers to retry the same permission with
                // code 21. It stays until onDestroy dismisses it.
                RequestPermissionData requestPermissionData = new RequestPermissionData(permissions[0], 21);
                snackbar = Snackbar.make(getActivity().findViewById(ViewIds.cxMainCoordinatorLayout), getString(StringIds.ylcvqixbaxIwgc_RnhoEfjjkzkdSucgypl_Rqdlmaxwb), -2);
                snackbar.setAction(getString(StringIds.ylcvqixbaxIwgc_CqhypmAhvqck), new PermissionRequestClickListener(this, requestPermissionData));
                snackbar.show();
            }
        }
    }

    /**
     * Unlocks the time preferences and reschedules the alarm.
     */
    @Override
    public void enableContainer()
    {
        setChildrenEnabled(true);
        saveAlarm();
    }

    /**
     * Dismisses any permission snackbar left open, so it does not outlive the fragment.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        BaseTransientBottomBar bar = this.snackbar;
        if (bar != null) {
            bar.dismiss();
        }
    }

    /**
     * A positive answer from the explanation dialog starts the real permission request. A negative
     * answer does nothing.
     */
    @Override
    public final void onPermissionResult(boolean granted, RequestPermissionData requestPermissionData) {
        if (granted) {
            permissionRequester.launchPermissionRequest(requestPermissionData);
        }
    }

    /**
     * Starts the alarm service in test mode with the alarm object as an extra, so the sound can be
     * tried without scheduling anything.
     */
    public final PreferenceClickListener testAlarmClickListener = new PreferenceClickListener()
    {
        @Override
        public final boolean onPreferenceClick(Preference preference)
        {
            if (DebugLog.isLoggingEnabled(getActivity()))
            {
                getActivity();
                DebugLog.logMessage("Test alarm from edit");
            }
            Intent intent = new Intent(getActivity(), AlarmClockApplication.instance.components.alarmServiceClass);
            intent.putExtra("KEY_AlarmRawData", alarm);
            intent.putExtra("INTENT_IsInTestMode", true);
            getActivity().startService(intent);
            return true;
        }
    };
}

/*
 * Drives the alarm editing screen. It finds the alarm to edit, shows its settings on four tab
 * pages, and saves, schedules or dismisses it from three buttons. onActivityCreated takes the
 * alarm from saved state, loads an existing one by id (optionally as a copy), or creates a new one
 * of the requested type with the default profile applied. The shared AlarmFlags singleton records
 * which of these cases applies, and the primary button and onResume read it later to choose
 * between insert and update and between button layouts. After a save or dismissal,
 * refreshAlarmService leaves the editor, and onResume reloads a snoozed alarm to notice when it
 * stops being snoozed.
 */
package alarm.list;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.b0_2;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.alarm.AlarmActionHandler;
import app.alarm.days.InfoDialogFragment;
import app.alarm.edit.AlarmFlags;
import app.alarm.store.AlarmColumns;
import app.alarm.store.AlarmDatabase;
import app.alarm.store.ProfileDao;
import app.base.BaseActivity;
import app.navigation.FragmentDialogController;
import app.alarm2.AlarmException;
import app.alarm2.AlarmFactory;
import app.seltenex.AlarmScheduler;
import app.coroutines.CoroutineUtils;
import app.host.HostActivityCallback;
import app.logging.DebugLog;
import app.main.MainActivityCallback;
import app.pager.PageFragmentAdapter;
import app.permission.PermissionResultListener;
import app.profile.AlarmData;
import app.profile.ProfileException;
import app.rating.RateDialog;
import app.res.ArrayIds;
import app.layout.LayoutIds;
import app.res.MenuIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import app.time.CalendarUtils;
import utils.AppUtils;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.alarmclock.alarm.WorkDaysAlarm;
import com.drabedex.alarmclock.alarmdisabler.options.CitationOptions;
import com.drabedex.alarmclock.alarmdisabler.options.IAlarmDisablerOptions;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Keeps the edited alarm and its views in public fields. AlarmPageChangeListener receives this
 * fragment as its owner.
 */
public class AlarmDisablerFragment extends BaseSettingsFragment implements PermissionResultListener
{
   /**
    * Index of the page the pager opens on. The static block below sets it to 0, the first tab.
    */
   public static final int INITIAL_PAGE;
   /**
    * Null when no alarm could be loaded or created; each button handler then returns at once.
    * Saved and restored as a parcelable under "alarm".
    */
   public BaseAlarm             alarm;
   /**
    * Taken from the alarm. For a copied citation alarm, a fresh citation is written into it and
    * set back on the alarm.
    */
   public IAlarmDisablerOptions disablerOptions;
   public ViewPager2            viewPager;
   public PageFragmentAdapter   pagerAdapter;
   /**
    * Drives the primary button's enabled state in onResume. In this class it is only read from and
    * written to saved state.
    */
   public boolean               positiveButton;
   public MaterialButton        primaryButton;
   public MaterialButton        menuButton;
   public MaterialButton        dismissButton;
   /**
    * Set on the first primary-button tap when flag 1 is unset, so that the second tap goes on to
    * save.
    */
   public boolean               permissionHintShown = false;

   static
   {
      INITIAL_PAGE = 0;
   }

   /**
    * Picks the source of the alarm in this order: saved state, then fragment arguments, then the
    * activity intent's extras. With no intent at all it returns before the pager and title lines
    * run.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState)
   {
      super.onActivityCreated(savedInstanceState);
      if(savedInstanceState != null)
      {
         // disablerOptions is not restored on this path, only the alarm and positiveButton.
         alarm = savedInstanceState.getParcelable("alarm");
         positiveButton = savedInstanceState.getBoolean("positiveButton");
      }
      else
      {
         Bundle bundle;
         if(getArguments() != null)
         {
            bundle = getArguments();
         }
         else
         {
            Intent intent = requireActivity().getIntent();
            if(intent == null)
               return;

            bundle = intent.getExtras();
         }
         // An id key means an existing alarm is opened. Without it, a new alarm of the requested
         // type is created.
         if(bundle != null && bundle.containsKey("com.drabedex.alarmclock.KEYWORD_AlarmId"))
         {
            if(alarm == null)
            {
               // After the next lines: vibrate on, sound and repeat off. A copy request then turns
               // repeat on and keeps sound off.
               AlarmFlags.getInstance().vibrateEnabled = false;
               AlarmFlags.getInstance().soundEnabled = false;
               AlarmFlags.getInstance().repeatEnabled = false;

               AlarmFlags.getInstance().vibrateEnabled = true;

               boolean copy_enabled = bundle.getBoolean("com.drabedex.alarmclock.KEYWORD_CopyAlarm", false);
               if(copy_enabled)
               {
                  AlarmFlags.getInstance().repeatEnabled = true;
                  AlarmFlags.getInstance().soundEnabled = false;
               }

               try
               {
                  // The loader also receives whether this is a copy, taken from repeatEnabled.
                  alarm = AlarmFactory.loadAlarm(bundle.getLong("com.drabedex.alarmclock.KEYWORD_AlarmId"),
                        requireActivity(),
                        AlarmFlags.getInstance().repeatEnabled);

                  disablerOptions = alarm.getDisablerOptions(false, requireActivity());
                  // Copy branch: a space and a localized suffix are appended to the label, and the
                  // schedule is recomputed. For example, label "Work" becomes "Work " followed by
                  // that suffix.
                  if(AlarmFlags.getInstance().repeatEnabled)
                  {
                     if(alarm.isCitation())
                     {
                        // This cast assumes citation alarms always get a CitationOptions from
                        // AlarmDataHelpers.getDisablerOptions. Any other type throws
                        // ClassCastException.
                        CitationOptions citationOptions = (CitationOptions) disablerOptions;
                        citationOptions.citationText = CitationOptions.nextCitation(requireActivity());
                        alarm.setOptions(disablerOptions);
                     }
                     alarm.label += " " + AppUtils.getLocalizedString(StringIds.lvah, requireActivity());
                     alarm.onScheduleChanged(requireActivity(), false);
                  }
                  else
                  {
                     // Plain edit: soundEnabled true marks an existing alarm. The primary button
                     // then updates its row instead of inserting, and onResume shows the edit-mode
                     // buttons.
                     AlarmFlags.getInstance().soundEnabled = true;
                     AlarmFlags.getInstance().repeatEnabled = false;
                  }

                  CoroutineUtils.logMessage(getResourceString(StringIds.phLxowjk_EvruAayat) + ": " + alarm.getTypeName());
               }
               catch(AlarmException e)
               {
                  // A failed load leaves alarm null, so the pager adapter is cleared below and the
                  // buttons do nothing.
                  e.printStackTrace();
               }
            }
         }
         else
         {
            if(alarm == null)
            {
               try
               {
                  // All three flags off mark a new alarm. soundEnabled false makes the primary
                  // button insert a row.
                  AlarmFlags.getInstance().vibrateEnabled = false;
                  AlarmFlags.getInstance().soundEnabled = false;
                  AlarmFlags.getInstance().repeatEnabled = false;

                  // bundle may be null when the intent had no extras; type 0 is then used.
                  int alarmType = bundle != null ? bundle.getInt("com.drabedex.alarmclock.KEYWORD_AlarmType", 0) : 0;
                  alarm = AlarmFactory.createAlarm(alarmType, requireActivity());
               }
               catch(AlarmException e)
               {
                  // On a creation failure the method returns before the title and pager lines run.
                  b0_2.showToast(requireActivity().getApplicationContext(), e.getMessage());
                  return;
               }
               ProfileDao dao = new ProfileDao(requireActivity());

               try
               {
                  AlarmData data = dao.getDefaultProfile();
                  // The default profile's id goes into lastAction before its data is applied to
                  // the alarm.
                  alarm.lastAction = data.id;

                  alarm.applyData(data);
               }
               catch(SQLException e)
               {
                  // A database error is only logged; the alarm is kept and editing continues.
                  e.printStackTrace();
               }
               catch(ProfileException e)
               {
                  // A profile error shows its message and is logged; the alarm is still used.
                  b0_2.showToast(requireActivity().getApplicationContext(), e.getMessage());
                  e.printStackTrace();
               }
               // A new alarm passes true here, whereas a loaded alarm passes false.
               disablerOptions = alarm.getDisablerOptions(true, requireActivity());
               CoroutineUtils.logMessage(getResourceString(StringIds.lhn_isybaxNjns_CallcmAqtdw) + ": " + alarm.getTypeName());
            }
         }
      }
      // Without an alarm the pages have nothing to edit, so none is created.
      if(alarm == null && viewPager != null)
         viewPager.setAdapter(null);
      // The title is changed only for an alarm with a non-empty label.
      if(alarm != null && !TextUtils.isEmpty(alarm.label))
         setScreenTitle(alarm.label);
   }

   /**
    * Unless the permission-result preference is true, a MainActivityCallback host is asked to show
    * its permissions screen. This happens only on a first creation, so a recreated fragment does
    * not show it again. The preference key is itself a localized string, looked up the same way in
    * the primary button and in refreshAlarmService.
    */
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      CoroutineUtils.logMessage(getResourceString(StringIds.lhn_aswxqxNjns_EmpeAtqwfOxCafoic));
      super.onCreate(savedInstanceState);
      FirebaseAnalytics.getInstance(requireActivity());
      String KEY_ManagePermissionRequestResult = AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw,
            requireActivity());
      boolean withPermissionResult = PreferenceManager.getDefaultSharedPreferences(
            requireActivity()).getBoolean(KEY_ManagePermissionRequestResult, false);
      if(!withPermissionResult &&
         requireActivity() instanceof MainActivityCallback)
      {
         if(savedInstanceState == null)
            ((MainActivityCallback) requireActivity()).showPermissionsScreen();
      }
   }

   /**
    * Inflates the screen and fills its content area with one of two layouts. It then wires the
    * three buttons and builds the four-tab pager.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
   {
      final ViewGroup mainView = (ViewGroup) inflater.inflate(LayoutIds.lhn_nhfzyofc_ssgchwjzc, container, false);
      final ViewGroup layoutView = mainView.findViewById(ViewIds.lhn_mtnmAvsan_ayhBfcbesl);
      // An unset preference reads as "1" and selects the first layout. Any other value selects the
      // second.
      final String themeId = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("bo", "1");

      if("1".equals(themeId))
         LayoutInflater.from(requireActivity())
               .inflate(LayoutIds.lhn_nhfzyofc_ssgchwjzc_ugdlxog_jnme, layoutView);
      else
         LayoutInflater.from(requireActivity())
               .inflate(LayoutIds.lhn_nhfzyofc_ssgchwjzc_ugdlxog_prnsc, layoutView);
      // When the activity is finishing, the view is returned before any listener, adapter or tab
      // is set up.
      if(requireActivity().isFinishing())
         return mainView;
      primaryButton = mainView.findViewById(ViewIds.lhn_mtnmAvsan_qrwSlem);
      // Saves and schedules the alarm. When isWakeupRequired is true and the permission-result
      // preference is false, it instead shows a dialog listing the settings that caused this.
      primaryButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            if(alarm == null)
               return;
            if(alarm.isWakeupRequired() &&
               !PreferenceManager.getDefaultSharedPreferences(requireActivity())
                     .getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw,
                           requireActivity()),
                           false))
            {
               String title = AppUtils.getLocalizedString(StringIds.le_yze_thkaubpacIuPawVjkesgw, requireActivity());

               // The message is the reasons joined by a comma and newline inside brackets, then a
               // blank line and a closing text. For example, reasons A and B give "[A,\nB]"
               // followed by "\n\n" and that text. With no reasons it starts with "[]".
               StringBuilder msg = new StringBuilder();

               // Collect the options that are not allowed.
               final Context context = requireActivity();
               ArrayList<String> reasons = new ArrayList<>();
               // Each check is independent, so several reasons can be listed at once.
               if(alarm.alarmType == 6)
                  reasons.add(AppUtils.getLocalizedString(StringIds.lhn_duwluyfCpaeyapdxv_AgzesuAzppv, context));
               if(alarm.isMonthlyCyclic())
                  reasons.add(AppUtils.getLocalizedString(StringIds.lhn_duwluyfCpaeyapdxv_CrovalAzppvRpymqyxpMgwuvaw, context));
               if(alarm.isAnnualCyclic())
                  reasons.add(AppUtils.getLocalizedString(StringIds.lhn_duwluyfCpaeyapdxv_CrovalAzppvRpymqyxpYwjszn, context));
               if(alarm.isDailyCyclic())
                  reasons.add(AppUtils.getLocalizedString(StringIds.lhn_duwluyfCpaeyapdxv_CrovalDonqRlanijjwMkp, context) + ": > 30");
               if(alarm.isMonthlyWeekdayCyclic())
                  reasons.add(AppUtils.getLocalizedString(StringIds.lhn_duwluyfCpaeyapdxv_CrovalDonOoWpnsIsMaxlq, context));
               if(alarm.flags.hasFlag(65536))
                  reasons.add(AppUtils.getLocalizedString(StringIds.lhn_duwluyfCpaeyapdxv_SamuwTpScmxgp, context));
               // Thresholds: more than 7 snoozes, or a snooze interval above 1,800,000 ms, which
               // is 30 minutes.
               if(alarm.snoozeCount > 7)
                  reasons.add(AppUtils.getLocalizedString(StringIds.lhn_duwluyfCpaeyapdxv_SgayrnCcjlc, context) + ": > 7)");
               if(alarm.snoozeInterval > 1800000L)
                  reasons.add(AppUtils.getLocalizedString(StringIds.lhn_duwluyfCpaeyapdxv_SgayrnLsceco, context) + ": > 30 min)");
               if(alarm.flags.isSunTimeEnabled())
                  reasons.add(AppUtils.getLocalizedString(StringIds.lhn_duwluyfCpaeyapdxv_SnzbabfSjlbleAtqwfe, context));

               msg.append("[").append(TextUtils.join(",\n", reasons)).append("]");

               msg.append("\n\n")
                  .append(AppUtils.getLocalizedString(StringIds.le_yze_idyOwmmIlov, requireActivity()));

               final InfoDialogFragment dialog = InfoDialogFragment.newInstance(title, msg.toString());

               dialog.positiveButtonText = AppUtils.getLocalizedString(StringIds.le_yze_vtoutDwudnypwkux, requireActivity());
               dialog.show(requireActivity().getSupportFragmentManager(), "ba");
            }
            else
            {
               // The save runs when flag 1 is set or when the hint toast was already shown once.
               // Otherwise the first tap only shows the toast.
               if(alarm.flags.hasFlag(1) ||
                  permissionHintShown)
               {
                  // On API 29 and later without overlay permission, an explanation dialog appears
                  // at most twice. The counter under "bl" is incremented before the test: stored 0
                  // becomes 1 and 1 becomes 2, both below 3, so each is stored and shown. Stored 2
                  // becomes 3, and nothing is stored or shown. The save goes on in every case.
                  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                  {
                     if(!Settings.canDrawOverlays(requireActivity()))
                     {
                        Context context = requireActivity();
                        int nRequestPermission = 3;
                        final String KEY_ManagePermissionRequestNumber = "bl";
                        int NRep = PreferenceManager.getDefaultSharedPreferences(context)
                              .getInt(KEY_ManagePermissionRequestNumber, 0);
                        NRep++;

                        if(NRep < nRequestPermission)
                        {
                           PreferenceManager.getDefaultSharedPreferences(context)
                                 .edit()
                                 .putInt(KEY_ManagePermissionRequestNumber, NRep)
                                 .apply();

                           final InfoDialogFragment dialog =
                                 InfoDialogFragment.newInstance("", AppUtils.getLocalizedString(StringIds.lhn_AbfkyAdnshIlov, requireActivity()));

                           dialog.positiveButtonText = AppUtils.getLocalizedString(StringIds.ylcvqixbaxIwgc_CqhypmAhvqck,
                                 requireActivity());
                           dialog.show(requireActivity().getSupportFragmentManager(), "be");
                        }

                     }
                  }
                  // With flag 2, repeatCount is reset to snoozeCount.
                  if(alarm.flags.hasFlag(2))
                  {
                     alarm.repeatCount = alarm.snoozeCount;
                  }

                  alarm.flags.setSkipNext(false);
                  alarm.flags.setFlag8(false);

                  alarm.flags.setFlag64(false);
                  alarm.flags.setFlagBits(32, false);
                  alarm.flags.setFlagBits(16, false);

                  final Context applicationContext = requireContext().getApplicationContext();
                  final AlarmDatabase db = new AlarmDatabase(applicationContext);

                  // After scheduling, setTime is pushed 3000 ms later, for example 07:00:00.000
                  // becomes 07:00:03.000. It then passes through findFreeTime via a Calendar, and
                  // snoozeTime is set equal to setTime after each change.
                  alarm.scheduleAlarm(requireContext(), true);
                  alarm.setTime += 3000;
                  alarm.snoozeTime = alarm.setTime;

                  Calendar cal = Calendar.getInstance();
                  cal.setTimeInMillis(alarm.setTime);

                  alarm.findFreeTime(cal, false, requireContext());
                  alarm.setTime = cal.getTimeInMillis();
                  alarm.snoozeTime = alarm.setTime;

                  // Type 1 rows are read as WorkDaysAlarm. When this alarm's day mask differs from
                  // savedWeekDays, a toast is shown and every type 1 row in the database gets the
                  // new mask, is rescheduled and is updated. This happens before the edited alarm
                  // itself is written below.
                  if(alarm.alarmType == 1)
                  {
                     if(alarm.weekDays.mask != alarm.savedWeekDays.mask)
                     {
                        b0_2.showToast(requireContext(),
                              AppUtils.getLocalizedString(StringIds.fvctDqdlIxAumAayatdWmhjCtkfpfr,
                                    requireContext()));
                        // Apply the new working days to all work-days alarms.
                        int workDays = alarm.weekDays.mask;
                        if(DebugLog.isLoggingEnabled(applicationContext))
                           DebugLog.logMessage("updateWorkingDays()");
                        Cursor cursor = db.getAlarmsByType(1);
                        // An empty cursor skips the loop, and the cursor is closed afterwards.
                        if(cursor.moveToFirst())
                        {
                           do
                           {
                              WorkDaysAlarm workDaysAlarm = new WorkDaysAlarm(applicationContext, cursor, false);
                              workDaysAlarm.setWeekDays(workDays, applicationContext);
                              workDaysAlarm.onScheduleChanged(applicationContext, false);
                              db.updateAlarm(workDaysAlarm);
                           }
                           while(cursor.moveToNext());
                        }
                        cursor.close();
                     }
                  }
                  FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());

                  final String operationAlarm;
                  // soundEnabled false (a new or copied alarm) inserts a row; true (an existing
                  // alarm) updates it. The analytics event is "cx_" plus the operation name with
                  // spaces turned into underscores, lowercased. For example, "New Alarm" gives
                  // "cx_new_alarm".
                  if(!AlarmFlags.getInstance().soundEnabled)
                  {
                     operationAlarm = getResourceString(StringIds.phLxowjk_CjnbhtAuhcv);
                     db.insertAlarm(alarm);
                  }
                  else
                  {
                     operationAlarm = getResourceString(StringIds.phLxowjk_UhmbhtAuhcv);
                     db.updateAlarm(alarm);
                  }
                  firebaseAnalytics.logEvent("cx_" + operationAlarm.replace(" ", "_").toLowerCase(),
                        com.android.billingclient.api.Builders.bundleOf("disabler", BaseAlarm.getDisablerName(alarm)));

                  if(alarm.flags.hasFlag(1))
                     b0_2.showSnoozeToast(alarm, requireContext());

                  if(DebugLog.isLoggingEnabled(requireContext()))
                  {
                     String logText = "Alarm set to: " + CalendarUtils.formatTime(alarm.setTime);

                     DebugLog.logMessage(logText);
                  }
                  // Runs only after the row is written. refreshAlarmService then shows the rate
                  // dialog and leaves the editor.
                  AlarmScheduler.setNextAlert(requireContext());
                  refreshAlarmService();
               }

               else
               {
                  // The first tap without flag 1 only marks the hint as shown and shows a toast;
                  // the next tap saves.
                  permissionHintShown = true;
                  b0_2.showLocalizedToast(StringIds.jslauUuwmdw_AzppvIdDqifuxov, requireContext());
               }
            }
         }
      });
      menuButton = mainView.findViewById(ViewIds.lhn_mtnmAvsan_qrwMzam);

      // Builds a new popup menu on each tap and replaces its first item's title with a localized
      // string. The recognised item opens an info dialog whose arguments carry the alarm's rowId
      // under the alarm-id key. Any other item returns false and is left unhandled.
      menuButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            if(alarm == null)
               return;
            final FragmentActivity activity = requireActivity();
            final PopupMenu popup = new PopupMenu(activity,
                                              menuButton,
                                              Gravity.NO_GRAVITY);
            final android.view.Menu menu = popup.getMenu();
            popup.getMenuInflater().inflate(MenuIds.lhn_uusn_ovruoayat_cwequmb, menu);
            menu.getItem(0).setTitle(getResourceString(StringIds.le_kcjyhz_vnmsic));
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
            {
               @Override
               public boolean onMenuItemClick(MenuItem item)
               {
                  final int itemId = item.getItemId();
                  if(itemId == ViewIds.lhn_uusn_ovruAayat_mmbjmq)
                  {
                     final InfoDialogFragment dialog = InfoDialogFragment.newInstance(
                           AppUtils.getLocalizedString(StringIds.vhtw_qqtdwDnmsigxu, requireContext()),
                           AppUtils.getLocalizedString(StringIds.vhtw_qwxYymSvftDnspcmTmbeAdjsa, requireContext()));

                     final Bundle args = dialog.getArguments();
                     try
                     {
                        args.putLong("com.drabedex.alarmclock.KEYWORD_AlarmId", alarm.rowId);
                        dialog.setArguments(args);
                        dialog.positiveButtonText = getResourceString(StringIds.le_kcjyhz_vnmsic);
                        dialog.show(((FragmentActivity) requireContext()).getSupportFragmentManager(), "d");
                     }
                     catch(IllegalStateException e)
                     {
                        e.printStackTrace();
                     }
                     return true;
                  }
                  else
                  {
                     return false;
                  }
               }
            });
            // Show the popup unless it is already showing.
            popup.show();
         }
      });
      dismissButton = mainView.findViewById(ViewIds.lhn_mtnmAvsan_qrwDtbuyxl);

      dismissButton.setText(getResourceString(StringIds.mpdvqix));

      // For a disabler alarm, the alarm is sent as a parcelable extra to the application's alarm
      // service class with test mode off, and nothing else changes. Otherwise the alarm is
      // dismissed, its notification is cancelled, the buttons return to set mode, the next alert
      // is recomputed and ACTION_ALARM_DISMISSED is broadcast locally.
      dismissButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            if(alarm == null)
               return;
            if(alarm.isDisabler())
            {
               Intent startIntent = new Intent(requireActivity(), AlarmClockApplication.instance.components.alarmServiceClass);
               startIntent.putExtra("KEY_AlarmRawData", alarm);
               startIntent.putExtra("INTENT_IsInTestMode", false);

               requireActivity().startService(startIntent);
            }
            else
            {
               // With flag 512, refreshAlarmService (rate dialog and navigation away) runs before
               // the dismissal itself.
               if(alarm.flags.hasFlag(512))
                  refreshAlarmService();
               AlarmActionHandler action = new AlarmActionHandler(alarm);
               action.dismissAlarm(requireContext(), false);
               NotificationManagerCompat.from(requireContext()).cancel(
                     2247);
               showSetAlarmButtons();
               AlarmScheduler.setNextAlert(requireContext());

               LocalBroadcastManager.getInstance(requireActivity())
                     .sendBroadcast(new Intent("ACTION_ALARM_DISMISSED"));
            }
         }
      });

      final Bundle   args     = getArguments();
      viewPager = mainView.findViewById(ViewIds.nktcAbfkyFjjhatlc_ajouw);

      // The adapter receives this fragment, an empty fragment cache, the arguments, and the alarm
      // type taken from them, which is 0 when they are absent.
      final PageFragmentAdapter adapter = new PageFragmentAdapter(this);
      adapter.fragments = new SparseArray<>();
      AppUtils.getLocalizedStringArray(ArrayIds.whgroqybaxAubfb, requireActivity());
      adapter.args = args;
      adapter.alarmType = args != null ? args.getInt("com.drabedex.alarmclock.KEYWORD_AlarmType", 0) : 0;
      getLifecycle();
      pagerAdapter = adapter;
      viewPager.setAdapter(pagerAdapter);

      ViewPager2.OnPageChangeCallback pageChangeCallback =
            new AlarmPageChangeListener(this);
      viewPager.registerOnPageChangeCallback(pageChangeCallback);
      viewPager.setCurrentItem(INITIAL_PAGE);

      // Four tabs take their titles from the first four entries of the string array. If it has
      // fewer entries, this throws ArrayIndexOutOfBoundsException.
      TabLayout tabLayout = mainView.findViewById(ViewIds.lhn_mtnmAvsan_iykLlhwky);

      String[] array =
            AppUtils.getLocalizedStringArray(ArrayIds.whgroqybaxAubfb,
                  requireActivity());
      TabLayout.Tab tab;
      tab = tabLayout.newTab();
      tab.setText(array[0]);
      // The second argument is true only while there are no tabs yet, i.e. for the first tab.
      tabLayout.addTab(tab, tabLayout.getTabCount() == 0);

      tab = tabLayout.newTab();
      tab.setText(array[1]);
      tabLayout.addTab(tab, tabLayout.getTabCount() == 0);

      tab = tabLayout.newTab();
      tab.setText(array[2]);
      tabLayout.addTab(tab, tabLayout.getTabCount() == 0);

      tab = tabLayout.newTab();
      tab.setText(array[3]);
      tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
      // The strategy receives the same title array, and the mediator takes its tab count from the
      // pager adapter.
      TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout,
            viewPager,
            new ThemedTabConfigurationStrategy(array));
      // Attach the tabs to the pager; the adapter must already be set on viewPager.
      tabLayoutMediator.attach();
      return mainView;
   }

   /**
    * Logs a localized lifecycle message, then delegates. onPause and onResume also log first.
    */
   @Override
   public void onDestroy()
   {
      CoroutineUtils.logMessage(getResourceString(StringIds.lhn_aswxqxNjns_EmpeAtqwfOxDnthgmh));
      super.onDestroy();
   }

   @Override
   public void onPause()
   {
      CoroutineUtils.logMessage(getResourceString(StringIds.lhn_aswxqxNjns_EmpeAtqwfOxPjvgt));
      super.onPause();
   }

   /**
    * Sets the three buttons for edit or new mode. For a snoozed alarm it then reloads the alarm to
    * see whether the snooze has ended. Last, a HostActivityCallback host is asked to refresh its
    * UI.
    */
   @Override
   public void onResume()
   {
      CoroutineUtils.logMessage(getResourceString(StringIds.lhn_aswxqxNjns_EmpeAtqwfOxRntibc));
      // Before isReady(), or without an alarm, the buttons are left untouched.
      if(!isReady() || alarm == null)
      {
         super.onResume();
         return;
      }

      // Existing alarm: while snoozed, the primary button and the menu are hidden and dismiss is
      // shown; when not snoozed, the reverse. New or copied alarm: a different label, primary
      // visible, menu invisible and dismiss gone. In both cases the primary button's enabled state
      // follows positiveButton.
      if(AlarmFlags.getInstance().soundEnabled)
      {
         primaryButton.setText(
               AppUtils.getLocalizedString(StringIds.le_kcjyhz_myeoic, requireContext()));

         primaryButton.setVisibility(alarm.isSnoozed() ? View.GONE : View.VISIBLE);
         primaryButton.setEnabled(positiveButton);

         menuButton.setVisibility(alarm.isSnoozed() ? View.INVISIBLE : View.VISIBLE);
         dismissButton.setVisibility(alarm.isSnoozed() ? View.VISIBLE : View.GONE);
      }
      else
      {
         primaryButton.setText(AppUtils.getLocalizedString(StringIds.le_kcjyhz_kjws,
               requireContext()));
         primaryButton.setVisibility(View.VISIBLE);
         primaryButton.setEnabled(positiveButton);

         menuButton.setVisibility(View.INVISIBLE);
         dismissButton.setVisibility(View.GONE);
      }
      super.onResume();
      if(alarm.isSnoozed())
      {
         try
         {
            // Reloads by rowId with copy off and replaces the in-memory alarm. If it is no longer
            // snoozed, the editor may be left (flag 512), the buttons reset, and
            // ACTION_ALARM_DISMISSED is broadcast 250 ms later on a Handler.
            alarm = AlarmFactory.loadAlarm(alarm.rowId, requireActivity(), false);
            if(!alarm.isSnoozed())
            {
               if(alarm.flags.hasFlag(512))
                  refreshAlarmService();

               showSetAlarmButtons();
               // Taken now: refreshAlarmService has left the editor by the time this runs.
               final FragmentActivity activity = requireActivity();
               new Handler().postDelayed(new Runnable()
               {
                  @Override
                  public void run()
                  {
                     LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(
                           "ACTION_ALARM_DISMISSED"));
                  }
               }, 250);
            }
         }
         catch(AlarmException e)
         {
            // A failed reload keeps the previous alarm instance.
            e.printStackTrace();
         }
      }
      if(requireActivity() instanceof HostActivityCallback)
         ((HostActivityCallback) requireActivity()).refreshUi();
   }

   /**
    * Only the alarm and positiveButton are saved; onActivityCreated reads both back under the same
    * keys.
    */
   @Override
   public void onSaveInstanceState(Bundle outState)
   {
      super.onSaveInstanceState(outState);
      outState.putParcelable("alarm", alarm);
      outState.putBoolean("positiveButton", positiveButton);
   }

   @Override
   public void finalize() throws Throwable
   {
      super.finalize();
   }

   /**
    * Primary and menu become visible, dismiss is gone, and primary gets the same label as an
    * existing alarm in onResume. The buttons must already have been assigned by onCreateView.
    */
   public void showSetAlarmButtons()
   {
      primaryButton.setVisibility(View.VISIBLE);
      menuButton.setVisibility(View.VISIBLE);
      dismissButton.setVisibility(View.GONE);
      primaryButton.setText(AppUtils.getLocalizedString(StringIds.le_kcjyhz_myeoic, requireContext()));
   }

   /**
    * Forwards the permission result as a local ACTION_ON_PERMISSION_REQUEST broadcast. The
    * broadcast carries the request data and whether the request will be shown.
    */
   @Override
   public void onPermissionResult(boolean willBeShown, RequestPermissionData requestPermissionData)
   {
      Intent localIntent = new Intent("ACTION_ON_PERMISSION_REQUEST");
      localIntent.putExtra("EXTRA_PERMISSION_DATA", requestPermissionData);
      localIntent.putExtra("EXTRA_ASK_FOR_PERMISSION", willBeShown);

      LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localIntent);
   }

   public com.drabedex.alarmclock.application.AlarmClockApplication getAppConfig()
   {
      return com.drabedex.alarmclock.application.AlarmClockApplication.instance;
   }

   /**
    * Initializes the application's state store with 0 if needed, shows the rate dialog, then
    * navigates away. The dialog is skipped only when the permission-result preference is false,
    * the context is a MainActivityCallback and that callback is showing permissions.
    */
   public void refreshAlarmService()
   {
      CoroutineUtils.logMessage(getResourceString(StringIds.lhn_aswxqxNjns_EmpeAtqwfFsfrtv));
      if(!getAppConfig().stateStore.isInitialized())
         getAppConfig().stateStore.initialize(0);

      final String   KEY_ManagePermissionRequestResult = AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, requireContext());
      final boolean withPermissionResult = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getBoolean(KEY_ManagePermissionRequestResult, false);
      if(!withPermissionResult && requireContext() instanceof MainActivityCallback)
      {
         final MainActivityCallback activity = (MainActivityCallback) requireContext();
         if(!activity.isShowingPermissions())
            RateDialog.getInstance(requireActivity()).show();
      }
      else
         RateDialog.getInstance(requireActivity()).show();
      // The editor is left: back to the screen it was opened from, else the list.
      FragmentDialogController controller = (FragmentDialogController) ((BaseActivity<?>) requireActivity()).helper;
      if(!controller.changer.goBack())
         controller.changer.changeIndex(0);
   }

}

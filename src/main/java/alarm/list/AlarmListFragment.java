/*
 * Runs the alarm list screen. A RecyclerView is filled from an AlarmListLoader under loader id 4,
 * and a bottom app bar offers filtering by alarm type, sorting and navigation. A floating add
 * button opens a popup of alarm types that leads into the editor. onCreate starts the loader,
 * onCreateView builds and wires the views, and onActivityCreated attaches the adapter and hides
 * the content until the first result arrives. onLoadFinished fills the adapter, updates the banner
 * and type label, and invalidates the menu so the per-type counts are rebuilt. Filter and sort
 * picks write a preference and call reloadAlarms, and a time broadcast receiver registered in
 * onResume and removed in onPause triggers the same reload.
 */
package alarm.list;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppPackageName;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.days.InfoDialogFragment;
import app.alarm.edit.AlarmFlags;
import app.alarm.list.ItemClickListener;
import app.alarm.list.AlarmListAdapter;
import app.alarm.list.AlarmListLoader;
import app.alarm.store.AlarmColumns;
import app.alarm.store.AlarmDatabase;
import app.alarm.store.AlarmDatabaseHelper;
import app.alarm.ui.BaseMainActivity;
import app.navigation.FragmentDialogController;
import app.analytics.AnalyticsTracker;
import app.base.ScreenId;
import app.main.MainActivityCallback;
import app.coroutines.CoroutineUtils;
import app.features.FeatureGate;
import app.host.HostActivityCallback;
import androidx.appcompat.view.SupportMenuInflater;
import app.prefs.AlarmPrefs;
import app.rating.RateDialog;
import app.rating.RatingConditions;
import app.time.CalendarUtils;
import app.update.ExpirationDialogs;
import app.cycle.CycleCalculator;
import utils.AppUtils;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the callback for a loader that yields a List<Object> for the adapter. The
 * shared-preference callback it also implements is left with an empty body.
 */
@ScreenId(0)
public class AlarmListFragment extends BaseSettingsFragment implements LoaderManager.LoaderCallbacks<List<Object>>, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Assigned in onCreateView, and also used by FabClickListener as the anchor for its popup.
     */
    public FloatingActionButton addButton;

    /**
     * Static, so one value is shared by every instance and survives recreation of the fragment.
     * reloadAlarms and onPause store the first visible row here, and onLoadFinished scrolls back
     * to it.
     */
    public static int savedScrollPosition = 0;

    /**
     * Must be found in onCreateView before onActivityCreated runs, because setEmptyVisible throws
     * when this is null.
     */
    public View
            emptyView;

    /**
     * reloadAlarms resets subtitleText to its default text. alarmTypeLabel names the active type
     * filter and is hidden for the all-types value -2.
     */
    public TextView
            subtitleText,
            alarmTypeLabel;

    /**
     * Starts true, so the setEmptyVisible(false) call in onActivityCreated really switches the
     * views. Later calls with an unchanged value return early.
     */
    public boolean
            isContentShown = true;

    /**
     * Created in onCreateView and set to null in onDestroy, which is why onLoaderReset checks it
     * first. Its item count decides whether most bottom-bar items are visible.
     */
    public AlarmListAdapter
            alarmAdapter;

    public RecyclerView
            recyclerView;

    /**
     * Null until onCreateView runs, so reloadAlarms, onPause and onLoadFinished check it before
     * reading or restoring the scroll position.
     */
    public LinearLayoutManager
            layoutManager;

    /**
     * Passed to String.format in onOptionsItemSelected to build the URI it opens.
     */
    public AppPackageName
            appPackageName;

    /**
     * Created in onCreate on the thread that runs it. It is passed to registerReceiver so that
     * timeChangeReceiver.onReceive runs on that thread.
     */
    public Handler
            handler;

    public BottomAppBar
            bottomAppBar;

    /**
     * Checked in sendAlarmTypeEvent before the editor opens for any type except 9.
     */
    public FeatureGate
            alarmChecker;

    /**
     * nextAlarmContainer is shown only while AlarmPrefs reports alarms as off. alarmsContainer is
     * shown only when the flag query in onCreateView and onResume finds at least one row.
     */
    public LinearLayout
            nextAlarmContainer,
            alarmsContainer;

    public TextView
            nextAlarmText;

    /**
     * Cleared at the end of the first onResume. The first resume therefore skips reloadAlarms,
     * because the initLoader call in onCreate already supplies the first result.
     */
    public boolean
            isFirstLoad = true;

    /**
     * Rebuilt on every onCreateOptionsMenu pass from the type values that have at least one alarm.
     * For example, two quick alarms and nothing else give [-2, 10].
     */
    public ArrayList<Integer>
            alarmTypeIds;

    public AnalyticsTracker
            analyticsTracker;

    /**
     * Registered in onResume for the time-tick, time-changed and timezone-changed broadcasts. Each
     * broadcast restarts the loader so time-dependent rows are rebuilt. The tick arrives once a
     * minute, so a resumed list reloads that often.
     */
    public final BroadcastReceiver
            timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            reloadAlarms();
        }
    };

    /**
     * Handles the bottom bar's own menu. Type-filter items store one of the values -2, 10, 0, 1,
     * 7, 9, 8 or 71 and reload, which is the same value table that onCreateOptionsMenu counts.
     * Sort items store 1 to 3 and reload, and the remaining items navigate or show a dialog.
     */
    public final Toolbar.OnMenuItemClickListener
            menuItemListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public final boolean onMenuItemClick(MenuItem menuItem)
        {
            // The value -2 stands for all types: onLoadFinished hides the type label for it, and
            // onCreateOptionsMenu counts it with the all-alarms query.
            if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_tvduAslaui_Axv)
            {
                AlarmPrefs.setAlarmType(-2, getActivity());
                reloadAlarms();
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_tvduAslaui_Qgsut)
            {
                AlarmPrefs.setAlarmType(10, getActivity());
                reloadAlarms();
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_tvduAslaui_Ehojheon)
            {
                AlarmPrefs.setAlarmType(0, getActivity());
                reloadAlarms();
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_tvduAslaui_Wabcmbmh)
            {
                AlarmPrefs.setAlarmType(1, getActivity());
                reloadAlarms();
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_tvduAslaui_Ckmdrd)
            {
                AlarmPrefs.setAlarmType(7, getActivity());
                reloadAlarms();
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_tvduAslaui_Tuwwa)
            {
                AlarmPrefs.setAlarmType(9, getActivity());
                reloadAlarms();
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_tvduAslaui_Azi)
            {
                AlarmPrefs.setAlarmType(8, getActivity());
                reloadAlarms();
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_tvduAslaui_Bublqeon)
            {
                AlarmPrefs.setAlarmType(71, getActivity());
                reloadAlarms();
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_tcgrAslaui_ukTavf)
            {
                // Sort order values 1, 2 and 3 follow the submenu order whose titles
                // onCreateOptionsMenu fills from the sort-order string array.
                AlarmPrefs.setSortOrder(1, getActivity());
                reloadAlarms();
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_tcgrAslaui_ukEfjcztb)
            {
                AlarmPrefs.setSortOrder(2, getActivity());
                reloadAlarms();
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_tcgrAslaui_ukNsvf)
            {
                AlarmPrefs.setSortOrder(3, getActivity());
                reloadAlarms();
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_esacclAuihrl)
            {
                // Starts the activity class held in the application's components, with the int
                // extra "n" set to 1.
                Intent intent = new Intent(getActivity(), AlarmClockApplication.instance.components.notificationActivityClass);
                intent.putExtra("n", 1);
                startActivity(intent);
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_uiglOmqAtqwfe)
            {
                // Screen indexes 28 and 30 here are the same ones onOptionsItemSelected uses, so
                // both menus open the same screens for those items.
                getController().changer.changeIndex(31);
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_hsiPav)
            {
                getController().changer.changeIndex(28);
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_eccycl)
            {
                getController().changer.changeIndex(30);
                return true;
            }
            else if(menuItem.getItemId() == app.resources2.ViewIds.cvzujqwMqxm_SyxnNlicAbfky)
            {
                // A SQLException from the lookup is only printed. The null that remains then means
                // no dialog is shown.
                BaseAlarm baseAlarm = null;
                try
                {
                    baseAlarm = BaseAlarm.getNextAlarm(getActivity());
                }
                catch(SQLException e)
                {
                    e.printStackTrace();
                }

                if(baseAlarm != null)
                {
                    try
                    {
                        // Uses the next alarm's label as the dialog title and a localized question
                        // ending in "?" as the message. show can throw IllegalStateException once
                        // the fragment manager has saved its state; in that case the dialog is
                        // skipped.
                        InfoDialogFragment dialog = InfoDialogFragment.newInstance(baseAlarm.label, getString(ads.consent.StringIds.lvycmnyMqxm_tyxnNlicAbfky) + "?");
                        dialog.positiveButtonText = getString(ads.consent.StringIds.lhn_kesmqhlMfbj_brty);
                        dialog.show(getParentFragmentManager(), "aw");
                    }
                    catch(IllegalStateException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            // Reached for ids not matched above and also after the next-alarm branch, which
            // returns false even when its dialog was shown.
            return false;
        }
    };

    /**
     * Handed to the adapter in onCreateView; each row calls back into this fragment through it.
     */
    public final AlarmItemListener
            alarmItemListener = new AlarmItemListener(this);

    /** Given to each row of the list; the row opens the alarm's editor through this fragment. */
    public static final class AlarmItemListener implements ItemClickListener {
        public final AlarmListFragment fragment;

        public AlarmItemListener(AlarmListFragment fragment)
        {
            this.fragment = fragment;
        }
    }

    /**
     * Built in the constructor because it holds a reference to this fragment.
     */
    public final FabClickListener
            fabClickListener;

    public AlarmListFragment()
    {
        fabClickListener = new FabClickListener(this);
    }

    /** The navigation controller of the host activity. */
    public final FragmentDialogController getController()
    {
        return ((BaseMainActivity) getActivity()).helper;
    }

    /**
     * Saves the scroll position first, so onLoadFinished can return to it. restartLoader with id 4
     * drops the previous loader and its data, and the new list arrives in onLoadFinished. The "br"
     * flag is always false here, unlike the limited-mode start in onCreate. This also undoes the
     * limited-mode subtitle that onCreateView may have set.
     */
    public final void reloadAlarms()
    {
        if(layoutManager != null)
        {
            savedScrollPosition = layoutManager.findFirstVisibleItemPosition();
        }
        subtitleText.setText(AppUtils.getLocalizedString(ads.consent.StringIds.yyzpDyfeaq_Lposgwn, getActivity()));
        Bundle args = new Bundle();
        args.putBoolean("br", false);
        LoaderManager.getInstance(AlarmListFragment.this).restartLoader(4, args, AlarmListFragment.this);
    }

    /**
     * Passing true shows the list: the empty view is hidden, the bottom bar shown, and
     * MainActivityCallback.onAlarmsShown is called while the boolean preference is false. Passing
     * false does the reverse. Example: onActivityCreated passes false while isContentShown is
     * true, so the views switch; onLoadFinished later passes true and switches them back.
     */
    public final void setEmptyVisible(boolean visible)
    {
        if(emptyView == null)
        {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        if(isContentShown == visible)
        {
            return;
        }
        isContentShown = visible;
        if(visible)
        {
            emptyView.setVisibility(View.GONE);
            bottomAppBar.setVisibility(View.VISIBLE);

            // The preference key is a localized string and defaults to false. The same key gates
            // the limited-mode loader, the subtitle and several menu items elsewhere in this
            // class.
            if(!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(AppUtils.getLocalizedString(ads.consent.StringIds.lhn_sud_IcPapVtpbpzw, getActivity()), false))
            {
                if(getActivity() instanceof MainActivityCallback)
                {
                    ((MainActivityCallback) getActivity()).onAlarmsShown();
                }
            }
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
            bottomAppBar.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is attached here because recyclerView and alarmAdapter are created in
     * onCreateView. setEmptyVisible(false) keeps the bottom bar hidden until the first load
     * finishes.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setAdapter(alarmAdapter);
        setEmptyVisible(false);
        setHasOptionsMenu(true);
    }

    /**
     * args is null for the plain initLoader calls in onCreate. Otherwise it carries the "br"
     * boolean.
     */
    @Override
    public final Loader<List<Object>> onCreateLoader(int id, Bundle args)
    {
        return new AlarmListLoader(getActivity(), args);
    }

    /**
     * Creates the helpers, then starts loader id 4 exactly once per instance; initLoader reuses an
     * existing loader with that id. The "br" flag is set to true only when the preference is false
     * and the host reports limited mode. On Android 12 and later, it also shows an info dialog
     * when exact alarms can't be scheduled.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        CoroutineUtils.logMessage(getString(ads.consent.StringIds.lhn_aswxqxNjns_AuhcvaLnlfOfCssprn));
        super.onCreate(savedInstanceState);
        // getController casts the activity to BaseMainActivity, so this fragment needs such a host
        // from onCreate on.
        appPackageName = new AppPackageName(getController().activity, 1);
        alarmChecker = new FeatureGate();
        handler = new Handler();

        analyticsTracker = new AnalyticsTracker(getActivity());

        if(!PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(AppUtils.getLocalizedString(ads.consent.StringIds.lhn_sud_IcPapVtpbpzw, getContext()), false))
        {
            if(getContext() instanceof MainActivityCallback && ((MainActivityCallback) getContext()).isLimitedMode())
            {
                Bundle args = new Bundle();
                args.putBoolean("br", true);
                LoaderManager.getInstance(AlarmListFragment.this).initLoader(4, args, AlarmListFragment.this);
            }
            else
            {
                LoaderManager.getInstance(AlarmListFragment.this).initLoader(4, null, AlarmListFragment.this);
            }
        }
        else
        {
            LoaderManager.getInstance(AlarmListFragment.this).initLoader(4, null, AlarmListFragment.this);
        }

        // deviceTypes is inherited from BaseSettingsFragment and is limited here to phones.
        deviceTypes = new HashSet<BaseSettingsFragment.DeviceType>(Arrays.asList(BaseSettingsFragment.DeviceType.PHONE));

        // Logs a Firebase "screen_view" event with one "screen_name" parameter, so the Bundle is
        // sized 1.
        String screenName = getString(ads.consent.StringIds.plePROEgs);
        Bundle screenParams = new Bundle(1);
        screenParams.putString("screen_name", screenName);
        ((FirebaseAnalytics) analyticsTracker.firebaseAnalytics).logEvent("screen_view", screenParams);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            AlarmManager alarmManager = ContextCompat.getSystemService(getActivity(), AlarmManager.class);
            // canScheduleExactAlarms exists only from API 31 (S), which is why the version check
            // guards it. The dialog only sets its texts and button label; no handler for the
            // button is attached here.
            if(!alarmManager.canScheduleExactAlarms())
            {
                InfoDialogFragment dialog = InfoDialogFragment.newInstance(AppUtils.getLocalizedString(ads.consent.StringIds.lhn_eqwguxy, getActivity()),
                        AppUtils.getLocalizedString(ads.consent.StringIds.le_bmjybzqk_ssbgwkpa_ustnvwRfaxlmlc_qdkh_Ahr31, getActivity()));
                dialog.positiveButtonText = AppUtils.getLocalizedString(ads.consent.StringIds.cx_button_grant, getActivity());
                dialog.show(getActivity().getSupportFragmentManager(), "bi");
            }

        }
    }

    /**
     * Items are set up on bottomAppBar.getMenu(), not on the menu passed in. This runs again after
     * each invalidateOptionsMenu from onLoadFinished, so counts and visibility follow the latest
     * adapter contents. It reads the database once per type on every pass.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        if(!isAdded())
        {
            return;
        }

        inflater.inflate(app.res.MenuIds.lhn_uusn_wsro, menu);

        // isAdded() is checked again after inflating, so none of the item setup below runs once it
        // turns false.
        if(!isAdded())
        {
            return;
        }

        String alarmType = getString(ads.consent.StringIds.lvycmnyMqxm_tvduAslaui);

        MenuItem alarmTypeMenu = bottomAppBar.getMenu().findItem(app.resources2.ViewIds.cvzujqwMqxm_tvduAslaui);
        alarmTypeMenu.setTitle(alarmType);
        alarmTypeMenu.setVisible(alarmAdapter.items.size() > 0);
        Menu alarmTypeSubmenu = alarmTypeMenu.getSubMenu();
        AlarmDatabase alarmDatabase = new AlarmDatabase(getActivity());
        // These arrays run in parallel with the localized alarmTypes array and the submenu items:
        // index i of each must describe the same type. The loop runs to alarmTypes.length, so that
        // array must not be longer than these eight entries or than the submenu.
        int[] alarmTypeIntValues = new int[]{-2, 10, 0, 1, 7, 9, 8, 71};
        String[] alarmTypeStatsNames = new String[]
                { "",
                        "Alarm_Quick",
                        "Alarm_Everyday",
                        "Alarm_WorkDays",
                        "Alarm_Cyclic",
                        "Alarm_Timer",
                        "Alarm_Any",
                        "Alarm_CyclicAnnual"
                };

        String[] alarmTypes = AppUtils.getLocalizedStringArray(app.res.ArrayIds.lvycmnyMqxmSiclAuhcva60200, getActivity());

        alarmTypeIds = new ArrayList<Integer>();

        for(int i = 0; i < alarmTypes.length; ++i)
        {
            Cursor cursor;
            if(alarmTypeIntValues[i] == -2)
            {
                // The all-types entry uses the all-alarms query. Every other entry counts the rows
                // of its type value.
                cursor = alarmDatabase.getAllAlarms2();
            }
            else
            {
                cursor = alarmDatabase.getAlarmsByType(alarmTypeIntValues[i]);
            }

            // A null cursor counts as zero alarms, which hides that entry below.
            int alarmsOfTypeCount = 0;
            if(cursor != null)
            {
                alarmsOfTypeCount = cursor.getCount();
                cursor.close();
            }

            // The title gets the count appended, so three matching alarms give "<type name> (3)".
            alarmTypeSubmenu.getItem(i).setTitle(alarmTypes[i] + " (" + alarmsOfTypeCount + ")");

            // Index 0 is skipped because its stats name is empty. For example, i = 1 sets the user
            // property "Alarm_Quick" to "3" when three quick alarms exist.
            if(i > 0)
            {
                ((FirebaseAnalytics) analyticsTracker.firebaseAnalytics).setUserProperty(alarmTypeStatsNames[i], Integer.toString(alarmsOfTypeCount));
            }
            // Types with no alarms are hidden and left out of alarmTypeIds, so only filters that
            // would show rows are offered.
            if(alarmsOfTypeCount > 0)
            {
                alarmTypeSubmenu.getItem(i).setVisible(true);
                alarmTypeIds.add(alarmTypeIntValues[i]);
            }
            else
            {
                alarmTypeSubmenu.getItem(i).setVisible(false);
            }
        }

        String sorting = getString(ads.consent.StringIds.lvycmnyMqxm_tcgrAslaui);
        MenuItem sortOrder = bottomAppBar.getMenu().findItem(app.resources2.ViewIds.cvzujqwMqxm_tcgrAslaui);
        sortOrder.setTitle(sorting);
        sortOrder.setVisible(alarmAdapter.items.size() > 0);
        Menu sortOrderSubmenu = sortOrder.getSubMenu();

        String[] sortOrders =
                AppUtils.getLocalizedStringArray(app.res.ArrayIds.lvycmnyMqxmSpfiAuhcva, getActivity());
        // Assumes the sort submenu has at least as many items as the localized sort-order array.
        for(int i = 0; i < sortOrders.length; ++i)
        {
            sortOrderSubmenu.getItem(i).setTitle(sortOrders[i]);
        }

        String importSettings = getString(ads.consent.StringIds.vlyd_tjeqdwAmogkb);
        MenuItem importExport = bottomAppBar.getMenu().findItem(app.resources2.ViewIds.cvzujqwMqxm_esacclAuihrl);
        importExport.setTitle(importSettings);
        importExport.setVisible(alarmAdapter.items.size() > 0);

        MenuItem alarmsOffItem = bottomAppBar.getMenu().findItem(app.resources2.ViewIds.cvzujqwMqxm_uiglOmqAtqwfe);
        alarmsOffItem.setVisible(alarmAdapter.items.size() > 0);
        // The title reflects the current alarms-off state, and the menu is rebuilt after each
        // load.
        if(AlarmPrefs.isAlarmsOff(getActivity()))
        {
            alarmsOffItem.setTitle(getString(ads.consent.StringIds.cpeum_yndxOwAzppvz));
        }
        else
        {
            alarmsOffItem.setTitle(getString(ads.consent.StringIds.cpeum_yndxOogAayatd));
        }

        MenuItem pro = bottomAppBar.getMenu().findItem(app.resources2.ViewIds.cvzujqwMqxm_hsiPav);
        pro.setTitle(getString(ads.consent.StringIds.plePRO));
        Drawable proIcon = ContextCompat.getDrawable(getActivity(), app.resources4.DrawableIds.rj_pmj_idy);

        // The colour -1 is the ARGB int 0xFFFFFFFF, opaque white.
        DrawableCompat.setTint(proIcon, -1);
        pro.setIcon(proIcon);

        // Shown only when the preference is false, the list is not empty, and the cycle index mod
        // 12 is 4 or 5. For example, index 17 gives 5 and shows the item, while index 18 gives 6
        // and hides it.
        pro.setVisible(!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(AppUtils.getLocalizedString(ads.consent.StringIds.lhn_sud_IcPapVtpbpzw, getActivity()), false)
                && ((CycleCalculator.getCycleIndex(getActivity()) % 12) == 4 || (CycleCalculator.getCycleIndex(getActivity()) % 12) == 5) && alarmAdapter.items.size() > 0);

        MenuItem backup = bottomAppBar.getMenu().findItem(app.resources2.ViewIds.cvzujqwMqxm_eccycl);
        backup.setTitle(getString(ads.consent.StringIds.le_rif_waxscf));
        Drawable backupIcon = ContextCompat.getDrawable(getActivity(), app.resources4.DrawableIds.khdntysx_msae_vgoanjzt_ptsln_24);
        DrawableCompat.setTint(backupIcon, -1);
        backup.setIcon(backupIcon);

        // By De Morgan this is visible only when the preference is false, the cycle index mod 12
        // is 11, and the list is not empty. For example, index 23 gives 11 and shows it, while
        // index 24 gives 0 and hides it.
        backup.setVisible(!(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(AppUtils.getLocalizedString(ads.consent.StringIds.lhn_sud_IcPapVtpbpzw, getActivity()), false)
                || (CycleCalculator.getCycleIndex(getActivity()) % 12) != 11 || alarmAdapter.items.size() <= 0));

        // The item is shown only when a next alarm exists and isRepeatingByPrefs is true for it. A
        // SQL error here is also reported to the user, unlike in the click handler.
        boolean nextAlarmRepeatable = false;
        MenuItem nextAlarm = bottomAppBar.getMenu().findItem(app.resources2.ViewIds.cvzujqwMqxm_SyxnNlicAbfky);
        nextAlarm.setTitle(getString(ads.consent.StringIds.lvycmnyMqxm_tyxnNlicAbfky));
        BaseAlarm baseAlarm = null;
        try
        {
            baseAlarm = BaseAlarm.getNextAlarm(getActivity());
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            AppUtils.showSqlError(e, getActivity());
        }

        if(baseAlarm != null)
        {
            nextAlarmRepeatable = baseAlarm.isRepeatingByPrefs(getActivity());
            nextAlarm.setVisible(nextAlarmRepeatable);
        }
        else
        {
            nextAlarm.setVisible(false);
        }

    }

    /**
     * Inflates the layout, binds every view field, wires the click listeners and the bottom-bar
     * menu, and sets the initial visibility of the snoozed-alarms container.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = (ViewGroup) inflater.inflate(app.layout.LayoutIds.lhn_nhfzyofc_oayatduqiy, container, false);
        emptyView = view.findViewById(app.resources2.ViewIds.lhn_ibfkycLrth_navramixCaxljjbtp);
        recyclerView = (RecyclerView) view.findViewById(app.resources2.ViewIds.jslauiLbed_uthAjjyxb);
        alarmAdapter = new AlarmListAdapter(alarmItemListener, (BaseMainActivity) getActivity());

        layoutManager = new LinearLayoutManager(getActivity());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new FabScrollListener(this));

        addButton = (FloatingActionButton) view.findViewById(app.resources2.ViewIds.ohmAltAembe);
        addButton.setOnClickListener(fabClickListener);
        addButton.setContentDescription(getString(ads.consent.StringIds.lhn_jkymaxk_brsAuhcv));

        subtitleText = (TextView) view.findViewById(app.resources2.ViewIds.lhn_ibfkycLrth_rgaLxitngs);
        subtitleText.setText(AppUtils.getLocalizedString(ads.consent.StringIds.yyzpDyfeaq_Lposgwn, getActivity()));
        // In limited mode, while the preference is false, the subtitle gets different text. The
        // next reloadAlarms replaces it with the default text.
        if(!PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(AppUtils.getLocalizedString(ads.consent.StringIds.lhn_sud_IcPapVtpbpzw, getContext()), false))
        {
            if(getContext() instanceof MainActivityCallback && ((MainActivityCallback) getContext()).isLimitedMode())
            {
                subtitleText.setText(AppUtils.getLocalizedString(ads.consent.StringIds.le_jli_eakvrouIlclcbbyybmvAm, getActivity()));
            }
        }

        alarmTypeLabel = (TextView) view.findViewById(app.resources2.ViewIds.vhtw_jcmSrgffrAjjyxTgfj);

        nextAlarmContainer = (LinearLayout) view.findViewById(app.resources2.ViewIds.vhtw_bfrTejwfrOdoAwjzcxIzpg);
        nextAlarmText = (TextView) view.findViewById(app.resources2.ViewIds.vhtw_jcmTejwfrOdoAwjzcxIzpg);
        nextAlarmText.setText(getString(ads.consent.StringIds.bbxvihd_fejwOtuAuhcvaOs));

        TextView alarmsOnButton = (TextView) view.findViewById(app.resources2.ViewIds.vhtw_jcmTejwfrOdoAwjzcxAodaxo);
        alarmsOnButton.setText(getString(ads.consent.StringIds.cpeum_yndxOwAzppvz));
        alarmsOnButton.setOnClickListener(new AlarmsOnClickListener(this));

        alarmsContainer = (LinearLayout) view.findViewById(app.resources2.ViewIds.vhtw_bfrMskbfrAjjyxbIdkh);
        ((TextView) view.findViewById(app.resources2.ViewIds.vhtw_jcmMskbfrAjjyxIvvt)).setText(getString(ads.consent.StringIds.wvernAqtdwkWfftMrzdnl));

        TextView snoozedAlarmsButton = (TextView) view.findViewById(app.resources2.ViewIds.vhtw_jcmMskbfrAjjyxAkjnhz);
        snoozedAlarmsButton.setText(getString(ads.consent.StringIds.lhn_kxjvw));
        snoozedAlarmsButton.setOnClickListener(new AlarmListClickListener(this));

        // The bottom bar inflates its own menu resource here, and onCreateOptionsMenu later sets
        // up the items of that menu.
        bottomAppBar = (BottomAppBar) view.findViewById(app.resources2.ViewIds.jslauiLbed_jqdByaBzcber);
        bottomAppBar.inflateMenu(app.res.MenuIds.lhn_vqabsklrpbbcwb);
        bottomAppBar.setOnMenuItemClickListener(menuItemListener);

        Cursor cursor;
        // A string literal is interned, so this monitor is the same object for every
        // synchronized("sync") in the process. The query selects rows where flag has bit 8 or bit
        // 64 set and bit 16 clear. For example, flag 72 (64+8) matches and flag 24 (16+8) does
        // not. Only whether any row exists is used.
        synchronized("sync")
        {
            cursor = AlarmDatabaseHelper.getInstance(getActivity()).getReadableDatabase().query("alarms", AlarmColumns.COLUMNS,
                    "( flag & 8 = 8 OR flag & 64 = 64 ) AND flag & 16 = 0 ", null, null, null, "snooze_time");
        }
        if(cursor.moveToFirst())
        {
            alarmsContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            alarmsContainer.setVisibility(View.GONE);
        }

        cursor.close();

        return view;
    }

    /**
     * Besides closing the shared database helper, drops the adapter after super.onDestroy so
     * onLoaderReset finds it null.
     */
    @Override
    public final void onDestroy()
    {
        CoroutineUtils.logMessage(getString(ads.consent.StringIds.lhn_aswxqxNjns_AuhcvaLnlfOfDfgipxf));
        // The shared database is closed and the static instance cleared, so no reference to them
        // outlives this fragment through AlarmDatabaseHelper.
        AlarmDatabaseHelper database = AlarmDatabaseHelper.instance;
        if(database != null)
        {
            database.close();
            AlarmDatabaseHelper.instance = null;
        }
        super.onDestroy();
        if(alarmAdapter != null)
        {
            alarmAdapter = null;
        }
    }

    /**
     * Handles the activity's own options menu items by passing screen indexes to the controller.
     * Unmatched ids return false so other handlers can take them.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        BaseMainActivity activity = (BaseMainActivity) getActivity();
        if(item.getItemId() == app.resources2.ViewIds.Mlyd_ctkq_Snuhxlpz)
        {
            activity.helper.changer.changeIndex(1);
        }
        else if(item.getItemId() == app.resources2.ViewIds.Mlyd_ctkq_AkpiiAyw)
        {
            activity.helper.changer.changeIndex(9);
        }
        else if(item.getItemId() == app.resources2.ViewIds.Mlyd_ctkq_TabbhjjapAxf)
        {
            activity.helper.changer.changeIndex(25);
        }
        else if(item.getItemId() == app.resources2.ViewIds.Mlyd_ctkq_ynuPRO)
        {
            activity.helper.changer.changeIndex(28);
        }
        else if(item.getItemId() == app.resources2.ViewIds.Mlyd_ctkq_vxooic)
        {
            activity.helper.changer.changeIndex(30);
        }
        else if(item.getItemId() == app.resources2.ViewIds.Mlyd_ctkq_exssCyhulg)
        {
            activity.helper.changer.changeIndex(24);
        }
        else if(item.getItemId() == app.resources2.ViewIds.Chn_Musn_cmyqcgr)
        {
            FragmentDialogController controller = activity.helper;
            // The URI text comes from a localized format string with appPackageName substituted
            // through String.format. It is opened with a generic ACTION_VIEW intent.
            Uri uri = Uri.parse(String.format(controller.serviceContainer.state.getString(ads.consent.StringIds.lhn_newnyLawl, controller.activity), appPackageName));
            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        }
        else if(item.getItemId() == app.resources2.ViewIds.Mlyd_ctkq_RjusAny)
        {
            RateDialog.getInstance(activity).show();
        }
        else
        {
            return false;
        }
        return true;
    }

    /**
     * Unregisters the receiver that onResume registered. unregisterReceiver throws when the
     * receiver isn't registered, so any exception is caught and printed. The scroll position is
     * stored for the next load.
     */
    @Override
    public final void onPause()
    {
        CoroutineUtils.logMessage(getString(ads.consent.StringIds.lhn_aswxqxNjns_AuhcvaLnlfOfPbihc));
        super.onPause();
        try
        {
            getActivity().unregisterReceiver(timeChangeReceiver);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        if(layoutManager != null)
        {
            savedScrollPosition = layoutManager.findFirstVisibleItemPosition();
        }
    }

    /**
     * Does nothing unless the activity's menu contains the main item; otherwise it localizes the
     * titles of the remaining options items. The rate item needs "show_never" false and
     * RatingConditions.isReady, and the language item is hidden while the default locale's
     * language is "pl".
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu)
    {
        FragmentActivity activity = getActivity();
        MenuItem mainItem = menu.findItem(app.resources2.ViewIds.Mlyd_ctkq_Snuhxlpz);
        if(mainItem != null)
        {
            mainItem.setTitle(AppUtils.getLocalizedString(ads.consent.StringIds.lhn_uusn_Swcuwceb, activity));

            MenuItem rateItem = menu.findItem(app.resources2.ViewIds.Mlyd_ctkq_RjusAny);
            rateItem.setVisible(!com.google.android.play.core.appupdate.AppGlobals.defaultPreferences(activity).getBoolean("show_never", false)
                    && RatingConditions.isReady(activity));

            menu.findItem(app.resources2.ViewIds.Mlyd_ctkq_AkpiiAyw).setTitle(AppUtils.getLocalizedString(ads.consent.StringIds.le_jjezmAzh, activity));

            MenuItem languageItem = menu.findItem(app.resources2.ViewIds.Mlyd_ctkq_TabbhjjapAxf);
            languageItem.setTitle(AppUtils.getLocalizedString(ads.consent.StringIds.vlyd_jwtzcdjusAny, activity));
            if("pl".equals(Locale.getDefault().getLanguage()))
            {
                languageItem.setVisible(false);
            }

            MenuItem proItem = menu.findItem(app.resources2.ViewIds.Mlyd_ctkq_ynuPRO);
            proItem.setTitle(AppUtils.getLocalizedString(ads.consent.StringIds.plePRO, activity));

            menu.findItem(app.resources2.ViewIds.Mlyd_ctkq_vxooic).setTitle(AppUtils.getLocalizedString(ads.consent.StringIds.le_rif_waxscf, activity));

            MenuItem extraItem = menu.findItem(app.resources2.ViewIds.Mlyd_ctkq_exssCyhulg);
            extraItem.setTitle(AppUtils.getLocalizedString(ads.consent.StringIds.vlyd_MtkqCshoom, activity));
            // When the first preference is true the extra item is hidden. The pro item is hidden
            // only if a second preference is also true.
            if(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(AppUtils.getLocalizedString(ads.consent.StringIds.lhn_sud_IcPapVtpbpzw, activity), false))
            {
                extraItem.setVisible(false);
                if(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(AppUtils.getLocalizedString(ads.consent.StringIds.lhn_sud_IcPapSiywkluwdjVqbkrpb, activity), false))
                {
                    proItem.setVisible(false);
                }
            }

            menu.findItem(app.resources2.ViewIds.Chn_Musn_cmyqcgr).setTitle(AppUtils.getLocalizedString(ads.consent.StringIds.lhn_uusn_Smyqcgr, activity));
        }
    }

    /**
     * Marks missed alarms first, so the snoozed query and any reload below see the updated rows.
     * The snoozed-alarms check repeats the onCreateView query because rows may have changed while
     * paused. The time receiver is registered last and removed again in onPause.
     */
    @Override
    public final void onResume()
    {
        CoroutineUtils.logMessage(getString(ads.consent.StringIds.lhn_aswxqxNjns_AuhcvaLnlfOfRfgjkn));
        super.onResume();

        new AlarmDatabase(getActivity().getApplicationContext()).updateMissedAlarms();

        Cursor cursor;
        synchronized("sync")
        {
            cursor = AlarmDatabaseHelper.getInstance(getActivity()).getReadableDatabase().query("alarms", AlarmColumns.COLUMNS,
                    "( flag & 8 = 8 OR flag & 64 = 64 ) AND flag & 16 = 0 ", null, null, null, "snooze_time");
        }
        if(cursor.moveToFirst())
        {
            alarmsContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            alarmsContainer.setVisibility(View.GONE);
        }

        cursor.close();

        setScreenTitle(AppUtils.getLocalizedString(ads.consent.StringIds.lhn_ifu_zken, getActivity()));

        // Skipped on the first resume, where onCreate's initLoader already provides data, to avoid
        // a second load.
        if(isResumed() && !isFirstLoad)
        {
            reloadAlarms();
        }

        ((HostActivityCallback) getActivity()).onScreenResumed();

        ((BaseMainActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);

        isFirstLoad = false;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

        getActivity().registerReceiver(timeChangeReceiver, filter, null, handler);
    }

    /**
     * Static helper used by the add-button popup. It does nothing once isAdded() is false or when an
     * expiration dialog is shown. Type 9 opens its editor even when alarmChecker reports the
     * feature unavailable.
     */
    public static void sendAlarmTypeEvent(AlarmListFragment f, int type, FragmentActivity a)
    {
        if(!f.isAdded())
        {
            return;
        }

        if(!ExpirationDialogs.showExpirationIfNeeded(a.getSupportFragmentManager(), a))
        {
            if(f.alarmChecker.isAvailable(f.getActivity()) || type == 9)
            {
                // Resets the shared AlarmFlags instance so vibrate, sound and repeat all start off
                // in the editor. The type is passed in a one-entry Bundle, and
                // editorScreenIndex(type) picks the editor screen.
                AlarmFlags f2 = AlarmFlags.getInstance();
                f2.vibrateEnabled = false;
                f2.soundEnabled = false;
                f2.repeatEnabled = false;

                Bundle b = new Bundle(1);
                b.putInt("com.drabedex.alarmclock.KEYWORD_AlarmType", type);

                f.getController().changer.changeIndexWithBundle(com.google.android.play.core.appupdate.AppGlobals.editorScreenIndex(type), b);
            }
        }
    }

    /**
     * Builds a new popup on every click, anchored to addButton. Titles come from a localized array
     * applied to items in order, so that array must not be longer than the popup menu resource.
     */
    public final class FabClickListener implements View.OnClickListener {
        private AlarmListFragment owner;

        public FabClickListener(AlarmListFragment owner)
        {
            super();
            this.owner = owner;
        }

        /**
         * Maps popup items to type values 10, 0, 1, 7, 9 and 8. Values -2 and 71, which the filter
         * offers, can't be created from here.
         */
        public final class PopupMenuListener implements PopupMenu.OnMenuItemClickListener {
            private FabClickListener listener;

            public PopupMenuListener(FabClickListener listener)
            {
                super();
                this.listener = listener;
            }

            @Override
            public final boolean onMenuItemClick(MenuItem item)
            {
                if(item.getItemId() == app.resources2.ViewIds.Mlyd_qiwAvsan_Qsrjv)
                {
                    sendAlarmTypeEvent(listener.owner, 10, listener.owner.getActivity());
                    return true;
                }
                if(item.getItemId() == app.resources2.ViewIds.Mlyd_qiwAvsan_Etnyjmio)
                {
                    sendAlarmTypeEvent(listener.owner, 0, listener.owner.getActivity());
                    return true;
                }
                if(item.getItemId() == app.resources2.ViewIds.Mlyd_qiwAvsan_Wmarojgi)
                {
                    sendAlarmTypeEvent(listener.owner, 1, listener.owner.getActivity());
                    return true;
                }
                if(item.getItemId() == app.resources2.ViewIds.Mlyd_qiwAvsan_Cwlstl)
                {
                    sendAlarmTypeEvent(listener.owner, 7, listener.owner.getActivity());
                    return true;
                }
                if(item.getItemId() == app.resources2.ViewIds.Mlyd_qiwAvsan_Tgvlc)
                {
                    sendAlarmTypeEvent(listener.owner, 9, listener.owner.getActivity());
                    return true;
                }
                if(item.getItemId() == app.resources2.ViewIds.Mlyd_qiwAvsan_Alh)
                {
                    sendAlarmTypeEvent(listener.owner, 8, listener.owner.getActivity());
                    return true;
                }

                return false;
            }
        }

        @Override
        public final void onClick(View v)
        {
            // Gravity 0 is Gravity.NO_GRAVITY, so the popup uses the default placement relative to
            // the anchor.
            PopupMenu popupMenu = new PopupMenu(owner.getActivity(), owner.addButton, 0);
            SupportMenuInflater popup = new SupportMenuInflater(owner.getActivity());
            Menu menu = popupMenu.getMenu();
            popup.inflate(app.res.MenuIds.lhn_uusn_kvmbzppv, menu);

            String[] alarmTypes = AppUtils.getLocalizedStringArray(app.res.ArrayIds.jkoAtqwf90700, owner.getActivity());

            for(int i = 0; i < alarmTypes.length; ++i)
            {
                menu.getItem(i).setTitle(alarmTypes[i]);
            }

            popupMenu.setOnMenuItemClickListener(new PopupMenuListener(this));
            // Shown only when not already showing; without an anchor view it throws rather than
            // opening at an arbitrary place.
            popupMenu.show();
        }
    }

    /**
     * Clears the adapter when the loader's data becomes invalid. The null check covers resets
     * after onDestroy has dropped the adapter.
     */
    @Override
    public final void onLoaderReset(Loader<List<Object>> loader)
    {
        if(alarmAdapter != null)
        {
            alarmAdapter.setItems(null);
        }
    }

    @Override
    public final void onLoadFinished(Loader<List<Object>> loader, List<Object> data)
    {
        // Results arriving after isAdded() turns false are dropped, since the views below may no longer
        // be usable.
        if(!isAdded())
        {
            return;
        }
        // When alarms are off, the banner shows either the plain text or the text plus ": " and
        // the formatted resume time. An alarms-off-until value of 0 selects the plain text.
        alarmAdapter.setItems(data);
        if(!AlarmPrefs.isAlarmsOff(getActivity()))
        {
            nextAlarmContainer.setVisibility(View.GONE);
        }
        else
        {
            nextAlarmContainer.setVisibility(View.VISIBLE);

            long millis = AlarmPrefs.getAlarmsOffUntil(getContext());

            if(millis != 0L)
            {
                nextAlarmText.setText(AppUtils.getLocalizedString(ads.consent.StringIds.bbxvihd_fejwOtuAuhcvaOsUzdau, getContext()) + ": " +
                        CalendarUtils.formatDateTime(millis, getContext()));
            }
            else
            {
                nextAlarmText.setText(AppUtils.getLocalizedString(ads.consent.StringIds.bbxvihd_fejwOtuAuhcvaOs, getContext()));
            }
        }

        // The empty view is hidden explicitly because setEmptyVisible(true) returns at once when
        // isContentShown is already true. In that case it would not touch the views.
        emptyView.setVisibility(View.GONE);
        setEmptyVisible(true);

        // Invalidating the menu reruns onCreateOptionsMenu, so type counts and item visibility
        // follow the newly loaded list.
        getActivity().invalidateOptionsMenu();

        int alarmType = AlarmPrefs.getAlarmType(getActivity());

        if(/* all alarm types */ -2 == alarmType)
        {
            alarmTypeLabel.setVisibility(View.GONE);
        }
        else if(AlarmColumns.isValidAlarmType(alarmType))
        {
            // Finds the label by the index of the matching value in the int array and reads the
            // localized name at the same index. If no value matches, the label is shown with an
            // empty string.
            String[] alarmTypes = AppUtils.getLocalizedStringArray(app.res.ArrayIds.bozfmtAembeTzdtq70900, getActivity());
            int[] alarmTypeValues = getActivity().getResources().getIntArray(app.res.ArrayIds.showedAlarmTypesValues120100);

            String selectedAlarmTypeName = "";
            for(int i = 0; i < alarmTypeValues.length; ++i)
            {
                if(alarmTypeValues[i] == alarmType)
                {
                    selectedAlarmTypeName = alarmTypes[i];
                    break;
                }
            }
            alarmTypeLabel.setText(selectedAlarmTypeName);
            alarmTypeLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            alarmTypeLabel.setVisibility(View.GONE);
        }
        // Restores the row stored by reloadAlarms or onPause once the new items are in the
        // adapter.
        if(layoutManager != null)
        {
            recyclerView.scrollToPosition(savedScrollPosition);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String name)
    {
    }
}

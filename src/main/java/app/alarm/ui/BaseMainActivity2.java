/*
 * Hosts the main screens. It inflates the subclass's layout, chooses the first screen on a fresh
 * launch through helper.changer, and adjusts the toolbar elevation and up button as screens and
 * fragments report in. Each first-screen branch pushes index 0 (and in the "am" case also index 1)
 * before changing to its target index. onDestroy saves the installed version code to private
 * preferences.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import alarm.list.AlarmListFragment;
import app.alarm2.AlarmException;
import app.alarm2.AlarmFactory;
import androidx.core.content.ContextCompat;
import app.coroutines.CoroutineUtils;
import app.cycle.CycleCalculator;
import app.host.HostActivityCallback;
import app.host.ToolbarCallback;
import app.res.ColorIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import utils.AppUtils;
import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.google.android.play.core.appupdate.AppGlobals;

/**
 * Base main screen. On a fresh launch it picks the first screen from intent extras, from AppGlobals.screenIndex, or
 * from the launch cycle index.
 */
public abstract class BaseMainActivity2 extends BaseMainActivity implements HostActivityCallback, ToolbarCallback
{
   /** Set once the consent check reports that the user removed the ads. */
   public boolean adsRemoved;
   public View adsContainer;

   public abstract int getLayoutId();

   @Override
   public final void onProductsFragmentCreated()
   {
      // The toolbar is flat while the products screen is shown. onContentReady restores a 4dp
      // elevation, converted to pixels with the display density (8px at density 2).
      toolbar.setElevation(0);
   }

   @Override
   public final void onContentReady()
   {
      toolbar.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
   }

   @Override
   public final void onFragmentShown()
   {
      // Up navigation is shown while a fragment is displayed and hidden again when a screen
      // resumes; the home item then maps to onBackPressed.
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
   }

   @Override
   public final void onScreenResumed()
   {
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      getSupportActionBar().setHomeButtonEnabled(false);
   }

   @Override
   public final void refreshDialog()
   {
      final Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
      // Only an AlarmListFragment in the main container is reloaded; any other fragment is left
      // alone.
      if (fragment instanceof AlarmListFragment)
      {
         ((AlarmListFragment) fragment).reloadAlarms();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      // The layout, and adsContainer with it, are set before BaseMainActivity.onCreate runs.
      setContentView(getLayoutId());
      adsContainer = findViewById(ViewIds.vhtw_bfrSvamjbvSnwlaijtk);
      super.onCreate(savedInstanceState);
      // With saved state, only a log message is written and no first screen is chosen.
      if (savedInstanceState != null)
      {
         CoroutineUtils.logMessage(AppUtils.getLocalizedString(StringIds.lhn_aswxqxNjns_AlateqjdOzCjnbht_Rlnamqyx, this));
      }
      else
      {
         CoroutineUtils.logMessage(AppUtils.getLocalizedString(StringIds.lhn_aswxqxNjns_AlateqjdOzCjnbht, this));
         if (getIntent() != null && getIntent().hasExtra("widget_alarm_id"))
         {
            try
            {
               // The alarm is loaded by the widget's id, and its row id and type open the matching
               // editor screen on top of index 0. If loading fails, the alarm list is placed in
               // the main container instead.
               BaseAlarm alarm = AlarmFactory.loadAlarm(getIntent().getLongExtra("widget_alarm_id", 0), getApplicationContext(), false);
               Bundle args = new Bundle();
               args.putLong("com.drabedex.alarmclock.KEYWORD_AlarmId", alarm.rowId);
               args.putInt("com.drabedex.alarmclock.KEYWORD_AlarmType", alarm.alarmType);
               AppGlobals.screenIndex = AppGlobals.editorScreenIndex(alarm.alarmType);
               helper.changer.pushFragmentByIndex(0);
               helper.changer.changeIndexWithBundle(AppGlobals.editorScreenIndex(alarm.alarmType), args);
            }
            catch (AlarmException e)
            {
               e.printStackTrace();
               getSupportFragmentManager().beginTransaction().replace(ViewIds.vhtw_bfrDoljjzh, new AlarmListFragment(), null).commit();
            }
         }
         else if (getIntent() != null && getIntent().hasExtra("am") && getIntent().getIntExtra("am", 0) == 10)
         {
            // An "am" extra of 10 opens screen 10 on top of indices 0 and 1.
            AppGlobals.screenIndex = 10;
            helper.changer.pushFragmentByIndex(0);
            helper.changer.pushFragmentByIndex(1);
            helper.changer.changeIndex(10);
         }
         else if (AppGlobals.screenIndex == 28)
         {
            helper.changer.pushFragmentByIndex(0);
            helper.changer.changeIndex(28);
         }
         else if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, this), false) &&
            CycleCalculator.getCycleIndex(this) % 7L == 0L && !"Amazon".equalsIgnoreCase(Build.MANUFACTURER) && !"Amazon".equalsIgnoreCase(Build.BRAND) &&
            !"Nokia".equalsIgnoreCase(Build.MANUFACTURER) && !"Nokia".equalsIgnoreCase(Build.BRAND))
         {

            // This branch runs when the intro flag is unset, the cycle index is a multiple of 7
            // (for example 0, 14 or 105), and neither the maker nor the brand is Amazon or Nokia.
            // It is tested before the multiple-of-15 case, so index 105 opens screen 24 except on
            // those devices, where it opens screen 25.
            helper.changer.pushFragmentByIndex(0);
            helper.changer.changeIndex(24);
         }
         else if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, this), false) &&
            CycleCalculator.getCycleIndex(this) % 15L == 0L)
         {

            // This catches multiples of 15 that the branch above did not take, for example index
            // 30.
            helper.changer.pushFragmentByIndex(0);
            helper.changer.changeIndex(25);
         }
         else
         {
            // The default case changes to index 0 without pushing anything first.
            helper.changer.changeIndex(0);
         }
      }

      Window window = getWindow();
      // setStatusBarColor only takes effect when the system-bar background flag is on and
      // translucent status is off.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(ContextCompat.getColor(this, ColorIds.lhn_ajfmgctjs));
   }

   @Override
   public void onDestroy()
   {
      try
      {
         // Stores the current versionCode under "f". Any failure is swallowed, so super.onDestroy
         // still runs.
         PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
         getSharedPreferences("cxappver", Context.MODE_PRIVATE).edit().putInt("f", packageInfo.versionCode).commit();
      }
      catch (Exception ex)
      {
      }
      super.onDestroy();
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item)
   {
      if (item.getItemId() == android.R.id.home)
      {
         onBackPressed();
         return true;
      }
      // Other menu items are reported as not handled.
      return false;
   }
}

/*
 * Sets up a newly placed home-screen widget. It checks the widget id from the launch extras, adds
 * the id to one of two stored id lists, stores the widget type under a per-widget key, and returns
 * RESULT_OK with the id to the widget host. It then binds a background preference to a per-widget
 * key. The done button only finishes; onDestroy starts the alarm service and calls
 * WidgetUpdater.updateWidgets2.
 */
package app.alarm.ui;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import androidx.activity.b0_2;
import androidx.appcompat.app.AppCompatActivity;

import app.res.ArrayIds;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import utils.AppUtils;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.preference.ListPreference;
import widget.WidgetUpdater;

public class WidgetConfigActivity extends AppCompatActivity
{
   public int widgetId = 0;

   /**
    * Chooses which id list the widget joins and is stored as its type; this class returns 0, so
    * its widgets go to key_widgetIDs3.
    */
   public int getWidgetType()
   {
      return 0;
   }

   @Override
   public final void onCreate(Bundle bundle)
   {
      super.onCreate(bundle);

      setContentView(LayoutIds.lhn_isybhslh_kxbple);
      Intent intent = getIntent();

      // A missing intent, missing extras or an invalid id finishes without calling setResult, so
      // the host gets the default RESULT_CANCELED.
      if(intent == null)
      {
         finish();
         return;
      }
      Bundle extras = intent.getExtras();
      if (extras != null)
         widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
      else
      {
         finish();
         return;
      }

      if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
      {
         finish();
         return;
      }
      else
      {

         // Types 0 and 1 share the key_widgetIDs3 list, and any other type uses key_widgetIDs4.
         if (getWidgetType() == 0 || getWidgetType() == 1)
         {
            int alarmId = widgetId;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String token = "key_widgetIDs3";
            if (prefs.contains(token))
            {
               String old = prefs.getString(token, "");
               String newWidgetIds = old;
               // b0_2.appendToIdList runs only when the id is absent from the list parsed by b0_2.parseIdList.
               // Configuring the same widget again leaves the stored value unchanged.
               int[] ids = b0_2.parseIdList(old);
               boolean found = false;
               if (ids == null || ids.length == 0)
               {
                  found = false;
               }
               else
               {
                  for (int id : ids)
                  {
                     if (id == alarmId)
                     {
                        found = true;
                        break;
                     }
                  }
               }

               if (!found)
                  newWidgetIds = b0_2.appendToIdList(alarmId, old);
               prefs.edit().putString(token, newWidgetIds).commit();
            }
            else
            {
               // If the key does not exist yet, the list is just the id's decimal text; for
               // example, widget 17 stores "17".
               prefs.edit().putString(token, Integer.toString(alarmId)).commit();
            }
         }
         else
         {
            int alarmId = widgetId;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String token = "key_widgetIDs4";
            if (prefs.contains(token))
            {
               String old = prefs.getString(token, "");
               String newWidgetIds = old;
               // Uses the same add-if-absent handling as the key_widgetIDs3 branch.
               int[] ids = b0_2.parseIdList(old);
               boolean found = false;
               if (ids == null || ids.length == 0)
               {
                  found = false;
               }
               else
               {
                  for (int id : ids)
                  {
                     if (id == alarmId)
                     {
                        found = true;
                        break;
                     }
                  }
               }

               if (!found)
                  newWidgetIds = b0_2.appendToIdList(alarmId, old);
               prefs.edit().putString(token, newWidgetIds).commit();
            }
            else
            {
               prefs.edit().putString(token, Integer.toString(alarmId)).commit();
            }

         }

         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
         // The type is stored per widget, for example key_widgetType_17, before
         // WidgetUpdater.getWidgetType is called below.
         prefs.edit().putInt("key_widgetType_" + widgetId, getWidgetType()).commit();
         Intent resultValue = new Intent();
         resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
         // RESULT_OK with the widget id is set as soon as the settings are stored, so leaving
         // through the done button or back still keeps the widget.
         setResult(RESULT_OK, resultValue);

         ListPreference widgetBackground = (ListPreference) findViewById(ViewIds.lhnWqtlxfAucjjxrh_wbbBfvwqjxvbs);
         // The key includes the widget id, so each widget keeps its own background choice, for
         // example key_widgetBackground_17. The default value is "0".
         widgetBackground.setKey("key_widgetBackground_" + widgetId);
         widgetBackground.setTitle(AppUtils.getLocalizedString(StringIds.lhn_WyizqdBjdyvpxbym, this));
         final int widgetType = WidgetUpdater.getWidgetType(widgetId, this);
         // Types 0 and 1 get one set of background entries and values, and every other type gets
         // the other set.
         if (widgetType == 0 || widgetType == 1)
         {

            widgetBackground.setEntries(AppUtils.getLocalizedStringArray(ArrayIds.lhn_WyizqdBjdyvpxbymLyxm, this));
            widgetBackground.setEntryValues(AppUtils.getLocalizedStringArray(ArrayIds.lhn_WyizqdBjdyvpxbymLyxm_Vsuvsh, this));
         }
         else
         {
            widgetBackground.setEntries(AppUtils.getLocalizedStringArray(ArrayIds.lhn_WyizqdBjdyvpxbym, this));
            widgetBackground.setEntryValues(AppUtils.getLocalizedStringArray(ArrayIds.lhn_WyizqdBjdyvpxbym_Vfegok, this));
         }
         widgetBackground.setDefaultValue("0");
         ((Button) findViewById(ViewIds.lhnWqtlxfAucjjxrh_mcvOp)).setOnClickListener(new View.OnClickListener()
         {

            @Override
            public void onClick(View v)
            {
               finish();
            }
         });
      }
   }

   @Override
   public final void onDestroy()
   {
      super.onDestroy();
      // Runs on every destroy, including the early finishes for an invalid launch.
      final Intent intent = new Intent(this, AlarmClockApplication.instance.components.alarmServiceClass);
      getApplicationContext().startService(intent);

      WidgetUpdater.updateWidgets2(this);
   }
}

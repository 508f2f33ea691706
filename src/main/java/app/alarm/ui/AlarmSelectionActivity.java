/*
 * Lists alarms through a loader and lets the user either select alarms and delete them in bulk
 * (mode 2) or view them in a locked list without toggles (mode 3). The launch extra "n" picks the
 * mode in onCreate. initLoader then starts the loader and sets up the adapter and buttons for that
 * mode. onLoadFinished fills the adapter and swaps the loading placeholder for the list through
 * setContentShown. Deleting goes from the delete button to a confirmation dialog tagged "c" and
 * then to onDialogResult, which starts an AlarmDeleteTask. onFinished, the OnFinishedListener
 * callback, reschedules the next alert and then either reloads the list (mode 3) or closes the
 * screen.
 */
package app.alarm.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.b0_2;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.days.InfoDialogFragment;
import app.alarm.list.AlarmDeleteTask;
import app.alarm.list.AlarmListAdapter;
import app.alarm.list.AlarmListLoader;
import app.alarm.list.OnFinishedListener;
import app.seltenex.AlarmScheduler;
import app.base.BaseActivity;
import results.OnDialogPositiveResultListener;
import app.navigation.FragmentDialogController;
import app.prefs.LayoutPrefs;
import app.resources4.DrawableIds;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AlarmSelectionActivity extends BaseActivity<FragmentDialogController> implements OnDialogPositiveResultListener, LoaderManager.LoaderCallbacks<List<Object>>, OnFinishedListener
{
   /**
    * Becomes 2 when the launch extra "n" is 1 and stays 3 otherwise; onCreate sets it before
    * initLoader and the title read it.
    */
   public int mode = 3;
   public RecyclerView recyclerView;
   /**
    * True when onCreate ran without saved state; onResume uses it to skip a second load.
    */
   public boolean firstStart = true;
   public View emptyView;
   public Button doneButton;
   public Button deleteButton;
   public LinearLayout selectAllLayout;
   public LinearLayout clearLayout;
   public View contentView;
   /**
    * Starts true, so the setContentShown(false) at the end of onCreate really switches to the
    * placeholder instead of returning early.
    */
   public boolean contentShown = true;
   /**
    * Created in onCreate with no items; its selectedIds list is what the delete flow reads.
    */
   public AlarmListAdapter adapter;

   @Override
   public final FragmentDialogController createHelper(Bundle bundle)
   {
      return new FragmentDialogController(this, lifecycle2, bundle);
   }

   @Override
   public final void onDialogResult(boolean positive, DialogFragment fragment)
   {
      // Only the delete-confirmation dialog (tag "c") is expected, and any other tag throws. A
      // negative answer on tag "c" does nothing.
      if (!"c".equals(fragment.getTag())) {
         throw new IllegalArgumentException("Activity "+AlarmSelectionActivity.class.toString()+" must implement OnDialogPositiveResultListener for tag "+fragment.getTag());
      }
      else if (positive)
      {
         // Copies the selected ids into a primitive array; unboxing a null element would throw.
         // For example, a selection of [4, 9] gives ids {4, 9} and a progress bar with max 2.
         ArrayList<Long> selectedIds = adapter.selectedIds;
         long[] ids = new long[selectedIds.size()];
         for (int i = 0; i < selectedIds.size(); i++)
         {
            ids[i] = selectedIds.get(i);
         }
         AlarmDeleteTask task = new AlarmDeleteTask();
         task.alarmIds = ids;
         // The context is held weakly. The progress dialog is built from it with one step per
         // alarm and cannot be cancelled, and it is set up before the task starts.
         task.contextRef = new WeakReference<>(adapter.context);
         task.progressDialog = new ProgressDialog((Context) task.contextRef.get());
         task.progressDialog.setIndeterminate(false);
         task.progressDialog.setMax(task.alarmIds.length);
         task.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
         task.progressDialog.setCancelable(false);
         task.execute();
      }
   }

   public final void onDialogNegativeResult(int requestCode, DialogFragment fragment)
   {
      // Always throws, whatever the tag.
      throw new IllegalArgumentException("Activity "+ AlarmSelectionActivity.class.toString()+" must implement OnDialogPositiveResultListener for tag "+fragment.getTag());
   }

   public final View.OnClickListener selectAllListener = new View.OnClickListener()
   {
      @Override
      public final void onClick(View v)
      {
         // Clearing first keeps each id in the list only once, and then every adapter position is
         // added. Three items therefore give three selected ids.
         adapter.selectedIds.clear();
         for (int i = 0; i < adapter.items.size(); i++)
         {
            adapter.selectedIds.add(Long.valueOf(adapter.getItemId(i)));
         }
         // Redraws all rows so their selection state matches selectedIds.
         adapter.notifyDataSetChanged();
      }
   };
   public final View.OnClickListener clearListener = new View.OnClickListener()
   {
      @Override
      public final void onClick(View v)
      {
         adapter.selectedIds.clear();
         adapter.notifyDataSetChanged();
      }
   };

   public final View.OnClickListener doneListener = new View.OnClickListener()
   {
      @Override
      public final void onClick(View v)
      {
         // Only mode 3 refreshes the adapter flags and cancels notification 2245 before leaving;
         // onBackPressed and onFinished repeat this step.
         if(mode == 3)
         {
            adapter.refreshFlags();
            NotificationManagerCompat.from(AlarmSelectionActivity.this).cancel(2245);
         }
         finish();
      }
   };

   public final View.OnClickListener deleteListener = new View.OnClickListener()
   {
      @Override
      public final void onClick(View v)
      {
         // A null or empty selection shows a toast instead of the confirmation dialog.
         if(adapter.selectedIds == null || adapter.selectedIds.size() == 0)
         {
            b0_2.showToast(AlarmSelectionActivity.this, AppUtils.getLocalizedString(StringIds.jslauiAvfsnrum_qnsplbAqtdwkTpDtjnap, AlarmSelectionActivity.this));
         }
         else
         {
            // The tag "c" must match the check in onDialogResult.
            InfoDialogFragment.newInstance(
                AppUtils.getLocalizedString(StringIds.vhtw_qqtdwkDfztrrvy, AlarmSelectionActivity.this),
                AppUtils.getLocalizedString(StringIds.vhtw_qwxYymSvftDnspcmSjeqmlneAayatd, AlarmSelectionActivity.this)).show(getSupportFragmentManager(), "c");
         }
      }
   };

   @Override
   public final Loader<List<Object>> onCreateLoader(int id, Bundle ex)
   {
      // The args bundle built by initLoader (keys "n" and "o") is passed to the loader unchanged.
      return new AlarmListLoader(this, ex);
   }

   @Override
   public final void onLoadFinished(Loader<List<Object>> loader, final List<Object> data)
   {
      List<Object> items = (List<Object>)data;
      // Results that arrive while the activity is not active are dropped, and the adapter keeps
      // its previous items.
      if(isActive())
      {
         // Setting the adapter again makes the RecyclerView rebuild its rows from the new items.
         adapter.setItems(items);
         recyclerView.setAdapter(adapter);

         // For an empty list both views are hidden and contentShown is left as it was.
         if(items.isEmpty())
         {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
         }
         else
         {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Visibility is already set above; this call records contentShown = true so that later
            // setContentShown(false) calls are not skipped.
            setContentShown(true);
         }
      }

   }

   @Override
   public final void onLoaderReset(Loader<List<Object>> loader)
   {
      // Empties the adapter when the loader is reset, so it keeps no stale items.
      adapter.setItems(null);
      recyclerView.setAdapter(adapter);
   }

   /**
    * With restart true, any existing loader for the id is dropped and a new load starts; this is
    * used on resume, on an activity result and after deletion. With restart false, a running
    * loader is reused. Mode 2 uses loader id 1 with n=1, mode 3 uses id 2 with n=2, and both pass
    * o=false.
    */
   public final void initLoader(boolean restart)
   {
      if(mode == 2)
      {
         Bundle args = new Bundle();
         args.putInt("n", 1);
         args.putBoolean("o", false);
         if(restart)
         {
            LoaderManager.getInstance(this).restartLoader(1, args, this);
         }
         else
         {
            LoaderManager.getInstance(this).initLoader(1, args, this);
         }
         // In mode 2 the selection starts empty on each load, and toggles are shown but disabled.
         adapter.selectMode = true;
         adapter.selectedIds.clear();
         adapter.showToggles = true;
         adapter.toggleDisabled = true;
      }
      else
      {
         Bundle args = new Bundle();
         args.putInt("n", 2);
         args.putBoolean("o", false);
         if(restart)
         {
            LoaderManager.getInstance(this).restartLoader(2, args, this);
         }
         else
         {
            LoaderManager.getInstance(this).initLoader(2, args, this);
         }

         // In mode 3 there are no select-all, clear or delete controls. The done button gets
         // another label, and the adapter is locked with no toggles or indicator. These views must
         // already be found, which is why onCreate looks them up before calling initLoader.
         selectAllLayout.setVisibility(View.GONE);
         clearLayout.setVisibility(View.GONE);
         doneButton = (Button)findViewById(ViewIds.jslauiAvfsnrum_zcuCuwij);
         doneButton.setText(AppUtils.getLocalizedString(StringIds.le_kcjyhz_uupgt, this));
         deleteButton = (Button)findViewById(ViewIds.jslauiAvfsnrum_zcuDntuyxSodndhtb);
         deleteButton.setVisibility(View.GONE);
         adapter.locked = true;
         adapter.showToggles = false;
         adapter.showIndicator = false;
      }
   }

   /**
    * Passing true shows contentView and hides emptyView, and false does the reverse, so emptyView
    * serves as the placeholder while loading. A call with the current state does nothing.
    */
   public final void setContentShown(boolean shown)
   {
      if(emptyView == null)
      {
         // Thrown when the layout has no emptyView.
         throw new IllegalStateException("Can't be used with a custom content view");
      }
      else if(contentShown == shown)
      {
         return;
      }
      else
      {
         contentShown = shown;
         if(shown)
         {
            emptyView.clearAnimation();
            contentView.clearAnimation();
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
         }
         else
         {
            emptyView.clearAnimation();
            contentView.clearAnimation();
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
         }
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      // Any returning activity result shows the placeholder and restarts the loader, whatever the
      // request or result code.
      super.onActivityResult(requestCode, resultCode, data);
      setContentShown(false);
      initLoader(true);
   }

   @Override
   public final void onBackPressed()
   {

      // After the default back handling, mode 3 runs the same cleanup as the done button, and then
      // finish is called.
      super.onBackPressed();
      if(mode == 3) {
         adapter.refreshFlags();
         NotificationManagerCompat.from(AlarmSelectionActivity.this).cancel(2245);
      }
      finish();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState)
   {
      // On API 26 exactly, no orientation is requested. On other versions, large landscape layouts
      // lock to user landscape and all others lock to user portrait.
      if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
         setRequestedOrientation(LayoutPrefs.isLargeLandscape(this) ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
      }
      firstStart = savedInstanceState == null;
      // requestWindowFeature must run before setContentView, so it comes before the layout is set
      // below.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      super.onCreate(savedInstanceState);
      setContentView(LayoutIds.lhn_isybhslh_oayatd);
      // If the extra "n" is 1, the mode becomes 2, and if it is 2, the mode becomes 3. Any other
      // value maps to 1, which leaves mode at its default of 3.
      if(getIntent() != null && getIntent().hasExtra("n"))
      {
         int type = getIntent().getExtras().getInt("n");
         int newMode;
         switch (type)
         {
            case 1:
               newMode = 2;
               break;
            case 2:
               newMode = 3;
               break;
            default:
               newMode = 1;
               break;
         }
         // Only the two list modes replace the default mode
         if(newMode == 2 || newMode == 3)
         {
            mode = newMode;
         }
      }

      recyclerView = (RecyclerView) findViewById(android.R.id.list);
      // The adapter starts with null items until onLoadFinished supplies them.
      adapter = new AlarmListAdapter(null, this);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      recyclerView.setLayoutManager(layoutManager);
      DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
      divider.setDrawable(ContextCompat.getDrawable(this, DrawableIds.cx_list_divider_material_dark));
      recyclerView.addItemDecoration(divider);

      // All buttons and layouts are found before initLoader, which uses selectAllLayout,
      // clearLayout and the buttons in mode 3.
      doneButton = (Button)findViewById(ViewIds.jslauiAvfsnrum_zcuCuwij);
      doneButton.setText(AppUtils.getLocalizedString(StringIds.le_kcjyhz_ujoqtj, this));
      deleteButton = (Button)findViewById(ViewIds.jslauiAvfsnrum_zcuDntuyxSodndhtb);
      deleteButton.setText(AppUtils.getLocalizedString(StringIds.le_kcjyhz_vnmsicSlwnkjjw, this));
      selectAllLayout = (LinearLayout)findViewById(ViewIds.jslauiLbed_ubmSculncAbq);
      clearLayout = (LinearLayout)findViewById(ViewIds.jslauiLbed_ubmSculncNesx);

      emptyView = findViewById(ViewIds.yyzpzuxlCyfcbwcca);
      contentView = findViewById(ViewIds.updcCesmmsfns);

      // Write empty text
      ((TextView)findViewById(ViewIds.lhn_ibfkycLrth_rgaLxitngs)).setText(AppUtils.getLocalizedString(StringIds.yyzpDyfeaq_Lposgwn, this));

      TextView titleTextView = (TextView)findViewById(ViewIds.jslauiAvfsnrum_rgaTrbbj);

      if(mode == 2)
      {
         titleTextView.setText(AppUtils.getLocalizedString(StringIds.jslauiAvfsnrum_aqvzbmAqtdwkTpDtjnap, this));
      }
      else
      {
         titleTextView.setText(AppUtils.getLocalizedString(StringIds.jslauiAvfsnrum_krzdnlAqtdwk, this));
      }
      // initLoader runs once the mode and views are set. setContentShown(false) then keeps the
      // placeholder visible until onLoadFinished shows a non-empty list.
      initLoader(false);

      setContentShown(false);
      // RESULT_OK is set at the start, so the caller gets it however this screen is closed.
      setResult(RESULT_OK);
   }

   @Override
   public final void onPause()
   {
      // Listeners are removed while the activity is paused and added again in onResume, so clicks
      // only act while it is resumed.
      selectAllLayout.setOnClickListener(null);
      clearLayout.setOnClickListener(null);
      doneButton.setOnClickListener(null);
      deleteButton.setOnClickListener(null);

      super.onPause();
   }

   @Override
   public final void onResume()
   {
      selectAllLayout.setOnClickListener(selectAllListener);
      clearLayout.setOnClickListener(clearListener);
      doneButton.setOnClickListener(doneListener);
      deleteButton.setOnClickListener(deleteListener);

      super.onResume();
      // firstStart is only assigned in onCreate, so the reload below runs only on resumes of an
      // activity that was recreated from saved state.
      if (firstStart)
         return;

      setContentShown(false);
      initLoader(true);
   }

   @Override
   public final void onFinished()
   {
      // Ignored if the activity is already finishing.
      if (!isFinishing())
      {

         if(mode == 3)
         {
            adapter.refreshFlags();
            NotificationManagerCompat.from(this).cancel(2245);
         }

         // After a deletion the next alert is rescheduled in both modes; mode 3 then reloads the
         // list, and mode 2 closes the screen.
         AlarmScheduler.setNextAlert(this);

         if(mode == 3)
         {
            setContentShown(false);
            initLoader(true);
         }
         else
         {
            finish();
         }
      }
   }

}

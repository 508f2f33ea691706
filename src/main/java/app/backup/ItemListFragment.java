/*
 * Shows a loader-backed list of ListItem entries with a progress view, an empty text view and a
 * floating action button. onCreate builds the adapter and starts the loader, onCreateView looks up
 * the views, and onActivityCreated attaches the adapter and switches to the progress view. Each
 * onResume restarts a load, and onLoadFinished refills the adapter and fades the list in. Results
 * are applied only while the shared AppGlobals.screenIndex equals 12, a field that
 * SettingsFragment overwrites with its own index.
 */
package app.backup;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.alarm.days.InfoDialogFragment;
import app.alarm.ui.BaseMainActivity;
import app.base.BaseActivity;
import app.base.ScreenId;
import app.items.ItemAdapter;
import app.items.ItemLoader;
import app.items.ListItem;
import app.navigation.FragmentDialogController;
import app.resources4.DrawableIds;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import utils.AppUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * The 12 here is the same value that isReady compares against AppGlobals.screenIndex.
 */
@ScreenId(12)
public class ItemListFragment extends SettingsScreenFragment implements LoaderManager.LoaderCallbacks<List<ListItem>> {
   /**
    * Starts true so that the first setContentShown(false, false) call, made in onActivityCreated,
    * counts as a change and switches to the progress view.
    */
   public boolean     contentShown;
   public ListView    listView;
   public ItemAdapter adapter;
   public TextView    emptyTextView;
   public View        progressView;
   public View        listContainer;
   public MenuItem    addMenuItem;
   /**
    * Shows an info dialog when the boolean preference is unset or false and the adapter holds more
    * than one item; otherwise it asks the activity's navigation controller to move to index 13.
    */
   public final View.OnClickListener fabClickListener = new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
         // Example: with the preference false and 2 items the dialog appears; with the preference
         // false and 1 item, or with the preference true, the code navigates instead.
         if (!PreferenceManager.getDefaultSharedPreferences(ItemListFragment.this.requireActivity())
            .getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, ItemListFragment.this.requireActivity()), false) && ItemListFragment.this.adapter.getCount() > 1) {
            InfoDialogFragment i_ = InfoDialogFragment.newInstance(AppUtils.getLocalizedString(StringIds.le_yze_thkaubpacIuPawVjkesgw, ItemListFragment.this.requireActivity()), AppUtils.getLocalizedString(StringIds.le_yze_idyOwmmIlov, ItemListFragment.this.requireActivity()));
            i_.positiveButtonText = AppUtils.getLocalizedString(StringIds.le_yze_vtoutDwudnypwkux, ItemListFragment.this.requireActivity());
            i_.show(ItemListFragment.this.requireActivity().getSupportFragmentManager(), "ba");
         } else {
            ((FragmentDialogController) ((BaseActivity<?>) ItemListFragment.this.requireActivity()).helper).changer.changeIndex(13);
         }
      }
   };
   public FloatingActionButton fab;

   public ItemListFragment() {
      this.contentShown = true;
   }

   /**
    * Toggles between the progress view and the list container, optionally with the platform fade
    * animations. It does nothing when the requested state already matches contentShown.
    */
   public final void setContentShown(boolean shown, boolean animate) {
      // progressView is set only in onCreateView, so calls made before the view exists end up
      // here.
      if (this.progressView == null) {
         throw new IllegalStateException("Can't be used with a custom content view");
      } else if (this.contentShown != shown) {
         this.contentShown = shown;
         if (shown) {
            // Fading one view out while fading the other in gives a cross-fade. The non-animated
            // branch clears any running animation so that the visibility change takes effect
            // immediately.
            if (animate) {
               progressView.startAnimation(AnimationUtils.loadAnimation(requireActivity(), android.R.anim.fade_out));
               listContainer.startAnimation(AnimationUtils.loadAnimation(requireActivity(), android.R.anim.fade_in));
            } else {
               progressView.clearAnimation();
               listContainer.clearAnimation();
            }

            this.progressView.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
         } else {
            if (animate) {
               progressView.startAnimation(AnimationUtils.loadAnimation(requireActivity(), android.R.anim.fade_in));
               listContainer.startAnimation(AnimationUtils.loadAnimation(requireActivity(), android.R.anim.fade_out));
            } else {
               progressView.clearAnimation();
               listContainer.clearAnimation();
            }

            this.progressView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
         }

      }
   }

   @Override
   public final int getTitleResId() {
      return StringIds.jslauPwhrsdnt;
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // The adapter comes from onCreate and listView from onCreateView, and both run before this
      // callback.
      listView.setAdapter(this.adapter);
      setContentShown(false, false);
   }

   @Override
   public final Loader<List<ListItem>> onCreateLoader(int id, Bundle bundle) {
      return new ItemLoader(requireActivity());
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      BaseMainActivity activity = (BaseMainActivity) requireActivity();
      // The adapter's activity and inflater fields are set directly after construction;
      // "layout_inflater" is the Context.LAYOUT_INFLATER_SERVICE name.
      ItemAdapter itemAdapter = new ItemAdapter(activity, LayoutIds.lhn_zeb_bbgojzt);
      itemAdapter.activity = activity;
      itemAdapter.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
      adapter = itemAdapter;
      // Loader id 3 with this fragment as the callbacks, so onLoadFinished and onLoaderReset
      // receive its results.
      LoaderManager.getInstance(this).initLoader(3, null, this);
      setHasOptionsMenu(true);
      FirebaseAnalytics instance = FirebaseAnalytics.getInstance(requireActivity());
      String screenName = getString(StringIds.phLxowjk_Swcuwceb_PawvneqcLrth);
      requireActivity();
      // Logs a Firebase "screen_view" event whose only parameter is the screen name.
      Bundle bundle = new Bundle(1);
      bundle.putString("screen_name", screenName);
      instance.logEvent("screen_view", bundle);

   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
      FragmentDialogController controller = (FragmentDialogController) ((BaseActivity<?>) requireActivity()).helper;
      // The item is added hidden, and nothing in this class makes it visible.
      addMenuItem = menu.add(getResourceString(StringIds.le_kcjyhz_vnmsicAsw));
      addMenuItem.setVisible(false);
      addMenuItem.setIcon(DrawableIds.rj_mmbjmq_oqjht_24oy);
      // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the icon on the action bar rather than in
      // the overflow menu.
      addMenuItem.setShowAsAction(02);
      addMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
         @Override
         public final boolean onMenuItemClick(MenuItem menuItem) {
            // Shows the info dialog through the parent fragment manager with tag "f", and returns
            // true to mark the click as handled.
            InfoDialogFragment.newInstance(AppUtils.getLocalizedString(StringIds.le_kcjyhz_vnmsicAsw, ItemListFragment.this.requireActivity()), AppUtils.getLocalizedString(StringIds.vhtw_qwxYymSvft, ItemListFragment.this.requireActivity())).show(ItemListFragment.this.getParentFragmentManager(), "f");
            return true;
         }
      });
   }

   @Override
   public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      // The layout is inflated with attachToRoot false because the fragment manager attaches the
      // returned view itself.
      ViewGroup viewGroup2 = (ViewGroup) layoutInflater.inflate(LayoutIds.lhn_nhfzyofc_gtrcpypa_ukapaufgagba, viewGroup, false);
      super.hideBannerIfNeeded(viewGroup2);
      progressView = viewGroup2.findViewById(ViewIds.yyzpzuxlCyfcbwcca);
      listContainer = viewGroup2.findViewById(ViewIds.updcCesmmsfns);
      listView = (ListView) viewGroup2.findViewById(android.R.id.list);
      emptyTextView = (TextView) viewGroup2.findViewById(android.R.id.empty);
      // ListView shows emptyTextView on its own whenever the adapter has no items.
      listView.setEmptyView(emptyTextView);
      ((TextView) viewGroup2.findViewById(ViewIds.kttHqiyhdi_cyhLmjktwo))
        .setText(AppUtils.getLocalizedString(StringIds.yyzpDyfeaq_Lposgwn, this.requireActivity()));
      this.fab = (FloatingActionButton) viewGroup2.findViewById(ViewIds.yyzoqbjlLskc_pilAko);
      return viewGroup2;
   }

   @Override
   public final void onDestroyView() {
      // The listener is cleared here and set again in onResume, so it is only attached while a
      // view exists.
      this.fab.setOnClickListener(null);
      super.onDestroyView();
   }

   @Override
   public final void onResume() {
      this.fab.setOnClickListener(this.fabClickListener);
      super.onResume();
      // fragment state is at least resumed
      if (isResumed()) {
         // Every resume hides the list behind the progress view. restartLoader then discards any
         // earlier loader with id 1 and loads again, so the list reflects changes made on other
         // screens.
         setContentShown(false, false);
         LoaderManager.getInstance(this).restartLoader(1, null, this);
      }

   }

   @Override
   public final void onLoaderReset(Loader<List<ListItem>> loader) {
      // Dropping the items keeps the adapter from holding data that the loader no longer owns.
      adapter.clear();
   }

   @Override
   public final void onLoadFinished(Loader<List<ListItem>> loader, List<ListItem> list) {
      // While isReady is false the results are ignored and the screen keeps whatever it showed,
      // typically the progress view.
      if (this.isReady()) {
         ItemAdapter adapter = this.adapter;
         adapter.clear();
         // A null list is treated like an empty one: the adapter stays cleared and the empty text
         // is shown.
         if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
               adapter.add(list.get(i));
            }
         }

         // In the empty case the visibilities are set directly and contentShown is left unchanged.
         if (list == null || list.isEmpty()) {
            emptyTextView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
         } else {
            emptyTextView.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            // The list fades in only if the fragment is resumed; otherwise the switch is instant.
            // If contentShown is already true, setContentShown does nothing.
            boolean flag = isResumed();
            if (!flag) {
               this.setContentShown(true, false);
            } else {
               this.setContentShown(true, true);
            }
         }

      }
   }

   /**
    * SettingsFragment.onCreate writes 10 to the same AppGlobals.screenIndex field, so loads that
    * finish while it is the active screen are dropped here.
    */
   @Override
   public final boolean isReady() {
      // only when this screen is the current one
      return super.isReady() && com.google.android.play.core.appupdate.AppGlobals.screenIndex == 12;
   }
}

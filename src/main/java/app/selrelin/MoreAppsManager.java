/*
 * Loads, caches and displays the more-apps catalog for a MoreAppsFragment. showApps parses the
 * JSON, checks it and installs a MoreAppsAdapter. loadFromCache feeds it the cached selrelin.json
 * when that file is new enough, and fetchApps tries any cached copy before loading
 * selrelin/selrelin.json. The stopped flag and isActive stop showApps from showing anything after
 * the fragment pauses or its activity goes away.
 */
package app.selrelin;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.coroutines.CoroutineUtils;
import app.json.JsonCache;
import app.json.JsonCallback;
import app.json.JsonLoadTask;
import app.json.JsonSource;
import app.json.LoadTask;
import app.moreapps.model.AppCatalog;
import app.moreapps.model.AppGroup;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public final class MoreAppsManager 
{
	public MoreAppsFragment fragment;
	public JsonCache cache;
	public LoadTask loadTask;
	public boolean stopped;

	/**
	 * Uses external cache storage when it is present and writable, otherwise the internal cache,
	 * and creates the more_drabedex subdirectory on first use.
	 */
	public static File getCacheDirectory(FragmentActivity activity)
	{
		File dir = activity.getExternalCacheDir();
		if (dir == null || !dir.exists() || !dir.canWrite())
			dir = activity.getCacheDir();

		dir = new File(dir, "more_drabedex");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public final boolean showApps(String selrelin)
	{
		MoreAppsFragment fragment = this.fragment;

		if (!TextUtils.isEmpty(selrelin) && isActive() && !stopped) 
		{
			try {
				JSONObject js = new JSONObject(selrelin);
				// A catalog with an api above 1 is refused, and a missing api field throws
				// JSONException, so both cases end in false.
				int api = js.getInt("api");
				if (api > 1) {
					return false;
				}

				AppCatalog app = new AppCatalog(js);

				// Groups containing this app's package move to the front; Collections.sort is
				// stable, so the other groups keep their relative order.
				Collections.sort(app.groups, new PackageFirstComparator());

				fragment.progressBar.setVisibility(View.GONE);
				Context context = fragment.getActivity();

				MoreAppsAdapter adapter = new MoreAppsAdapter();
				adapter.appViewType = 1;
				adapter.packageName = context.getPackageName();
				adapter.data = app;
				adapter.controller = this;
				adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
				fragment.appsList.setAdapter(adapter);
				return true;

			} 
			catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return false;
	}

	public final void fetchApps()
	{
		// A cutoff of 0 accepts a cached file of any age.
		if (!loadFromCache(0)) 
		{
			final MoreAppsFragment fragment = this.fragment;
			final String link = "selrelin/selrelin.json";

			JsonSource source = new JsonSource(link);

			JsonCallback listener = new JsonCallback()
			{
				// Errors from this fallback source are ignored, so nothing further is tried.
				@Override
				public final void onError() { }

				@Override
				public final void onResult(String s) {
					MoreAppsManager.this.showApps(s);
				}
			};

			FragmentActivity activity = fragment.getActivity();

			JsonLoadTask task = new JsonLoadTask(source, activity);
			task.callback = listener;
			task.activity = activity;
			task.execute(new Void[0]);
			loadTask = task;

		}
	}

	public final boolean isActive() {
		MoreAppsFragment fragment = this.fragment;
		return !(fragment.getActivity() == null || fragment.getActivity().isFinishing());
	}

	/**
	 * countDown is a cutoff in epoch milliseconds, and the file is used only if modified after it.
	 * For example, the fragment passes now minus 3600000, so a file written 30 minutes ago passes
	 * and one from two hours ago does not. A file that showApps rejects is deleted.
	 */
	public final boolean loadFromCache(long countDown)
	{
		File jsonFile;
		try {
			jsonFile = new File(getCacheDirectory(fragment.getActivity()), "selrelin.json");
			if (jsonFile.exists() && jsonFile.lastModified() > countDown) 
			{
				String json = CoroutineUtils.readFile(jsonFile);
				if (!TextUtils.isEmpty(json)) 
				{
					boolean appsShown = showApps(json);
					if (!appsShown) {
						jsonFile.delete();
					}
					return appsShown;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public final class PackageFirstComparator implements Comparator
	{
		public final String packageName = fragment.getActivity().getPackageName();

		@Override
		public final int compare(Object obj, Object obj2)
		{
			AppGroup firstGroup = (AppGroup) obj;
			AppGroup secondGroup = (AppGroup) obj2;

			boolean peek = firstGroup.hasPackage(packageName);
			// Returns -1 when only the first group contains the package, 1 when only the second
			// does, and 0 when both or neither do.
			return peek == secondGroup.hasPackage(packageName) ? 0 : peek ? -1 : 1;
		}
	}
}

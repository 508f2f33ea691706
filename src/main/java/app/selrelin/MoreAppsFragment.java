/*
 * Hosts the more-apps list and drives loading through a MoreAppsManager. Each onViewCreated builds
 * a fresh manager and picks a source: offline it uses fetchApps, and online it uses a recent cache
 * or starts a download whose result JsonResponseListener shows. onPause marks the manager stopped
 * and cancels its task so that late results are not shown. onResume reruns onViewCreated when that
 * left the list without an adapter.
 */
package app.selrelin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonCache;
import app.json.JsonDownloadTask;
import app.json.JsonSource;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;

public class MoreAppsFragment extends Fragment
{
	public MoreAppsManager controller;
	public LinearLayoutManager layoutManager;
	public RecyclerView appsList;
	public ProgressBar progressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup layout = (ViewGroup) inflater.inflate(LayoutIds.fragment_more_drabedex, container, false);

		progressBar = (ProgressBar) layout.findViewById(ViewIds.progress);
		appsList = (RecyclerView) layout.findViewById(ViewIds.promoApps_lstApps);

		getActivity();

		layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
		layoutManager.setOrientation(RecyclerView.VERTICAL);

		appsList.setLayoutManager(layoutManager);
		
		return layout;
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		MoreAppsManager controller = this.controller;
		if(controller != null)
		{
			// Setting stopped makes showApps and the listener fallbacks ignore a task that still
			// completes; cancel(true) may also interrupt the task's running thread.
			controller.stopped = true;
			AsyncTask<?, ?, ?> loadTask;
			if((loadTask = controller.loadTask) != null && !loadTask.isCancelled())
			{
				controller.loadTask.cancel(true);
			}
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		MoreAppsManager controller = this.controller;
		View view = getView();
		if(controller != null && controller.stopped && view != null && appsList.getAdapter() == null)
		{
			// Loading was stopped in onPause before the list was shown; start it again with a new manager.
			onViewCreated(view, null);
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		// A new manager replaces any earlier one, so a resumed load starts with stopped false and
		// its own cache and task.
		MoreAppsManager controller = new MoreAppsManager();
		controller.stopped = false;
		controller.fragment = this;
		// The JsonCache shares the more_drabedex directory from getCacheDirectory with the
		// selrelin.json file that the manager reads and writes.
		controller.cache = new JsonCache(MoreAppsManager.getCacheDirectory(getActivity()));
		this.controller = controller;
		controller.stopped = false;

		// Offline: show the cached or bundled list; online: reuse a cache younger than an hour, else download
		MoreAppsFragment fragment = controller.fragment;
		ConnectivityManager connManager = (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager.getActiveNetworkInfo() == null || !connManager.getActiveNetworkInfo().isConnectedOrConnecting()) 
		{
			// Any cached file counts here, since fetchApps calls loadFromCache with a cutoff of 0.
			controller.fetchApps();
		}
		else if (!controller.loadFromCache(System.currentTimeMillis() - 3600000)) 
		{
			// The link comes from a string resource. The progress bar stays visible until showApps
			// hides it.
			// The address setting "url_more_apps" overrides the built-in link, e.g. for a local server.
			String apiLink = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("url_more_apps", fragment.getString(StringIds.cx_selreLin_link));
			fragment.progressBar.setVisibility(View.VISIBLE);

			JsonDownloadTask downloadTask = new JsonDownloadTask(new JsonSource(apiLink), new JsonResponseListener(controller), fragment.getActivity());
			downloadTask.execute(new Void[0]);
			// Stored so that onPause can cancel the download.
			controller.loadTask = downloadTask;
		}
	}
	
}

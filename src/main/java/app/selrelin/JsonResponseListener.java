/*
 * Receives the downloaded more-apps JSON for a MoreAppsManager. A result that shows is saved as
 * selrelin.json in the manager's cache directory, where loadFromCache looks for it. An error or an
 * unusable result falls back to fetchApps while the screen is still active and loading has not
 * been stopped.
 */
package app.selrelin;

import app.json.JsonCallback;

import java.io.File;

import app.coroutines.CoroutineUtils;

public final class JsonResponseListener implements JsonCallback
{
    public final MoreAppsManager controller;

    public JsonResponseListener(MoreAppsManager controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onError()
    {
        MoreAppsManager controller = this.controller;
        if(controller.isActive() && !controller.stopped)
        {
            // On failure, falls back to a cached file of any age, else the
            // selrelin/selrelin.json source.
            controller.fetchApps();
        }
    }

    @Override
    public final void onResult(String moreApps)
    {
        MoreAppsManager controller = this.controller;
        // showApps also returns false when the activity is gone or loading is stopped, and in that
        // case the checks below skip the fallback.
        if(controller.showApps(moreApps))
        {
            File jsonFile = new File(MoreAppsManager.getCacheDirectory(controller.fragment.getActivity()), "selrelin.json");
            CoroutineUtils.writeFile(jsonFile, moreApps);
        }
        else
        {
            if (controller.isActive() && !controller.stopped)
            {
                controller.fetchApps();
            }
        }
    }
}

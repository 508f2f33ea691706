/*
 * Shows the more-apps catalog as one flat RecyclerView list, with a header row for each group
 * followed by that group's apps, and leaves out the running app's own package. getItemCount builds
 * the parallel arrays groups and apps, where each position holds either a group or an app.
 * getItemViewType and onBindViewHolder read those arrays by position. The view type, 0 for headers
 * and appViewType otherwise, tells onCreateViewHolder which layout to inflate. App rows either
 * load an image chosen for the screen width through the holder's cache, or bind directly.
 */
package app.selrelin;

import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.LayoutIds;
import app.media.EntryCollection.Entry;
import app.media.TextCollection.TextItem;
import app.moreapps.model.AppCatalog;
import app.moreapps.model.AppGroup;
import app.moreapps.model.AppInfo;
import app.promo.PromoSeparatorViewHolder;
import app.promo.PromoViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class MoreAppsAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public AppCatalog        data;
    public MoreAppsManager   controller;

    public AppInfo[]         apps;
    public AppGroup[]        groups;
    public LayoutInflater    inflater;
    /**
     * Must differ from 0, which marks header rows; showApps sets it to 1.
     */
    public int               appViewType ;
    /**
     * Compared case-insensitively against each app's package to drop this app from the list.
     */
    public String            packageName;

    @Override
    public final int getItemCount()
    {
        // Flattens the groups and their apps into one list, leaving out this app itself
        int realApps = 0;
        // The arrays are rebuilt on every call and sized for every group plus every app. For
        // example, group A with app x and this package, then group B with app y, gives size 5.
        // Positions become 0 A, 1 x, 2 B, 3 y, and the count drops to 4 for the skipped own app,
        // leaving the last slot empty.
        int appsCount = data.groups.size();
        for(int i = 0; i < appsCount; i++)
        {
            realApps += data.groups.get(i).apps.size();
        }
        realApps += appsCount;

        apps = new AppInfo[realApps];
        groups = new AppGroup[realApps];

        // The first header always takes position 0, and the loop adds each later header just
        // before its apps, so apps fill the slots right after their own header.
        groups[0] = data.groups.get(0);
        int incr = 1;
        for(int i = 0; i < appsCount; i++)
        {
            if (i > 0 && i <= appsCount - 1)
            {
                groups[incr] = data.groups.get(i);
                incr++;
            }

            for(int j = 0; j < data.groups.get(i).apps.size(); j++)
            {
                String s = data.groups.get(i).apps.get(j).packageName;
                if(!packageName.equalsIgnoreCase(s))
                {
                    apps[incr] = data.groups.get(i).apps.get(j);
                    incr++;
                }
                else realApps--;
            }
        }
        return realApps;
    }

    @Override
    public final int getItemViewType(int position)
    {
        if(groups[position] != null)
            return 0;

        return appViewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder e, int position)
    {
        if(getItemViewType(position) == 0)
        {
            TextView tv = ((PromoSeparatorViewHolder) e).separatorText;
            AppGroup app = groups[position];
            String deviceLang = Locale.getDefault().getLanguage();
            TextItem txtToShow = null;

            // Sorts the group's title list in place, then keeps the first title unless a title's
            // text equals the device language; when several match, the last match is shown.
            ArrayList<TextItem> titles = app.title.items;
            Collections.sort(titles);

            for(TextItem txt : titles)
                if(txtToShow == null || deviceLang.equalsIgnoreCase(txt.text))
                    txtToShow = txt;

            tv.setText(txtToShow.label);
        }
        else
        {
            PromoViewHolder holder = (PromoViewHolder) e;
            AppInfo app = apps[position];
            holder.promo = app;

            if(app.collection != null)
            {
                Display display;
                {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    display = holder.callback.fragment.getActivity().getWindowManager().getDefaultDisplay();
                }

                Point size = new Point();
                display.getSize(size);

                // Picks the entry that fits the screen width, preferring the device language
                Entry eff = null;
                String deviceLang = Locale.getDefault().getLanguage();
                ArrayList<Entry> entries = app.collection.entries;

                Collections.sort(entries);

                // The first entry is kept by default. It is replaced by an entry no wider than the
                // screen while the kept one is not in the device language, or by a fitting entry
                // in that language. For example, at width 1080 on a German device, sorted entries
                // 720 en, 1080 de and 1440 de give 720 en, then 1080 de; 1440 does not fit, so
                // 1080 de is used.
                for (Entry entry : entries)
                {
                    if ((eff == null)
                            || (entry.width <= size.x && !deviceLang.equalsIgnoreCase(eff.lang))
                            || (entry.width <= size.x && deviceLang.equalsIgnoreCase(entry.lang)))
                        eff = entry;
                }
                String str = eff.url;

                StringBuilder stringBuilder = new StringBuilder();
                // The entry's url is appended to the catalog's base URL, and the result is handed
                // to the cache with the holder as its target.
                stringBuilder.append(app.group.catalog.baseUrl);
                stringBuilder.append(str);

                holder.callback.cache.load(stringBuilder.toString(), holder);
            }
            else holder.bindPromo(app, holder.activity);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = this.inflater;
        if(viewType == 0)
        {
            View v = inflater.inflate(LayoutIds.selrelin_apps_group, parent, false);
            return new PromoSeparatorViewHolder(v);
        }
        else
        {
            View v = inflater.inflate(LayoutIds.selrelin_app, parent, false);
            return new PromoViewHolder(v, controller);
        }
    }
}

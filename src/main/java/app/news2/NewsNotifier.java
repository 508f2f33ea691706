/*
 * Handles the reply to a news JSON request. It records the fetch time, parses the news list, and
 * shows at most one item as a dialog on the listener's activity. Items pass only if their
 * sdkVersion is 2, their title is not empty, they target this app's package name, and they are
 * within their expiry time or retry limit. The first item that passes is shown, and its count
 * stored in the "cxnews" preferences under "st_" plus its id goes up by one. If the context is
 * gone, onResult does nothing. The other outcomes end with listener.getClass(), which throws
 * NullPointerException when listener is null.
 */
package app.news2;

import app.news.AppUtils;
import app.news.NewsActionType;
import app.news.NewsItem;
import app.news.NewsListener;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.json.JsonCallback;

import app.newsdialogs.LinkDialogFragment;
import app.newsdialogs.MessageDialogFragment;

import app.newserrors.NewsException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class NewsNotifier implements JsonCallback
{
    public NewsListener listener;
    /**
     * Held weakly, so it may be cleared at any time; each use reads it again and checks for null
     * first.
     */
    public WeakReference<Context> contextRef;
    public String channel;
    public String baseUrl;
    /**
     * Stores the time under "d" on failure as well as on success, so the saved time marks the
     * latest attempt either way. commit writes synchronously.
     */
    @Override
    public final void onError()
    {
        final WeakReference<Context> contextRef = this.contextRef;
        final Context context = contextRef != null ? contextRef.get() : null;
        if (context != null)
        {
            context.getSharedPreferences("cxnews", 0).edit().putLong("d", System.currentTimeMillis()).commit();
        }
        this.listener.getClass();
    }
    @Override
    public final void onResult(final String s)
    {
        final WeakReference<Context> contextRef = this.contextRef;
        // When the context has been cleared, nothing is recorded and the listener is not touched.
        if (contextRef != null && contextRef.get() != null)
        {
            this.contextRef.get().getSharedPreferences("cxnews", 0).edit().putLong("d", System.currentTimeMillis()).commit();
            // A null or empty reply skips parsing but still records the time.
            if (TextUtils.isEmpty((CharSequence)s))
            {
                this.listener.getClass();
                return;
            }
            ArrayList<NewsItem> news;
            try
            {
                // The reply is trimmed before parsing. A NewsException ends handling, with no item
                // shown.
                news = NewsParser.parseNews(s.trim());
            }
            catch (NewsException ex)
            {
                this.listener.getClass();
                return;
            }
            news.size();
            nextItem:
            for (int i = 0; i < news.size(); ++i)
            {
                final NewsItem newsItem = news.get(i);
                newsItem.toString();
                // Only items with sdkVersion 2 are considered; others are skipped silently.
                if (newsItem.sdkVersion == 2)
                {
                    final String title = newsItem.title;
                    if (!TextUtils.isEmpty((CharSequence)title))
                    {
                        final String message = newsItem.message;
                        TextUtils.isEmpty((CharSequence)message);
                        final String packageName = this.contextRef.get().getPackageName();
                        // An item goes only to the listed apps, or else to all apps but the excluded ones
                        final String[] apps = newsItem.apps;
                        if (apps != null && apps.length != 0)
                        {
                            boolean listed = false;
                            for (int j = 0; j < apps.length; ++j)
                            {
                                if (packageName.equals(apps[j]))
                                {
                                    listed = true;
                                    break;
                                }
                            }
                            if (!listed) {
                                continue;
                            }
                        }
                        else
                        {
                            // The excluded list is read only when the apps list is null or empty,
                            // so an item with both lists follows the apps list alone. Example:
                            // apps empty and excludedApps containing this package skips the item;
                            // both empty shows it to every app.
                            final String[] excludedApps = newsItem.excludedApps;
                            if (excludedApps != null && excludedApps.length != 0)
                            {
                                for (int k = 0; k < excludedApps.length; ++k)
                                {
                                    if (packageName.equals(excludedApps[k])) {
                                        // Leaves the inner loop and moves straight to the next
                                        // news item.
                                        continue nextItem;
                                    }
                                }
                            }
                        }
                        final Context context = this.contextRef.get();
                        final long validUntil = newsItem.timevalid;
                        // A timevalid of 0 means no expiry, and retryCount then limits how often
                        // the item is shown; a retryCount of 0 means no limit. Example with
                        // retryCount 2: a stored status of 2 still shows, while 3 is skipped. A
                        // nonzero timevalid is an instant in milliseconds compared with the
                        // current time.
                        if (validUntil == 0L)
                        {
                            final int retryCount = newsItem.retryCount;
                            if (retryCount != 0)
                            {
                                if (newsItem.getStoredStatus(context) > retryCount) {
                                    continue;
                                }
                                newsItem.getStoredStatus(context);
                            }
                        }
                        else if (System.currentTimeMillis() >= validUntil) {
                            // The item has expired once the current time reaches timevalid.
                            continue;
                        }
                        // The listener must be an activity (the main screen). This cast sits outside
                        // the try block, so any other listener type throws ClassCastException out of
                        // onResult.
                        final FragmentActivity activity = (FragmentActivity)this.listener;
                        activity.getClass();
                        try
                        {
                            final NewsActionType actionType = newsItem.actionType;
                            final String actionLabel = newsItem.yesButton;
                            final String image = newsItem.image;
                            // YesNoLink items get a LinkDialogFragment that carries the title,
                            // message, optional image and link. Every other action type gets a
                            // plain MessageDialogFragment.
                            if (actionType == NewsActionType.YesNoLink)
                            {
                                LinkDialogFragment dialog;
                                if (!TextUtils.isEmpty(image))
                                {
                                    dialog = new LinkDialogFragment();
                                    final Bundle bundle = new Bundle(3);
                                    bundle.putString("KEY_Title", title);
                                    bundle.putString("KEY_Message", message);
                                    bundle.putString("KEY_Image", image);
                                    dialog.setArguments(bundle);
                                }
                                else
                                {
                                    dialog = new LinkDialogFragment();
                                    final Bundle bundle = new Bundle(2);
                                    bundle.putString("KEY_Title", title);
                                    bundle.putString("KEY_Message", message);
                                    dialog.setArguments(bundle);
                                }
                                // The arguments bundle was set just above, so getArguments is
                                // non-null here. The link is the prefix for the item's linkType
                                // followed by its link.
                                dialog.getArguments().putString("intentLink", AppUtils.linkPrefix(newsItem.linkType) + newsItem.link);
                                // An empty label leaves the dialog's own default label in place.
                                if (!TextUtils.isEmpty(actionLabel))
                                {
                                    dialog.actionLabel = actionLabel;
                                }
                                dialog.show(activity.getSupportFragmentManager(), "ar");
                            }
                            else
                            {
                                MessageDialogFragment.newInstance(title, message).show(activity.getSupportFragmentManager(), "ar");
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        final Context context2 = this.contextRef.get();
                        // Adds one to the item's stored status. The return then stops the loop, so
                        // each reply shows a single item.
                        final int n = newsItem.getStoredStatus(context2) + 1;
                        context2.getSharedPreferences("cxnews", 0).edit().putInt("st_" + newsItem.newsId, n).commit();
                        return;
                    }
                }
            }
            // Reached when no item passed the filters.
            this.listener.getClass();
        }
    }
}

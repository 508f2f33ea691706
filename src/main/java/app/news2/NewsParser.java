/*
 * Parses a JSON string whose top-level object holds a "news" array into a list of NewsItem.
 * Entries whose constructor throws NewsItemException are printed and skipped, so one bad entry
 * keeps the rest. Any other failure, such as invalid JSON or a missing "news" key, is wrapped in
 * NewsException.
 */
package app.news2;

import app.news.NewsItem;

import app.news.error.NewsItemException;
import app.newserrors.NewsException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NewsParser
{
    public NewsParser()
    {
    }
    public static ArrayList parseNews(final String s) throws NewsException
    {
        final ArrayList list = new ArrayList();
        try
        {
            final JSONArray jsonArray = new JSONObject(s).getJSONArray("news");
            for (int i = 0; i < jsonArray.length(); ++i)
            {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                try
                {
                    list.add(new NewsItem(jsonObject));
                }
                catch (NewsItemException ex)
                {
                    ex.printStackTrace();
                }
            }
            return list;
        }
        catch (Exception ex2)
        {
            ex2.printStackTrace();
            throw new NewsException(ex2);
        }
    }
}

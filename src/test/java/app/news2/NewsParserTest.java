/*
 * Feeds NewsParser.parseNews JSON strings and checks which items survive and how their type,
 * linktype and apps fields map. The second test checks that a response without a "news" key throws
 * NewsException.
 */
package app.news2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.news.AppUtils;
import app.news.NewsActionType;
import app.news.NewsItem;
import app.newserrors.NewsException;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsParserTest {
    @Test
    public void skipsBadItemsAndMapsLinkTypes() throws NewsException {
        ArrayList<NewsItem> news = NewsParser.parseNews("{\"news\":["
                + "{\"id\":1,\"type\":0,\"sdkversion\":2,\"title\":\"No message\"},"
                + "{\"id\":2,\"type\":1,\"sdkversion\":2,\"title\":\"t\",\"message\":\"m\",\"link\":\"x\",\"linktype\":3},"
                + "{\"id\":3,\"type\":5,\"sdkversion\":2,\"title\":\"t\",\"message\":\"m\",\"link\":\"x.org\",\"linktype\":9,\"apps\":\"a#b\"}]}");
        // Item 1 has no message and is dropped, so only items 2 and 3 remain.
        assertEquals(2, news.size());
        assertEquals(NewsActionType.YesNoLink, news.get(0).actionType);
        // type 1 gives YesNoLink, and linktype 3 gives the store search prefix.
        assertEquals("market://search?q=", AppUtils.linkPrefix(news.get(0).linkType));
        assertEquals(NewsActionType.Information, news.get(1).actionType);
        assertEquals("https://", AppUtils.linkPrefix(news.get(1).linkType));
        // apps "a#b" is split on # into two entries.
        assertEquals(2, news.get(1).apps.length);
    }

    @Test(expected = NewsException.class)
    public void responseWithoutNewsFails() throws NewsException {
        NewsParser.parseNews("{\"items\":[]}");
    }
}

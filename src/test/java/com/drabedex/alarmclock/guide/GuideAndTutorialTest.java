/*
 * Checks that the guide and tutorial screens show their text and close on a click. Each activity
 * is built and brought up by Robolectric. The test reads one view's text, and a click on another
 * view must leave the activity finishing.
 */
package com.drabedex.alarmclock.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.resources2.ViewIds;

import com.drabedex.alarmclock.tutorial.AlarmTutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideAndTutorialTest {
    @Test
    public void guideShowsItsTextsAndSkipCloses() {
        AlarmGuideActivity guide = Robolectric.buildActivity(AlarmGuideActivity.class).setup().get();
        assertEquals("lhwnvtfk", ((TextView) guide.findViewById(ViewIds.pbtmmCfeqxvjs_ivcClumditd)).getText().toString());
        guide.findViewById(ViewIds.pbtmmCfeqxvjs_qrwOv).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void tutorialShowsMessageOfItsPosition() {
        // The int extra under key l selects the tutorial position, and the message shown depends
        // on it.
        Intent intent = new Intent().putExtra("l", 2);
        AlarmTutorialActivity tutorial = Robolectric.buildActivity(AlarmTutorialActivity.class, intent).setup().get();
        assertEquals("cbexzyfe_CqlmwrAuhcv", ((TextView) tutorial.findViewById(ViewIds.cbexzyfe_dpcIbum)).getText().toString());
        // A click on this view is expected to finish the tutorial, as the click in the guide test
        // does for the guide.
        tutorial.findViewById(ViewIds.cbexzyfe_vshMoxl).performClick();
        assertTrue(tutorial.isFinishing());
    }
}

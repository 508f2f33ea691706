/*
 * Base screen for detail pages: subclasses supply a layout id and a message string id. onCreate
 * shows a fixed localized title and the subclass message, and wires two controls that close the
 * screen with the closing transition. The screen needs an int extra "l", which it keeps in
 * listPosition; without that extra it finishes at once.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.resources4.ActivityAnimations;
import utils.AppUtils;
import ads.consent.StringIds;
import app.resources2.ViewIds;

public abstract class BaseDetailActivity extends AppCompatActivity
{
    public int        listPosition;
    public abstract int getLayoutId();
    public abstract int getMessageId();
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout is set before the extras check, so even a screen that finishes at once has
        // inflated its views.
        setContentView(getLayoutId());
        // A missing intent, missing extras or missing "l" key closes the screen; the return skips
        // the findViewById wiring below.
        if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("l"))
        {
            finish();
            return;
        }
        // listPosition is not read in this class and is left for subclasses.
        listPosition = getIntent().getExtras().getInt("l");
        findViewById(ViewIds.cbexzyfe_vshMoxl).setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View paramAnonymousView)
            {
                finish();
                // The transition is overridden after finish so that the close animation replaces
                // the default one.
                overridePendingTransition(ActivityAnimations.activity_close_enter, ActivityAnimations.activity_close_exit);
            }
        });
        ((TextView)findViewById(ViewIds.cbexzyfe_dpcTwe)).setText(AppUtils.getLocalizedString(StringIds.lhn_bkyhdssu_hxn, this));
        ((TextView)findViewById(ViewIds.cbexzyfe_dpcIbum)).setText(AppUtils.getLocalizedString(getMessageId(), this));
        ((Button)findViewById(ViewIds.cbexzyfe_llwOy)).setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View paramAnonymousView)
            {
                // The second control repeats the same close and animation as the first.
                finish();
                overridePendingTransition(ActivityAnimations.activity_close_enter, ActivityAnimations.activity_close_exit);
            }
        });
    }
}

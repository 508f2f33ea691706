/*
 * Shows a guide screen whose three text views are filled with localized strings. Either of two
 * buttons finishes it with the same close animation. All setup happens in onCreate, and the
 * activity keeps no state of its own.
 */
package com.drabedex.alarmclock.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import utils.AppUtils;
import app.transitions.AnimIds;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;

public class AlarmGuideActivity extends AppCompatActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they return null and
        // the setText calls fail.
        setContentView(LayoutIds.lhn_isybhslh_ujgml_libjgpkj);

        // This is the first of two close controls. Both finish the activity and then apply the
        // same close transition pair, which the system uses for the exit that finish starts.
        findViewById(ViewIds.pbtmmCfeqxvjs_ayhMlrv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                AlarmGuideActivity.this.finish();
                AlarmGuideActivity.this.overridePendingTransition(AnimIds.activity_close_enter, AnimIds.activity_close_exit);
            }
        });

        TextView setDescribeText  = findViewById(ViewIds.pbtmmCfeqxvjs_ivcClumditd);
        TextView setConfirmText   = findViewById(ViewIds.pbtmmCfeqxvjs_ivcSpumsyxpDsh);
        TextView setProblemText   = findViewById(ViewIds.pbtmmCfeqxvjs_ivcRpymqyxpDsh);

        // These strings come from AppUtils.getLocalizedString with this activity as context, so
        // they replace whatever text the layout holds.
        setDescribeText.setText(AppUtils.getLocalizedString(StringIds.lhwnvtfk, this));
        setConfirmText.setText(AppUtils.getLocalizedString(StringIds.lhwnvtfk_cwufqicmDlh, this));
        setProblemText.setText(AppUtils.getLocalizedString(StringIds.lhwnvtfk_bwyfoicmDlh, this));

        Button skipBtn       = findViewById(ViewIds.pbtmmCfeqxvjs_qrwOv);
        skipBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlarmGuideActivity.this.finish();
                AlarmGuideActivity.this.overridePendingTransition(AnimIds.activity_close_enter, AnimIds.activity_close_exit);
            }
        });
    }

}

package com.drabedex.utils.appversion;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out a changelog: each release's version in bold, then its changes as bullet lines.
 */
public final class ChangelogViews {
    public static LinearLayout createView(ChangelogData.Changelog changelog, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (changelog == null || changelog.releases == null) {
            return layout;
        }
        for (ChangelogData.Release release : changelog.releases) {
            TextView title = new TextView(context);
            title.setText(release.version);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            layout.addView(title);
            if (release.changes != null) {
                for (String change : release.changes) {
                    TextView line = new TextView(context);
                    line.setText("\u2022 " + change);
                    layout.addView(line);
                }
            }
        }
        return layout;
    }
}

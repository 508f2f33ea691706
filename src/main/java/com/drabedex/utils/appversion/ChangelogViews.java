/*
 * Builds a vertical layout from a Changelog. For each version, in list order, it adds the name in
 * bold with space above, then one bullet line per change. A null changelog gives an empty layout.
 */
package com.drabedex.utils.appversion;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Builds the changelog list: each version's name followed by its changes as bullet lines. */
public final class ChangelogViews {
    private ChangelogViews() {
    }

    public static LinearLayout createView(AppVersion.Changelog changelog, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (changelog == null) {
            return layout;
        }
        for (AppVersion.Version version : changelog.versions) {
            TextView name = new TextView(context);
            name.setText(version.name);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            // Padding is given in pixels, so each version name has 16 px of space above it and 4
            // px below.
            name.setPadding(0, 16, 0, 4);
            layout.addView(name);
            for (String change : version.changes) {
                TextView line = new TextView(context);
                line.setText("\u2022 " + change);
                layout.addView(line);
            }
        }
        return layout;
    }
}

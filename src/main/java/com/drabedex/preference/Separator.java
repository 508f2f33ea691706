/*
 * A plain text heading placed between groups of settings rows; setTitle only replaces its text.
 */
package com.drabedex.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A heading between groups of settings rows. */
public class Separator extends TextView {
    public Separator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }
}

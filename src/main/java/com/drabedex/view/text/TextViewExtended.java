/*
 * An AppCompatTextView that adds only the constructor used when inflating from XML.
 */
package com.drabedex.view.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's text view. */
public class TextViewExtended extends AppCompatTextView {
    public TextViewExtended(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.drabedex.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: a title over a summary. The layout gives it android:key, android:title and
 * android:summary; a tap calls the click listener.
 */
public class Preference extends LinearLayout implements View.OnClickListener {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public String key;
    public final TextView titleView;
    public final TextView summaryView;
    /** Holds the row's extra widget views (icons, buttons). */
    public final LinearLayout widgetFrame;
    public boolean useDarkAppTheme;
    private OnPreferenceClickListener clickListener;

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        summaryView = new TextView(context);
        addView(titleView);
        addView(summaryView);
        widgetFrame = new LinearLayout(context);
        widgetFrame.setId(android.R.id.widget_frame);
        addView(widgetFrame);
        if (attrs != null) {
            key = attrs.getAttributeValue(ANDROID_NS, "key");
        }
        setClickable(true);
        super.setOnClickListener(this);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSummary(String summary) {
        summaryView.setText(summary);
    }

    public String getSummary() {
        return summaryView.getText().toString();
    }

    public void setUseDarkAppTheme(boolean useDarkAppTheme) {
        this.useDarkAppTheme = useDarkAppTheme;
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View view) {
        callClickListener();
    }

    /** Tells the click listener about a tap; true when the listener handled it. */
    public boolean callClickListener() {
        return isEnabled() && clickListener != null && clickListener.onPreferenceClick(this);
    }
}

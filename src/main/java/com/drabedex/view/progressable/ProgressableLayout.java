package com.drabedex.view.progressable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.HashSet;
import java.util.Set;

/**
 * A frame that shows a spinner over its content while any caller has asked for progress:
 * a(caller) starts it, b(caller) ends that caller's request.
 */
public class ProgressableLayout extends FrameLayout {
    private final Set<Object> requests = new HashSet<>();
    public final ProgressBar progressBar;

    public ProgressableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void a(Object caller) {
        requests.add(caller);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.bringToFront();
    }

    public void b(Object caller) {
        requests.remove(caller);
        if (requests.isEmpty()) {
            progressBar.setVisibility(View.GONE);
        }
    }
}

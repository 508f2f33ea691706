package com.drabedex.ui.picker.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * A number keypad: digits 0-9 and a delete key. A key press is sent as a key event to the view
 * that has the focus in the same window.
 */
public class KeyboardView extends GridLayout implements View.OnClickListener {
    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (int i = 1; i <= 10; i++) {
            addKey(String.valueOf(i % 10), KeyEvent.KEYCODE_0 + i % 10);
        }
        addKey("\u232b", KeyEvent.KEYCODE_DEL);
    }

    private void addKey(String label, int keyCode) {
        Button key = new Button(getContext());
        key.setText(label);
        key.setTag(keyCode);
        key.setFocusable(false);
        key.setOnClickListener(this);
        addView(key);
    }

    @Override
    public void onClick(View v) {
        View target = getRootView().findFocus();
        if (target == null) return;
        int keyCode = (Integer) v.getTag();
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}

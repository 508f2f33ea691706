package com.drabedex.ui.picker.number;

import android.content.Context;
import android.util.AttributeSet;

/** A number wheel between a minimum and a maximum; getValue gives the selected number. */
public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMin(int min) {
        setMinValue(min);
    }

    public void setMax(int max) {
        setMaxValue(max);
    }

    public void setPickerChangedListener(final lib.ui.picker.base.Picker.OnPickerChangedListener listener) {
        setOnValueChangedListener(listener == null ? null : (picker, oldValue, newValue) -> listener.onPickerChanged(newValue));
    }

    /** Values outside min..max are clamped by the wheel. */
    public void setSelectedValue(int value) {
        setValue(value);
    }
}

/*
 * A dialog preference that edits one integer through a NumberPicker, with an optional keyboard
 * view below it. The value lives in this object's field and is written to shared preferences only
 * when the dialog is confirmed with a different value. The picker exists only while the dialog
 * view is bound. So the range and value setters store into fields and forward to the picker only
 * when one is present, and onBindDialogView copies those fields into each freshly found picker.
 * The summary shows the value, followed by the additional summary text when that text is set.
 */
package com.drabedex.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.drabedex.ui.picker.keyboard.KeyboardView;
import com.drabedex.ui.picker.number.NumberPicker;
import app.dialogs.CustomViewListener;
import app.layout.LayoutIds;
import app.resources2.ViewIds;
import app.resources4.DrawableIds;

public class NumberPickerPreference extends DialogPreference implements CustomViewListener
{
  protected NumberPicker picker;

  /**
   * The range stays 10 to 20 until setMinValue or setMaxValue change it.
   */
  private int maxValue = 20;
  private int minValue = 10;
  private int value;

  private String selectionTitle;
  private String additionalSummary;
  private OnValueChangeListener valueChangeListener;

  private TextView selectionNameView;
  KeyboardView       keyboard;

  public NumberPickerPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    // value is still 0 here, so the summary starts as "0" until setValue or setAdditionalSummary
    // refresh it.
    updateSummary();

    setDialogLayoutResource(LayoutIds.preference_dialog_numberpicker);
    setOnBindDialogViewListener(this);
  }

  public int getCurrentValue()
  {
    return value;
  }

  public int getMax()
  {
    return maxValue;
  }

  public int getMin()
  {
    return minValue;
  }

  public int getValue()
  {
    return value;
  }

  @Override
  public final void onBindDialogView(View view)
  {
    picker = (NumberPicker) view.findViewById(ViewIds.prfNumberPicker_pckNumber);
    picker.setMin(minValue);
    picker.setMax(maxValue);
    picker.setSelectedValue(value);

    selectionNameView = (TextView) view.findViewById(ViewIds.prfNumberPicker_txtSelectionName);
    // The selection title row is hidden when no title has been given.
    if (!TextUtils.isEmpty(selectionTitle))
    {
      selectionNameView.setText(selectionTitle);
      selectionNameView.setVisibility(View.VISIBLE);
    }
    else
    {
      selectionNameView.setVisibility(View.GONE);
    }

    keyboard = (KeyboardView) view.findViewById(ViewIds.prfNumberPicker_keyboard);
    // The keyboard is visible each time the dialog view is bound; afterwards the neutral button
    // toggles it.
    keyboard.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onDialogClosed(boolean positiveResult)
  {
    if (positiveResult)
    {
      int newValue = picker.getValue();
      // An unchanged value skips the write, the summary refresh and the listener call.
      if (value != newValue)
      {
        value = newValue;

        if (shouldPersist())
        {
          sharedPreferences.edit().putInt(key, value).apply();
        }

        updateSummary();

        if (changeListener != null)
          changeListener.onSharedPreferenceChanged(sharedPreferences, key);
      }
    }
    else
    {
      // Cancelling moves the picker back to the stored value so it does not keep the discarded
      // choice.
      picker.setSelectedValue(value);
    }
  }

  private void updateSummary()
  {
    if (TextUtils.isEmpty(additionalSummary))
    {
      setSummary(Integer.toString(value));
    }
    else
    {
      setSummary(Integer.toString(value) + " " + additionalSummary);
    }
  }

  public void setMaxValue(int value)
  {
    maxValue = value;
    if (picker != null)
      picker.setMax(value);
  }

  public void setMinValue(int value)
  {
    minValue = value;
    if (picker != null)
      picker.setMin(value);
  }

  public void setOnValueChangeListener(OnValueChangeListener listener)
  {
    valueChangeListener = listener;
  }

  public void setValue(int newValue)
  {
    // Values below the minimum are dropped silently. With min 10, setValue(7) gives diff -3 and
    // returns, leaving value and summary unchanged. No check is made against maxValue.
    int diff = newValue - minValue;
    if (diff < 0)
      return;

    if (value != newValue)
    {
      value = newValue;
      if (picker != null)
        picker.setSelectedValue(value);
    }
    // The summary is refreshed even when the value did not change.
    updateSummary();
  }

  /**
   * To call after setting the theme.
   */
  public final void applyKeyboardStyle()
  {
    // Picks the keyboard icon variant from useDarkAppTheme and wires the neutral button to toggle
    // the keyboard.
    dialogBuilder.neutralVisible = true;

    if (useDarkAppTheme)
    {
      dialogBuilder.iconResId = DrawableIds.hardware_keyboard_holo_dark;
    }
    else
    {
      dialogBuilder.iconResId = DrawableIds.hardware_keyboard_holo_light;
    }

    dialogBuilder.neutralClickListener = keyboardToggleListener;
  }

  private View.OnClickListener keyboardToggleListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      // keyboard is assigned in onBindDialogView, so this handler needs the dialog view to have
      // been bound.
      keyboard.setVisibility(keyboard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
  };

  public void setSelectionTitle(String title)
  {
    this.selectionTitle = title;
  }

  public void setAdditionalSummary(String summary)
  {
    additionalSummary = summary;
    // Refreshes at once: a value of 15 with summary "min" shows "15 min".
    updateSummary();
  }

  public interface OnValueChangeListener
  {
  }
}

/*
 * Shows a SeekBar with a current-value label and min/max labels, all inflated into this
 * LinearLayout in the constructor. position mirrors the bar's raw progress and is kept current by
 * onProgressChanged; getPosition adds one when startsAtZero is false. Text comes from
 * formatSummary, which uses the summaries passed to setValues when those are accepted, and
 * otherwise a number followed by the single or multiple unit text. Callers configure values,
 * maximum and position, then call refresh(theme) to push labels, colors, maximum and progress to
 * the views.
 */
package com.drabedex.preference.seekbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drabedex.preference.PreferenceResources;
import com.drabedex.preference.PreferenceTags;
import com.drabedex.style.Theme;
import com.drabedex.ui.color.ColorUtils;
import com.drabedex.ui.theme.SeekBarDrawables;

/**
 * Class of seekbar with text.
 */
public class CustomSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener
{
    private int position = 0;
    /**
     * True only after setValues accepts two non-empty arrays of equal length; it gates the summary
     * lookup and the value-matching paths.
     */
    private boolean hasValues;
    /**
     * Highest raw progress; setValues sets it to the value count minus one, and setMaxValue sets
     * it directly.
     */
    private int maxPosition = 100;
    private CharSequence[] positionValues;
    private CharSequence[] positionSummaries;
    private String singleValueSummary = "";
    private String multipleValuesSummary = "";
    private TextView valueText;
    private TextView minValueText;
    private TextView maxValueText;
    private SeekBar seekBar;
    private boolean addSummaryToZero;
    private boolean startsAtZero;
    private boolean showRange;

    /**
     * Constructor.
     */
    public CustomSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService
                        (android.content.Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated views children of this layout, which initViews
        // needs before its findViewById calls.
        layoutInflater.inflate(PreferenceResources.layout.preference_control_seekbar, this, true);
        initViews();
        addSummaryToZero = true;
        startsAtZero = true;
        showRange = true;
    }

    private void initViews()
    {
        seekBar = (SeekBar) findViewById(PreferenceResources.id.seekBarPreference_seekbar);
        // With this as listener, every progress change, programmatic ones included, runs
        // onProgressChanged and rewrites position.
        seekBar.setOnSeekBarChangeListener(this);
        valueText = (TextView) findViewById(PreferenceResources.id.seekBarPreference_value);
        minValueText = (TextView) findViewById(PreferenceResources.id.seekBarPreference_minValue);
        maxValueText = (TextView) findViewById(PreferenceResources.id.seekBarPreference_maxValue);
    }

    public void refresh(Theme theme)
    {
        valueText.setText(formatSummary(getPosition()));
        if (showRange)
        {
            if (startsAtZero)
            {
                // Range labels run from 0 to maxPosition when starting at zero and are otherwise
                // shifted by one, e.g. maxPosition 10 shows 1 and 11.
                minValueText.setText(formatSummary(0));
                maxValueText.setText(formatSummary(maxPosition));
            }
            else
            {
                minValueText.setText(formatSummary(1));
                maxValueText.setText(formatSummary(maxPosition + 1));
            }
        }
        else
        {
            // INVISIBLE hides the labels but keeps their layout space.
            minValueText.setVisibility(INVISIBLE);
            maxValueText.setVisibility(INVISIBLE);
        }
        setTheme(theme);
        // setMax can clamp progress and fire the listener, so position is saved first and
        // reapplied afterwards.
        int savedPosition = position;
        if (seekBar.getMax() != maxPosition)
        {
            seekBar.setMax(maxPosition);
        }
        position = savedPosition;
        seekBar.setProgress(position);
        seekBar.refreshDrawableState();
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Runs for user drags and programmatic changes alike, since fromUser is not checked.
        position = seekBar.getProgress();
        valueText.setText(formatSummary(getPosition()));
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }

    public void setValues(CharSequence[] positionValues, CharSequence[] positionSummaries)
    {
        // Cleared first: a rejected pair (null, empty or unequal lengths) switches to plain number
        // text but leaves the previous arrays and maxPosition in place.
        hasValues = false;
        if (positionValues != null && positionSummaries != null)
        {
            if (positionValues.length != 0 && positionSummaries.length != 0)
            {
                if (positionValues.length != positionSummaries.length)
                {
                    Log.d(PreferenceTags.TAG,
                          "Positions length and summaries length is not equal.");
                }
                else
                {
                    this.positionValues = positionValues;
                    this.positionSummaries = positionSummaries;
                    hasValues = true;
                    // Example: five values give maxPosition 4, so progress runs 0 to 4.
                    maxPosition = positionValues.length - 1;
                }
            }
        }
    }

    /**
     * Gets position.
     */
    public int getPosition()
    {
        // Example: with startsAtZero false, raw progress 0 reports 1.
        return startsAtZero ? position : position + 1;
    }

    /**
     * Gets current value of the selected summary.
     */
    public String getPositionValue()
    {
        if (hasValues)
        {
            // Looks up by getPosition(), so the startsAtZero offset applies to the index.
            return positionValues[getPosition()].toString();
        }
        else
        {
            return null;
        }
    }

    /**
     * Gets current summary.
     */
    public String getSummaryText()
    {
        return formatSummary(getPosition());
    }

    public String formatSummary(int position)
    {
        String summary;
        // A summary is used only when value mode is on and position lies in 0..maxPosition within
        // the array; anything else, negatives included, falls through to the number text below.
        if (hasValues && position >= 0 && position <= maxPosition
                && position < positionSummaries.length)
        {
            summary = positionSummaries[position].toString();
        }
        else
        {
            switch (position)
            {
                // Example: with singleValueSummary "item" and multipleValuesSummary "items", 0
                // gives "0 item" or just "0", 1 gives "1 item", and 3 and -1 give "3 items" and
                // "-1 items". Empty unit strings leave a trailing space.
                case 0:
                    if (addSummaryToZero)
                    {
                        summary = Integer.toString(position) + " " + singleValueSummary;
                    }
                    else
                    {
                        summary = Integer.toString(position);
                    }
                    break;
                case 1:
                    summary = Integer.toString(position) + " " + singleValueSummary;
                    break;
                default:
                    summary = Integer.toString(position) + " " + multipleValuesSummary;
                    break;
            }
        }
        return summary;
    }

    /**
     * Sets position of the seek bar.
     */
    public void setPosition(int position)
    {
        this.position = position;
        if (seekBar != null)
        {
            int savedPosition = this.position;
            seekBar.setMax(maxPosition);
            seekBar.setProgress(savedPosition);
            // Dropping to 0 before the final setProgress makes that call a real change for any
            // nonzero target. The listener then fires and valueText refreshes, even if the bar
            // already stood at the target.
            seekBar.setProgress(0);
            seekBar.setMax(maxPosition);
            seekBar.setProgress(this.position);
            seekBar.refreshDrawableState();
            // The listener stored the bar's possibly clamped progress. This restores the requested
            // value, e.g. 15 with maxPosition 10 leaves the bar at 10 but position at 15. With
            // values, position follows the bar, as only positions up to maxPosition have a value.
            this.position = hasValues ? seekBar.getProgress() : savedPosition;
        }
    }

    /**
     * Sets position of the seek bar.
     */
    public void setPositionValue(String value)
    {
        // Does nothing without value mode or with a null or empty string.
        if (hasValues && !TextUtils.isEmpty(value))
        {
            // search for matching position value
            for (int i = 0; i < positionValues.length; i++)
            {
                // The first index whose stored value equals the string wins.
                if (positionValues[i].equals(value))
                {
                    if (i <= maxPosition)
                    {
                        setPosition(i);
                    }
                    else
                    {
                        // Reached when setMaxValue lowered maxPosition below the matched index,
                        // e.g. five values, max 2 and a match at 4 select 2.
                        setPosition(maxPosition);
                    }
                    return;
                }
            }
            // treat value as position number
            int tempValue = -1;
            try
            {
                tempValue = Integer.parseInt(value);
            }
            catch (Exception ignored)
            {
            }
            // Only -1 counts as a failed parse. Any other number up to maxPosition, negatives
            // included, is used as the position; larger or unparsable input selects maxPosition.
            if (tempValue != -1 && tempValue <= maxPosition)
            {
                setPosition(tempValue);
            }
            else
            {
                setPosition(maxPosition);
            }
        }
    }

    /**
     * Sets position of the seek bar.
     */
    public void setPositionValue(int value)
    {
        // Goes through the string form, so a number equal to a stored value selects that entry
        // before being read as a position: with values "5" and "10", passing 10 selects index 1.
        setPositionValue(Integer.toString(value));
    }

    /**
     * Sets maximum value of the seek bar.
     */
    public void setMaxValue(int value)
    {
        // Leaves hasValues and the arrays as they are; a later setValues replaces this maximum.
        maxPosition = value;
        if (seekBar != null)
        {
            // Same save-and-reapply as refresh, so a clamping setMax cannot replace the requested
            // position.
            int savedPosition = this.position;
            if (seekBar.getMax() != maxPosition)
            {
                seekBar.setMax(maxPosition);
            }
            position = savedPosition;
            seekBar.setProgress(position);
            seekBar.refreshDrawableState();
        }
    }

    /**
     * If there is no corresponding array of summaries this value
     * is shown after numerical value.<br/>
     * Default: empty.
     */
    public void setSingleValueSummary(String value)
    {
        singleValueSummary = value;
    }

    /**
     * If there is no corresponding array of summaries  value
     * is shown after numerical value.<br/>
     * Default: empty.
     */
    public void setMultipleValuesSummary(String value)
    {
        multipleValuesSummary = value;
    }

    /**
     * If there is no corresponding array of summaries  value
     * is shown after numerical value.<br/>
     * Default: empty.
     */
    public void setValuesSummary(String value)
    {
        singleValueSummary = value;
        multipleValuesSummary = value;
    }

    /**
     * If there is no corresponding array of summaries  value
     * is shown after numerical value.<br/>
     * Default: true.
     */
    public void setAddSummaryToZeroValue(boolean value)
    {
        addSummaryToZero = value;
    }

    public void setTheme(Theme theme)
    {
        if (theme != null)
        {
            // The primary text color goes to the value label and the secondary to both range
            // labels; a null theme or null text colors leave the current colors.
            if (theme.getTextColors() != null)
            {
                valueText.setTextColor(ColorUtils.resolveColor(theme.getTextColors().getPrimaryColor(), theme.getTextColors().getPrimaryColorResId(), getResources()));
                minValueText.setTextColor(ColorUtils.resolveColor(theme.getTextColors().getSecondaryColor(), theme.getTextColors().getSecondaryColorResId(), getResources()));
                maxValueText.setTextColor(ColorUtils.resolveColor(theme.getTextColors().getSecondaryColor(), theme.getTextColors().getSecondaryColorResId(), getResources()));
            }
        }
    }

    public void setTheme(SeekBarDrawables drawables)
    {
        if (drawables != null)
        {
            seekBar.setProgressDrawable(getContext().getResources().getDrawable(drawables.getProgressDrawableResId()));
            seekBar.setThumb(getContext().getResources().getDrawable(drawables.getThumbDrawableResId()));
            // Forces a redraw with the new progress and thumb drawables.
            seekBar.invalidate();
        }
    }
}

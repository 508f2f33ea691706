/*
 * A compound view that inflates a clock layout and shows the current hour:minute. It can also show
 * seconds, an AM/PM marker, and seven weekday labels with today's label highlighted. The
 * constructor reads the XML attributes (skin, seconds and weekday flags, backgrounds, colours) and
 * picks a font for skins 3 and 4. It then takes 24-hour mode from preferences and draws the time
 * once. While the view is attached, a receiver for time tick, time set and timezone changes runs
 * on the view's handler, and a tick runnable is posted if seconds are shown. Detaching removes
 * both. The package-private fields can be reached by TimeTickReceiver and TickRunnable, which are
 * built with this view.
 */
package com.drabedex.alarmclock.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.alarmclock.preferences.AppPreferences;
import com.drabedex.alarmclock.res.ResourceIds;
import com.drabedex.alarmclock.service.log.DebugLog;
import com.drabedex.alarmclock.ui.fonts.DefaultSkinTypeface;
import com.drabedex.alarmclock.ui.fonts.SkinThreeTypeface;
import com.drabedex.utils.time.AmPmHour;
import com.drabedex.utils.time.DateUtils;

import java.util.Calendar;

public class DigitalClock extends LinearLayout {
	/**
	 * Both colours start as resource colours and can be overridden by attributes. The primary
	 * colour is used for the time, the AM/PM marker and today's label; the secondary colour for
	 * seconds and the other days.
	 */
	private int		primaryColor, secondaryColor;
	/**
	 * receiversEnabled is checked only in onAttachedToWindow, so setReceiversEnabled must be
	 * called before the view is attached to have an effect.
	 */
	private boolean	showSeconds, receiversEnabled = true, twentyFourHourMode;
	private int		clockSkin;
	Calendar			calendar;
	Handler				handler;
	int					hourOfDay;
	/**
	 * This flag lets unregisterReceivers run more than once, from a public call and from detach,
	 * without unregistering a receiver that is not registered.
	 */
	private boolean	receiversRegistered;
	TextView				secondsText;
	private TextView	timeText;
	private TextView	amPmText;

	boolean				showWeekDays;
	/**
	 * The index into weekDayViews of the label drawn in the primary colour; it is computed once
	 * here.
	 */
	int					currentDayIndex;
	private TextView			weekDayViews[];
	private LinearLayout					clockContainer;

	private final BroadcastReceiver timeReceiver = new TimeTickReceiver(this);
	private Runnable				tickRunnable = new TickRunnable(this);

	public DigitalClock(Context paramContext, AttributeSet paramAttributes) {
		super(paramContext, paramAttributes);
		// The layout is inflated without a parent and then added as this view's only child; every
		// lookup goes through clockContainer.
		clockContainer = (LinearLayout) ((LayoutInflater) paramContext.getSystemService("layout_inflater"))
				.inflate(ResourceIds.Layout.big_rzhzzsg_xoomsipuazwq, null);
		addView(clockContainer);
		timeText = (TextView) clockContainer.findViewById(ResourceIds.Id.btsuz_xoomoof_bbsHsmgd);
		secondsText = (TextView) clockContainer.findViewById(ResourceIds.Id.btsuz_xoomoof_bbsSiudyxy);
		amPmText = (TextView) clockContainer.findViewById(ResourceIds.Id.btsuz_xoomoof_bbsAqPb);
		primaryColor = paramContext.getResources().getColor(ResourceIds.Color.ztejbCfuko_hydb_ozmepcsCwpjf);
		secondaryColor = paramContext.getResources().getColor(ResourceIds.Color.ztejbCfuko_hydb_rmggcouxgCjzix);
		// This must come after the three text views are found, because the colour readers set
		// their text colours.
		readAttributes(paramAttributes);
		weekDayViews = new TextView[] { 
				(TextView) clockContainer.findViewById(ResourceIds.Id.btsuz_xoomoof_bbsDeq01), 
				(TextView) clockContainer.findViewById(ResourceIds.Id.btsuz_xoomoof_bbsDeq02), 
				(TextView) clockContainer.findViewById(ResourceIds.Id.btsuz_xoomoof_bbsDeq03), 
				(TextView) clockContainer.findViewById(ResourceIds.Id.btsuz_xoomoof_bbsDeq04),
				(TextView) clockContainer.findViewById(ResourceIds.Id.btsuz_xoomoof_bbsDeq05), 
				(TextView) clockContainer.findViewById(ResourceIds.Id.btsuz_xoomoof_bbsDeq06), 
				(TextView) clockContainer.findViewById(ResourceIds.Id.btsuz_xoomoof_bbsDeq07) };
		calendar = Calendar.getInstance();
		currentDayIndex = DateUtils.getCurrentDayIndex();
		handler = new Handler();
		// This must follow readAttributes, which sets clockSkin, and the weekDayViews array, which
		// it loops over.
		applyTypeface();
		set24hourMode(AppPreferences.isTwentyFourHour(paramContext));
		// This refreshes calendar, so the seconds shown just below come from the same instant as
		// the minutes.
		updateTime2();
		if (showSeconds) {
			// 0 is View.VISIBLE.
			secondsText.setVisibility(0);
			secondsText.setText(Integer.toString(calendar.get(Calendar.SECOND)));
		}
		if (showWeekDays) {
			setWeekDaysVisible(true);
			updateWeekDays();
			return;
		}
		setWeekDaysVisible(false);
	}

	private Typeface getTypeFace() {
		// applyTypeface calls this only for skins 3 and 4, so skin 4 ends up with the default skin
		// typeface.
		if (clockSkin == 3)
			return SkinThreeTypeface.get(getContext());
		return DefaultSkinTypeface.get(getContext());
	}

	private void setWeekDaysVisible(boolean visible) {
		int i = 0;
		if (visible)
			for (int j = 0; j < 7; j++)
				weekDayViews[j].setVisibility(0);
		else
			while (i < 7) {
				weekDayViews[i].setVisibility(View.GONE);
				i++;
			}

	}

	final void updateWeekDays() {
		String[] arrayOfString = DateUtils.getWeekDayLabels(AppPreferences.getWeekDayLabelsSetting(getContext()), getContext());
		// Skins 3 and 4 use fonts without these characters.
		if ((clockSkin == 3)
				|| (clockSkin == 4)) {
			String str = arrayOfString[2];
			arrayOfString[2] = str.replace("Ś", "S").replace("ś", "s");
		}
		for (int i = 0; i < 7; i++) {
			TextView localTextView = weekDayViews[i];
			localTextView.setText(arrayOfString[i]);
			// All seven labels are recoloured on each call, so a day change needs only a new
			// currentDayIndex and another call.
			if (currentDayIndex == i)
				localTextView.setTextColor(primaryColor);
			else
				localTextView.setTextColor(secondaryColor);
		}
	}

	private void readAttributes(AttributeSet attributeSet) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, ResourceIds.Styleable.DigitalClock);
		clockSkin = typedArray.getInt(ResourceIds.Styleable.ExtendedListPreference_cacEntries, 0);
		showSeconds = typedArray.getBoolean(ResourceIds.Styleable.DigitalClock_showSeconds, false);
		showWeekDays = typedArray.getBoolean(ResourceIds.Styleable.DigitalClock_showWeekDays, false);
		int topResId = typedArray.getResourceId(ResourceIds.Styleable.DigitalClock_topBackground, -1);
		int bottomResId = typedArray.getResourceId(ResourceIds.Styleable.DigitalClock_bottomBackground, -1);

		// Backgrounds are applied only when both are given; a single one is ignored.
		if ((topResId != -1) && (bottomResId != -1)) {
			((LinearLayout) clockContainer.findViewById(ResourceIds.Id.btsuz_xoomoof_texTsh))
					.setBackgroundResource(topResId);
			((LinearLayout) clockContainer.findViewById(ResourceIds.Id.btsuz_xoomoof_texBslizg))
					.setBackgroundResource(bottomResId);
		}
		readPrimaryColor(typedArray);
		readSecondaryColor(typedArray);
		typedArray.recycle();
	}

	private void readPrimaryColor(TypedArray typedArray) {
		// An inline colour applies directly. Otherwise a colour resource reference is resolved. If
		// neither is given, the resource colour set in the constructor is kept.
		int i = typedArray.getColor(ResourceIds.Styleable.DigitalClock_primaryColor, -1);
		if (i != -1) {
			primaryColor = i;
			timeText.setTextColor(primaryColor);
			amPmText.setTextColor(primaryColor);
			return;
		}
		int j = typedArray.getResourceId(ResourceIds.Styleable.DigitalClock_primaryColor, -1);
		if (j != -1)
			primaryColor = getContext().getResources().getColor(j);
		// The colours are applied on both paths, so the text views always use the final primary
		// colour.
		timeText.setTextColor(primaryColor);
		amPmText.setTextColor(primaryColor);
	}

	private void readSecondaryColor(TypedArray typedArray) {
		int i = typedArray.getColor(ResourceIds.Styleable.DigitalClock_secondaryColor, -1);
		if (i != -1) {
			secondaryColor = i;
			secondsText.setTextColor(secondaryColor);
			return;
		}
		int j = typedArray.getResourceId(ResourceIds.Styleable.DigitalClock_secondaryColor, -1);
		if (j != -1)
			secondaryColor = getContext().getResources().getColor(j);
		secondsText.setTextColor(secondaryColor);
	}

	public void set24hourMode(boolean twentyfourHour) {
		twentyFourHourMode = twentyfourHour;
		if (twentyfourHour) {
			// 8 is View.GONE.
			amPmText.setVisibility(8);
		}
		else {
			amPmText.setVisibility(View.VISIBLE);
			// updateAmPm reads the calendar field as last refreshed, not the current clock.
			updateAmPm();
		}
	}

	public void setClockSkin(int paramInt) {
		clockSkin = paramInt;
	}

	private void applyTypeface() {
		if ((clockSkin == 3)
				|| (clockSkin == 4)) {
			Typeface localTypeface = getTypeFace();
			timeText.setTypeface(localTypeface);
			secondsText.setTypeface(localTypeface);
			amPmText.setTypeface(localTypeface);
			for (int i = 0; i < 7; i++)
				weekDayViews[i].setTypeface(localTypeface);
		}
	}

	/**
	 * Rebuilds calendar from the current time. In 24-hour mode HOUR_OF_DAY is shown without
	 * padding, so 9:05 reads "9:05". Otherwise AmPmHour supplies the hour and the marker text.
	 */
	final void updateTime2() {
		if (DebugLog.isEnabled(getContext()))
			DebugLog.log("DigitalClock: updateTime()", getContext());
		calendar = Calendar.getInstance();
		int hour = 0;

		if (twentyFourHourMode) {
			hour = calendar.get(Calendar.HOUR_OF_DAY);
		}
		else {
			AmPmHour amPmHours = AmPmHour.fromHourOfDay(calendar
					.get(Calendar.HOUR_OF_DAY));
			hour = amPmHours.hour;
			setAmOrPmText(amPmHours.isAm);
		}
		int currentMinute = calendar.get(Calendar.MINUTE);
		String hourString = Integer.toString(hour);
		// Minutes are padded to two digits: 5 gives "05", 10 gives "10".
		String minuteString = (currentMinute > 9) ? Integer.toString(currentMinute) : "0"
				+ currentMinute;
		timeText.setText(new StringBuilder().append(hourString).append(":")
				.append(minuteString).toString());
	}

	private void updateAmPm() {
		AmPmHour amPmHour = AmPmHour.fromHourOfDay(calendar.get(Calendar.HOUR_OF_DAY));
		setAmOrPmText(amPmHour.isAm);
	}

	private void setAmOrPmText(boolean isAm) {
		if (isAm == true)
			amPmText.setText(AmPmHour.getAmText());
		else
			amPmText.setText(AmPmHour.getPmText());
	}

	private void registerReceivers() {
		if (DebugLog.isEnabled(getContext()))
			DebugLog.log("DigitalClock: registerRecivers", getContext());
		// The flag is set before registering, so any later unregister call matches this
		// registration.
		receiversRegistered = true;
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.TIME_TICK");
		localIntentFilter.addAction("android.intent.action.TIME_SET");
		localIntentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
		// Passing the handler makes the receiver run on the looper of the thread that built the
		// view.
		getContext().registerReceiver(timeReceiver, localIntentFilter, null, handler);
		// TIME_TICK arrives once per minute, so seconds need their own runnable.
		if (showSeconds == true)
			handler.post(tickRunnable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (receiversEnabled == true)
			registerReceivers();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (DebugLog.isEnabled(getContext()))
			DebugLog.log("Digital Clock: onDetachedFromWindow()", getContext());
		// Receivers are removed before the superclass detaches the view.
		unregisterReceivers();
		super.onDetachedFromWindow();
	}

	public void unregisterReceivers() {
		if (DebugLog.isEnabled(getContext()))
			DebugLog.log("DigitalClock: unregisterRecivers", getContext());
		if (receiversRegistered == true) {
			getContext().unregisterReceiver(timeReceiver);
			// Pending tick posts are cleared along with the receiver; removing callbacks that were
			// never posted does nothing.
			handler.removeCallbacks(tickRunnable);
			receiversRegistered = false;
		}
	}

	public void setReceiversEnabled(boolean enabled) {
		receiversEnabled = enabled;
	}
}

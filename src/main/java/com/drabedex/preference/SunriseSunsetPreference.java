/*
 * Provides a dialog setting where the user picks a location, typed in or taken from the network
 * location provider, together with one of four solar events (dawn, sunrise, sunset or dusk) and a
 * signed hour-and-minute offset. While the dialog is open the working fields (latitude, longitude,
 * selectedOption, hours, minutes) change, and the saved* fields hold the committed values. A
 * positive close copies working into saved and writes them to shared preferences; a negative close
 * copies saved back into working. Each edit runs refreshOptions, which relabels the radio buttons
 * with computed times, disables events that cannot be computed, and schedules a delayed geocoder
 * lookup of the place name. SavedState carries both value sets across recreation.
 */
package com.drabedex.preference;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.customview.view.AbsSavedState;

import ads.consent.StringIds;
import app.dialogs.CustomViewListener;
import app.layout.LayoutIds;
import app.logging.DebugLog;
import app.resources2.ViewIds;
import app.resources4.DrawableIds;
import geo.GeoLocation;
import lib.ui.picker.base.Picker;
import solar.SunEvent;
import suncalc.SunCalculator;

import com.drabedex.ui.picker.number.NumberPicker;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SunriseSunsetPreference extends DialogPreference implements CustomViewListener
{


	/**
	 * Shows the locality name found by LocalityLookup; it is made invisible when no name is found.
	 */
	public TextView      locationNameView;
	// Double.MIN_VALUE marks a coordinate that is not set
	public double        savedLatitude   = Double.MIN_VALUE, savedLongitude = Double.MIN_VALUE, latitude = Double.MIN_VALUE, longitude = Double.MIN_VALUE;
	/**
	 * savedOption is the committed choice and selectedOption the one being edited in the dialog;
	 * both use NONE when no event applies.
	 */
	public SunriseSunsetOption savedOption = SunriseSunsetOption.SUNSET, selectedOption = SunriseSunsetOption.SUNSET;
	public LocationManager     locationManager;
	public Calendar            calendar;
	public EditText    latitudeEdit;
	public EditText    longitudeEdit;
	/**
	 * Indexed by SunriseSunsetOption.getRadioIndex: 0 dawn, 1 sunrise, 2 sunset, 3 dusk. It stays
	 * null until the dialog view is bound, which is why resetOptionLabels and formatOption check
	 * it for null.
	 */
	public RadioButton radioButtons[];
	/**
	 * The minutes and hours pairs hold the offset magnitude, as working and saved copies; its
	 * direction comes from sign.
	 */
	public int   savedMinutes, minutes;
	public int   savedHours, hours;
	/**
	 * Multiplies the offset: +1 adds it to the event time and -1 subtracts it. It is set by the
	 * add/subtract toggle and by setMinutesChange.
	 */
	public int   sign = 1;
	/**
	 * Created in the constructor; it debounces locality lookups and carries their results back to
	 * the thread that owns the views.
	 */
	public Handler       handler;
	/**
	 * A single reused instance: refreshOptions overwrites its coordinates and reposts it, so at
	 * most one lookup is pending.
	 */
	public LocalityLookup localityLookup;
	public NumberPicker hoursPicker;
	public NumberPicker minutesPicker;
	public ToggleButton addSubtractToggle;
	public View         gpsLayout;
	public View         changeTimeLayout;
	public ImageView    timerButton;
	public ImageView    gpsButton;
	/**
	 * Parses the latitude text after every edit. Empty text becomes the unset marker, unparsable
	 * text disables the options, and an out-of-range value resets the labels and disables them;
	 * any other value triggers refreshOptions.
	 */
	public TextWatcher latitudeWatcher = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s)
		{
			try
			{
				if (latitudeEdit.getText() == null)
				{
					Toast.makeText(getContext(), getContext().getString(StringIds.cx_preferences_sunrisesunset_WrongValue) + " " + latitudeEdit.getText(), Toast.LENGTH_SHORT).show();
					return;
				}

				// Maps empty text to the unset marker rather than to 0, so isValidLocation treats
				// the coordinate as missing instead of as the equator.
				if (TextUtils.isEmpty(latitudeEdit.getText().toString()))
					latitude = Double.MIN_VALUE;
				else
					latitude = Double.parseDouble(latitudeEdit.getText().toString());
			}
			catch (NumberFormatException e)
			{
				Toast.makeText(getContext(), getContext().getString(StringIds.cx_preferences_sunrisesunset_WrongValue) + " " + latitudeEdit.getText(), Toast.LENGTH_SHORT).show();
				setOptionsEnabled(false);
				return;
			}

			// Example: typing "95" parses to 95.0, which is outside -90..90, so a toast shows, the
			// labels lose their times and the buttons are disabled. The latitude field still keeps
			// 95.0.
			if(latitude != Double.MIN_VALUE && !isValidLatitude(latitude))
			{
				Toast.makeText(getContext(), getContext().getString(StringIds.cx_preferences_sunrisesunset_WrongValue) + " " + latitude, Toast.LENGTH_SHORT).show();
				resetOptionLabels();
				setOptionsEnabled(false);
				return;
			}

			DebugLog.logMessage("Latitude text changed");
			// With the longitude still unset, refreshOptions only resets the labels; once both
			// coordinates are valid, formatOption re-enables each event it can compute.
			refreshOptions(latitude, longitude);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}
	};
	/**
	 * Mirrors latitudeWatcher for longitude, using the -180..180 range; for example "-200" is
	 * rejected with a toast.
	 */
	public TextWatcher longitudeWatcher = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s)
		{
			try
			{
				if (longitudeEdit.getText() == null)
				{
					Toast.makeText(getContext(), getContext().getString(StringIds.cx_preferences_sunrisesunset_WrongValue) + " " + longitudeEdit.getText(), Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(longitudeEdit.getText().toString()))
					longitude = Double.MIN_VALUE;
				else
					longitude = Double.parseDouble(longitudeEdit.getText().toString());
			}
			catch (NumberFormatException e)
			{
				Toast.makeText(getContext(), getContext().getString(StringIds.cx_preferences_sunrisesunset_WrongValue) + " " + longitudeEdit.getText(), Toast.LENGTH_SHORT).show();
				setOptionsEnabled(false);
				return;
			}

			if(longitude != Double.MIN_VALUE && !isValidLongitude(longitude))
			{
				Toast.makeText(getContext(), getContext().getString(StringIds.cx_preferences_sunrisesunset_WrongValue) + " " + longitude, Toast.LENGTH_SHORT).show();
				resetOptionLabels();
				setOptionsEnabled(false);
				return;
			}

			DebugLog.logMessage("Longitude text changed");
			refreshOptions(latitude, longitude);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}
	};
	public LocationUpdateListener locationListener;
	public OnClickListener        optionClickListener;
	public Picker.OnPickerChangedListener minutesChangeListener;
	public Picker.OnPickerChangedListener hoursChangeListener;
	public OnClickListener        gpsClickListener;

	public static final int zero = 0;
	/** Row lines with the stored location and the time offset. */
	public TextView locationView;
	public TextView offsetView;

	/**
	 * Adds the location and offset row lines, builds the listeners, loads stored values for the
	 * current key, and registers itself to be called with the dialog view once it is bound.
	 */
	public SunriseSunsetPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		locationView = new TextView(context);
		offsetView = new TextView(context);
		addView(locationView, 2);
		addView(offsetView, 3);

		locationListener = new LocationUpdateListener();
		optionClickListener = new OnClickListener()
		{
			public void onClick(final View v)
			{
				// The tag is the radio index set in onBindDialogView, so fromRadioIndex turns the
				// clicked button back into its option.
				selectedOption = SunriseSunsetOption.fromRadioIndex((Integer) v.getTag());
			}
		};
		minutesChangeListener = new Picker.OnPickerChangedListener()
		{
			@Override
			public void onPickerChanged(int arg0)
			{
				// Reads the picker's current value instead of the callback argument, then
				// recomputes the labels so the shifted times follow the picker.
				minutes = minutesPicker.getValue();
				refreshOptions(latitude, longitude);
			}
		};
		hoursChangeListener = new Picker.OnPickerChangedListener()
		{
			@Override
			public void onPickerChanged(int arg0)
			{
				hours = hoursPicker.getValue();
				refreshOptions(latitude, longitude);
			}
		};
		gpsClickListener = new OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				// Without coarse-location permission it only asks for it and does nothing else, so
				// a further tap is needed after the permission is granted.
				if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
					ActivityCompat.requestPermissions((Activity) getContext(), new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, 42335);
				else
				{
					LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
					// Only the network provider is used. A cached last fix is applied at once,
					// then updates are requested every 1000 ms with no minimum distance, and each
					// one goes through applyLocation. A SecurityException from the request is
					// ignored.
					if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
					{
						Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (location != null)
							applyLocation(location);
						try
						{
							locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
						}
						catch (SecurityException e)
						{

						}
					}
					else
						Toast.makeText(getContext(), getContext().getString(StringIds.cx_preferences_sunrisesunset_TurnOnGps), Toast.LENGTH_LONG).show();
				}
			}
		};
		// The key may still be empty here, in which case nothing is read; setKey loads again once
		// a key is assigned.
		loadPreferences();
		handler = new Handler();
		localityLookup = new LocalityLookup(0, 0);
		setDialogLayoutResource(LayoutIds.preference_dialog_sunrisesunset);
		setOnBindDialogViewListener(this);
	}

	/**
	 * Runs each time the dialog view is built. It wires the radio buttons, pickers and title
	 * buttons, and fills the fields from the working values when the dialog is being restored, or
	 * from the saved values otherwise. The text watchers are attached last, so the setText calls
	 * in this method do not fire them.
	 */
	@Override
	public void onBindDialogView(View view)
	{
		locationNameView = view.findViewById(ViewIds.prfSunriseSunset_prfLocationName);
		Button statusBtn = view.findViewById(ViewIds.prfSunriseSunset_prfGetLocation);
		TextView txtNoPermissionInfo = view.findViewById(ViewIds.prfSunriseSunset_txtNoGpsPermissionInfo);

		statusBtn.setOnClickListener(gpsClickListener);
		// Each button's tag equals its array index, which optionClickListener relies on.
		radioButtons = new RadioButton[4];
		radioButtons[0] = view.findViewById(ViewIds.prfSunriseSunset_radDawn);
		radioButtons[0].setTag(0);
		radioButtons[0].setOnClickListener(optionClickListener);

		radioButtons[1] = view.findViewById(ViewIds.prfSunriseSunset_radSunrise);
		radioButtons[1].setTag(1);
		radioButtons[1].setOnClickListener(optionClickListener);

		radioButtons[2] = view.findViewById(ViewIds.prfSunriseSunset_radSunset);
		radioButtons[2].setTag(2);
		radioButtons[2].setOnClickListener(optionClickListener);

		radioButtons[3] = view.findViewById(ViewIds.prfSunriseSunset_radDusk);
		radioButtons[3].setTag(3);
		radioButtons[3].setOnClickListener(optionClickListener);

		ImageButton button = new ImageButton(getContext(), null);

		hoursPicker = view.findViewById(ViewIds.prfSunriseSunset_pickerHours);
		// The pickers bound the offset to hours 0..1 and minutes 0..60.
		hoursPicker.setMin(0);
		hoursPicker.setMax(1);
		hoursPicker.setSelectedValue(hours);
		hoursPicker.setPickerChangedListener(hoursChangeListener);

		minutesPicker = view.findViewById(ViewIds.prfSunriseSunset_pickerMinutes);
		minutesPicker.setMin(0);
		minutesPicker.setMax(60);
		minutesPicker.setSelectedValue(minutes);
		minutesPicker.setPickerChangedListener(minutesChangeListener);

		gpsLayout = view.findViewById(ViewIds.prfSunriseSunset_layGps);
		changeTimeLayout = view.findViewById(ViewIds.prfSunriseSunset_layChangeTime);

		// The GPS and timer title buttons switch between two modes: location mode shows the
		// coordinate inputs and all four events, while offset mode shows the time pickers and only
		// the chosen event.
		gpsButton = new ImageButton(getContext(), null);
		gpsButton.setImageResource(DrawableIds.baseline_gps_fixed_white_24);
		gpsButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				gpsButton.setVisibility(View.GONE);
				timerButton.setVisibility(View.VISIBLE);
				gpsLayout.setVisibility(View.VISIBLE);
				changeTimeLayout.setVisibility(View.GONE);
				for (int i = 0; i < 4; i++)
				{
					radioButtons[i].setVisibility(View.VISIBLE);
				}
			}
		});
		// Hidden at first because the dialog opens in location mode, where the timer button is the
		// one offered.
		gpsButton.setVisibility(View.GONE);
		this.dialogBuilder.views.titleButtonsContainer.addView(gpsButton);


		addSubtractToggle = view.findViewById(ViewIds.prfSunriseSunset_btnAddSubtract);
		addSubtractToggle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Checked means add (+1) and unchecked means subtract (-1); the labels are
				// recomputed with the new direction.
				sign = addSubtractToggle.isChecked() ? 1 : -1;
				refreshOptions(latitude, longitude);
			}
		});
		addSubtractToggle.setChecked(sign == 1);

		timerButton = new ImageButton(getContext(), null);
		timerButton.setImageResource(DrawableIds.baseline_av_timer_white_24);
		timerButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				gpsButton.setVisibility(View.VISIBLE);
				timerButton.setVisibility(View.GONE);
				gpsLayout.setVisibility(View.GONE);
				changeTimeLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < 4; i++)
				{
					radioButtons[i].setVisibility(View.GONE);
				}
				// In offset mode only the selected event stays visible, so its label, with the
				// shifted time, is what the user watches while turning the pickers.
				if (selectedOption != SunriseSunsetOption.NONE)
					radioButtons[selectedOption.getRadioIndex()].setVisibility(View.VISIBLE);
			}
		});
		this.dialogBuilder.views.titleButtonsContainer.addView(timerButton);

		latitudeEdit = view.findViewById(ViewIds.prfSunriseSunset_edtLatitute);
		longitudeEdit = view.findViewById(ViewIds.prfSunriseSunset_edtLongitude);
		// Obtained once and kept, so the GPS click and onDialogClosed use the same manager.
		if (locationManager == null)
		{
			locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
		}
		// dialogShowing is set by onRestoreInstanceState, so after recreation the unsaved edits
		// are shown instead of the committed values.
		if (dialogShowing)
		{
			if (selectedOption != SunriseSunsetOption.NONE)
				radioButtons[selectedOption.getRadioIndex()].setChecked(true);
			latitudeEdit.setText(Double.toString(latitude));
			longitudeEdit.setText(Double.toString(longitude));
		}
		else
		{
			if (savedOption != SunriseSunsetOption.NONE)
				radioButtons[savedOption.getRadioIndex()].setChecked(true);
			// The fields are filled only when both saved coordinates are set; otherwise they stay
			// empty instead of showing the marker value.
			if (savedLatitude != Double.MIN_VALUE && savedLongitude != Double.MIN_VALUE)
			{
				latitudeEdit.setText(Double.toString(savedLatitude));
				longitudeEdit.setText(Double.toString(savedLongitude));
				refreshOptions(savedLatitude, savedLongitude);
			}
		}

		// The enabled state is decided here from the saved coordinates; later valid edits
		// re-enable the buttons through refreshOptions and formatOption.
		if (savedLatitude == Double.MIN_VALUE || savedLongitude == Double.MIN_VALUE
				|| !isValidLatitude(savedLatitude) || !isValidLongitude(savedLongitude))
		{
			setOptionsEnabled(false);
		}
		else if (dialogShowing)
		{
			setOptionsEnabled(true);
			refreshOptions(latitude, longitude);
		}

		latitudeEdit.addTextChangedListener(latitudeWatcher);
		longitudeEdit.addTextChangedListener(longitudeWatcher);
	}

	/**
	 * Cancels any pending locality lookup and stops location updates before either committing or
	 * reverting the working values.
	 */
	@Override
	public void onDialogClosed(boolean positiveResult)
	{
		handler.removeCallbacks(localityLookup);
		if (locationManager != null)
			locationManager.removeUpdates(locationListener);
		if (positiveResult)
		{
			this.savedLatitude = this.latitude;
			this.savedLongitude = this.longitude;
			this.savedOption = this.selectedOption;
			savedMinutes = this.minutes;
			savedHours = this.hours;
			SharedPreferences.Editor editor = this.sharedPreferences.edit();
			// NONE is stored as index -1, which fromRadioIndex maps back to NONE when loaded.
			editor.putInt(this.key + "_option_", this.savedOption.getRadioIndex());
			// Stored as total minutes; for example 1 h 15 min is written as 75.
			editor.putInt(this.key + "_minutechange_", savedHours * 60 + savedMinutes);
			// The raw bit pattern keeps the double exact, and loadPreferences reverses it with
			// longBitsToDouble.
			editor.putLong(this.key + "_latitude_", Double.doubleToRawLongBits(this.savedLatitude));
			editor.putLong(this.key + "_longitude_", Double.doubleToRawLongBits(this.savedLongitude));
			editor.commit();

			// The values are already written at this point; the summary only reports that no
			// usable location was given.
			if (savedLatitude == Double.MIN_VALUE || savedLongitude == Double.MIN_VALUE
					|| !isValidLatitude(savedLatitude) || !isValidLongitude(savedLongitude))
			{
				Toast.makeText(getContext(), StringIds.cx_preferences_sunrisesunset_CoordinatesWerentSet, Toast.LENGTH_LONG).show();
				this.setSummary(getContext().getString(StringIds.cx_preferences_sunrisesunset_CoordinatesWerentSet));
				return;
			}

			if (savedOption == SunriseSunsetOption.NONE)
			{
				Toast.makeText(getContext(), StringIds.cx_preferences_sunrisesunset_CantCalculateTimeForLocation, Toast.LENGTH_LONG).show();
				this.setSummary(getContext().getString(StringIds.cx_preferences_sunrisesunset_CantCalculateTimeForLocation));
				return;
			}
			// The change listener is notified only after commit has written the values and the
			// summary is set, so a listener reads the new data.
			if (!this.hasSummaryProvider)
				this.setSummary(getSelectedOptionWithSampleTime());
			if (this.changeListener != null)
				this.changeListener.onSharedPreferenceChanged(this.sharedPreferences, this.key);
		}
		else
		{
			// On cancel the working values go back to the committed ones, so the next opening
			// starts from what was saved.
			latitude = this.savedLatitude;
			longitude = this.savedLongitude;
			selectedOption = this.savedOption;
			minutes = savedMinutes;
			hours = savedHours;
		}
	}

	/**
	 * Returns early for unset or out-of-range coordinates, since isValidLocation has already reset
	 * the labels. Otherwise it labels all four buttons with computed times in the default time
	 * zone; formatOption enables or disables each button as a side effect.
	 */
	public void refreshOptions(double latitude, double longitude)
	{
		if (!isValidLocation(latitude, longitude))
			return;
		SunCalculator calculator = new SunCalculator(new GeoLocation(latitude, longitude), TimeZone.getDefault());
		radioButtons[0].setText(describeOption(calculator, SunriseSunsetOption.DAWN));
		radioButtons[1].setText(describeOption(calculator, SunriseSunsetOption.SUNRISE));
		radioButtons[2].setText(describeOption(calculator, SunriseSunsetOption.SUNSET));
		radioButtons[3].setText(describeOption(calculator, SunriseSunsetOption.DUSK));

		// If the chosen event became disabled, for example dawn with no computable time, the first
		// enabled event in the order dawn, sunrise, sunset, dusk is selected and checked; when
		// none is enabled the selection stays NONE.
		if (selectedOption == SunriseSunsetOption.NONE ||
				!radioButtons[selectedOption.getRadioIndex()].isEnabled())
		{
			selectedOption = SunriseSunsetOption.NONE;
			for (int i = 0; i < 4; i++)
			{
				if (radioButtons[i].isEnabled())
				{
					selectedOption = SunriseSunsetOption.fromRadioIndex(i);
					radioButtons[i].setChecked(true);
					break;
				}
			}
		}
		localityLookup.latitude = latitude;
		localityLookup.longitude = longitude;
		// Removing the pending lookup before reposting means quick successive edits cause one
		// geocoder call, one second after the last edit, with the latest coordinates.
		handler.removeCallbacks(localityLookup);
		handler.postDelayed(localityLookup, 1000);
	}

	public final void setOptionsEnabled(boolean enabled)
	{
		for (int i = 0; i < 4; i++)
			radioButtons[i].setEnabled(enabled);
	}

	/**
	 * DAWN and SUNRISE ask the calculator for the morning side (true), SUNSET and DUSK for the
	 * evening side (false), using DAWN_DUSK or SUNRISE_SUNSET. The day comes from the shared
	 * calendar field. The text reads "time - name", and NONE gives an empty string.
	 */
	public final String describeOption(SunCalculator calculator, SunriseSunsetOption selectedOption)
	{
		if (selectedOption == SunriseSunsetOption.DAWN)
			return formatOption(selectedOption, calculator.calculate(SunEvent.DAWN_DUSK, calendar, true)) + " - "
					+ getContext().getString(PreferenceStringIds.cx_preferences_sunrisesunset_Dawn);
		else if (selectedOption == SunriseSunsetOption.SUNRISE)
			return formatOption(selectedOption, calculator.calculate(SunEvent.SUNRISE_SUNSET, calendar, true)) + " - "
					+ getContext().getString(PreferenceStringIds.cx_preferences_sunrisesunset_Sunrise);
		else if (selectedOption == SunriseSunsetOption.SUNSET)
			return formatOption(selectedOption, calculator.calculate(SunEvent.SUNRISE_SUNSET, calendar, false)) + " - "
					+ getContext().getString(PreferenceStringIds.cx_preferences_sunrisesunset_Sunset);
		else if (selectedOption == SunriseSunsetOption.DUSK)
			return formatOption(selectedOption, calculator.calculate(SunEvent.DAWN_DUSK, calendar, false)) + " - "
					+ getContext().getString(PreferenceStringIds.cx_preferences_sunrisesunset_Dusk);
		else
			return "";
	}

	/**
	 * Stops location updates when the view leaves the window, so the listener is not kept
	 * registered after the dialog is gone.
	 */
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (locationManager != null)
			locationManager.removeUpdates(locationListener);
	}

	/**
	 * The watchers are detached while the text is set, so they do not parse the new text and run
	 * refreshOptions on their own; a single refresh runs at the end. A null location is ignored.
	 */
	public void applyLocation(Location location)
	{
		if (location != null)
		{
			latitude = location.getLatitude();
			longitude = location.getLongitude();

			latitudeEdit.removeTextChangedListener(latitudeWatcher);
			longitudeEdit.removeTextChangedListener(longitudeWatcher);

			latitudeEdit.setText(Double.toString(latitude));
			longitudeEdit.setText(Double.toString(longitude));

			latitudeEdit.addTextChangedListener(latitudeWatcher);
			longitudeEdit.addTextChangedListener(longitudeWatcher);
			refreshOptions(latitude, longitude);

		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		// Only this class's own SavedState is unpacked; any other state is passed straight to the
		// superclass.
		if (state == null || !state.getClass().equals(SavedState.class))
		{
			// Didn't save state for us in onSaveInstanceState
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState myState = (SavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());

		savedLatitude = myState.savedLatitude;
		savedLongitude = myState.savedLongitude;
		latitude = myState.latitude;
		longitude = myState.longitude;
		savedOption = SunriseSunsetOption.fromRadioIndex(myState.savedOption);
		selectedOption = SunriseSunsetOption.fromRadioIndex(myState.selectedOption);
		savedMinutes = myState.savedMinutes;
		minutes = myState.minutes;
		savedHours = myState.savedHours;
		hours = myState.hours;

		if (!hasSummaryProvider)
			setSummary(getSelectedOptionWithSampleTime());

		Parcelable dialogParcel = myState.getSuperState();
		if (dialogParcel != null && dialogParcel.getClass().equals(DialogPreference.SavedState.class))
		{
			DialogPreference.SavedState dialogSavedState = (DialogPreference.SavedState) myState.getSuperState();
			// dialogShowing is set before showDialog, so onBindDialogView fills the fields from
			// the restored working values.
			if (dialogSavedState != null && dialogSavedState.showing)
			{
				this.dialogShowing = true;
				showDialog(dialogSavedState.dialogState);
			}
		}
	}

	/**
	 * Options are stored as radio indices; NONE becomes -1 and comes back as NONE through
	 * fromRadioIndex.
	 */
	@Override
	public Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();

		SavedState myState = new SavedState(superState);
		myState.savedLatitude = savedLatitude;
		myState.savedLongitude = savedLongitude;
		myState.latitude = latitude;
		myState.longitude = longitude;
		myState.savedOption = savedOption.getRadioIndex();
		myState.selectedOption = selectedOption.getRadioIndex();
		myState.savedMinutes = savedMinutes;
		myState.minutes = minutes;
		myState.savedHours = savedHours;
		myState.hours = hours;
		return myState;
	}

	/**
	 * A null calendar means the event has no time at this place and date, so its button is
	 * unchecked and disabled and the label is empty. Example: with a base of 06:30, sign -1 and an
	 * offset of 1:15, the calendar moves by -75 minutes and the result is "05:15 [06:30]". The
	 * base is formatted before add because add changes the passed calendar.
	 */
	public final String formatOption(SunriseSunsetOption option, Calendar calendar)
	{
		if (calendar == null)
		{
			if (radioButtons != null)
			{
				radioButtons[option.getRadioIndex()].setChecked(false);
				radioButtons[option.getRadioIndex()].setEnabled(false);
			}
			return "";
		}

		if (radioButtons != null)
			radioButtons[option.getRadioIndex()].setEnabled(true);

		if (minutes == 0 && hours == 0)
		{
			return formatTime(calendar);
		}

		String base = formatTime(calendar);
		calendar.add(Calendar.MINUTE, sign * (hours * 60 + minutes));
		return  formatTime(calendar) + " [" + base + "]";
	}

	/**
	 * Formats 24-hour hours and minutes in the default locale and time zone, creating a new
	 * formatter on each call.
	 */
	public final String formatTime(Calendar calendar)
	{
		return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(calendar.getTimeInMillis()));
	}

	/**
	 * Besides testing the value, it resets the labels whenever it returns false and shows a toast
	 * for out-of-range values; unset coordinates fail without a toast.
	 */
	public final boolean isValidLocation(double latitude, double longitude)
	{
		if (latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE)
		{
			if(!isValidLatitude(latitude))
			{
				Toast.makeText(getContext(), getContext().getString(StringIds.cx_preferences_sunrisesunset_WrongValue) + " " + latitude, Toast.LENGTH_SHORT).show();
				resetOptionLabels();
				return false;
			}

			if(!isValidLongitude(longitude))
			{
				Toast.makeText(getContext(), getContext().getString(StringIds.cx_preferences_sunrisesunset_WrongValue) + " " + longitude, Toast.LENGTH_SHORT).show();
				resetOptionLabels();
				return false;
			}
			return true;
		}
		else
		{
			resetOptionLabels();
			return false;
		}
	}

	/**
	 * Both bounds are inclusive: 90 passes and 90.0001 fails; the same holds for longitude at
	 * ±180.
	 */
	public static boolean isValidLatitude(double latitude)
	{
		return latitude >= -90 && latitude <= 90;
	}

	public static boolean isValidLongitude(double longitude)
	{
		return longitude >= -180 && longitude <= 180;
	}

	/**
	 * Built from the committed coordinates, which may still hold the unset marker.
	 */
	public GeoLocation getLocation()
	{
		return new GeoLocation(savedLatitude, savedLongitude);
	}

	/**
	 * Uses only committed values, so edits still in the dialog do not show in the summary; it
	 * returns an empty string when the saved location is not usable.
	 */
	public String getSelectedOptionWithSampleTime()
	{
		if (!isValidLocation(savedLatitude, savedLongitude))
			return "";

		SunCalculator calculator = new SunCalculator(
				new GeoLocation(savedLatitude, savedLongitude),
				TimeZone.getDefault());
		return describeOption(calculator, savedOption);
	}

	public SunriseSunsetOption getSunriseSunsetOption()
	{
		return savedOption;
	}

	/**
	 * Example: sign -1 with 1 h 15 min gives -(60 + 15) = -75.
	 */
	public int getMinutesChange()
	{
		return sign * (savedHours * 60 + savedMinutes);
	}

	/**
	 * Replaces the calendar used for the event day; the long overload below changes the current
	 * instance instead.
	 */
	public void setCalendar(Calendar calendar)
	{
		this.calendar = calendar;
	}

	/**
	 * Reloads after the key changes, since the stored entries are named after the key.
	 */
	@Override
	public void setKey(final String key)
	{
		super.setKey(key);
		loadPreferences();
	}

	/**
	 * Sets both the working and the committed coordinates and shows them to four decimals, but
	 * writes nothing to shared preferences; only onDialogClosed does. A null location is ignored.
	 */
	public void setLocation(GeoLocation location)
	{
		if (location == null)
			return;

		savedLatitude = latitude = location.latitude.doubleValue();
		savedLongitude = longitude = location.longitude.doubleValue();
		locationView.setText(String.format(Locale.US, "%.4f, %.4f", savedLatitude, savedLongitude));
	}

	/** Shows the drawable as the row's icon, in place of an earlier one. */
	public void setWidgetImageDrawable(android.graphics.drawable.Drawable drawable)
	{
		ImageView icon = new ImageView(getContext());
		icon.setImageDrawable(drawable);
		widgetFrame.removeAllViews();
		widgetFrame.addView(icon);
	}

	/**
	 * Java division and remainder truncate toward zero, so for -75 the remainder is -15 and the
	 * quotient -1, whose absolute values give 1 h 15 min with sign -1 and the text "-1:15". Zero
	 * counts as positive.
	 */
	public void setMinutesChange(int minutesChange)
	{
		sign = (minutesChange >= 0) ? 1 : -1;
		savedMinutes = minutes = Math.abs(minutesChange % 60);
		savedHours = hours = Math.abs(minutesChange / 60);
		offsetView.setText((sign < 0 ? "-" : "+") + String.format(Locale.US, "%d:%02d", savedHours, savedMinutes));
	}

	/**
	 * NONE is replaced with SUNSET, so this setter never stores NONE; null is ignored.
	 */
	public void setSunriseSunsetOption(SunriseSunsetOption sunriseSunsetOption)
	{
		if (sunriseSunsetOption == null)
			return;
		if (sunriseSunsetOption == SunriseSunsetOption.NONE)
			sunriseSunsetOption = SunriseSunsetOption.SUNSET;

		savedOption = selectedOption = sunriseSunsetOption;
	}

	/**
	 * Sets the calendar to now and zeroes the saved offset. It reads coordinates and the option
	 * only when a key is set; missing coordinates default to the unset marker and a missing option
	 * to SUNSET.
	 */
	public final void loadPreferences()
	{
		calendar = Calendar.getInstance();
		savedMinutes = savedHours = 0;
		if (!TextUtils.isEmpty(key))
		{
			double latitude = Double.longBitsToDouble(sharedPreferences.getLong(key + "_latitude_", Double.doubleToLongBits(Double.MIN_VALUE)));
			double longitude = Double.longBitsToDouble(sharedPreferences.getLong(key + "_longitude_", Double.doubleToLongBits(Double.MIN_VALUE)));
			savedLatitude = this.latitude = latitude;
			savedLongitude = this.longitude = longitude;
			savedOption = selectedOption = SunriseSunsetOption.fromRadioIndex(sharedPreferences.getInt(key + "_option_", SunriseSunsetOption.SUNSET.getRadioIndex()));
		}
	}

	/**
	 * Restores the plain event names without times; it does nothing before the dialog view exists.
	 */
	public final void resetOptionLabels()
	{
		if (radioButtons != null)
		{
			radioButtons[0].setText(getContext().getString(PreferenceStringIds.cx_preferences_sunrisesunset_Dawn));
			radioButtons[1].setText(getContext().getString(PreferenceStringIds.cx_preferences_sunrisesunset_Sunrise));
			radioButtons[2].setText(getContext().getString(PreferenceStringIds.cx_preferences_sunrisesunset_Sunset));
			radioButtons[3].setText(getContext().getString(PreferenceStringIds.cx_preferences_sunrisesunset_Dusk));
		}
	}

	/**
	 * The constructor argument is not stored; both directions of the index mapping are done by
	 * switch statements.
	 */
	public enum SunriseSunsetOption
	{
		NONE(-1), DAWN(0), SUNRISE(1), SUNSET(2), DUSK(3);

		private SunriseSunsetOption(int v)
		{

		}

		/**
		 * Any index outside 0..3, including -1, maps to NONE.
		 */
		public static SunriseSunsetOption fromRadioIndex(int radioIndex)
		{
			switch (radioIndex)
			{
				case 0:
					return DAWN;
				case 1:
					return SUNRISE;
				case 2:
					return SUNSET;
				case 3:
					return DUSK;
				default:
					return NONE;
			}
		}

		public int getRadioIndex()
		{
			switch (this)
			{
				case DAWN:
					return 0;
				case SUNRISE:
					return 1;
				case SUNSET:
					return 2;
				case DUSK:
					return 3;
				default:
					return -1;
			}
		}
	}

	public void setCalendar(long timeInMillis)
	{
		calendar.setTimeInMillis(timeInMillis);
	}

	/**
	 * writeToParcel and the Parcel constructor must keep the same field order: super state,
	 * hasFlag as an int, four doubles, then six ints. Reordering one side breaks restoring.
	 */
	public static class SavedState extends AbsSavedState
	{
		public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR =
				new Parcelable.ClassLoaderCreator<SavedState>()
				{
					public SavedState createFromParcel(Parcel in)
					{
						return new SavedState(in, SavedState.class.getClassLoader());
					}

					// Both creator methods ignore any passed loader and use SavedState's own class
					// loader.
					public SavedState createFromParcel(Parcel in, ClassLoader loader)
					{
						return new SavedState(in, SavedState.class.getClassLoader());
					}

					public SavedState[] newArray(int size)
					{
						return new SavedState[size];
					}
				};
		public double savedLatitude, savedLongitude, latitude, longitude;
		public int    savedOption, selectedOption;
		public int    savedMinutes, minutes;
		public int    savedHours, hours;
		public boolean hasFlag;

		@TargetApi(24)
		public SavedState(Parcel in, ClassLoader sto)
		{
			super(in, sto);

			hasFlag = in.readInt() == 1;
			savedLatitude = in.readDouble();
			savedLongitude = in.readDouble();
			latitude = in.readDouble();
			longitude = in.readDouble();
			savedOption = in.readInt();
			selectedOption = in.readInt();
			savedMinutes = in.readInt();
			minutes = in.readInt();
			savedHours = in.readInt();
			hours = in.readInt();

		}

		public SavedState(Parcelable superState)
		{
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			out.writeParcelable(getSuperState(), flags);
			out.writeInt(hasFlag ? 1 : 0);
			out.writeDouble(savedLatitude);
			out.writeDouble(savedLongitude);
			out.writeDouble(latitude);
			out.writeDouble(longitude);
			out.writeInt(savedOption);
			out.writeInt(selectedOption);
			out.writeInt(savedMinutes);
			out.writeInt(minutes);
			out.writeInt(savedHours);
			out.writeInt(hours);
		}
	}

	/**
	 * Passes every new fix to applyLocation, which updates the fields and the labels; provider
	 * status callbacks are ignored.
	 */
	public class LocationUpdateListener implements LocationListener
	{
		@Override
		public void onLocationChanged(Location location)
		{
			applyLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{

		}

		@Override
		public void onProviderEnabled(String provider)
		{

		}

		@Override
		public void onProviderDisabled(String provider)
		{

		}
	}

	public class LocalityLookup implements Runnable
	{
		public double latitude, longitude;

		public LocalityLookup(double latitude, double longitude)
		{
			this.latitude = latitude;
			this.longitude = longitude;
		}

		/**
		 * The coordinates are copied into locals before the thread starts, so a later
		 * refreshOptions cannot change a lookup already under way. The geocoder runs off the UI
		 * thread and its result is posted back through handler to update the view.
		 */
		@Override
		public void run()
		{
			final double lookupLatitude = latitude, lookupLongitude = longitude;
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					final String provinceName = getProvinceName(lookupLatitude, lookupLongitude);
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							// An empty or null name makes the view invisible, which keeps its
							// layout space.
							if (TextUtils.isEmpty(provinceName))
								locationNameView.setVisibility(View.INVISIBLE);
							else
							{
								locationNameView.setVisibility(View.VISIBLE);
								locationNameView.setText(provinceName);
							}
						}
					});
				}
			}).start();
		}

		/**
		 * Returns the locality of the first geocoder result. It returns an empty string when there
		 * are no results or an IOException occurs; getLocality can also return null.
		 */
		private String getProvinceName(double latitude, double longitude)
		{
			String city = "";

			Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());

			try
			{
				List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
				if (list != null && list.size() > 0)
				{
					Address address = list.get(0);
					city = address.getLocality();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return city;
		}
	}
}

/*
 * Dialog fragment that warns about battery optimizations and can block closing until they are off.
 * onCreate reads a message and two flags from the arguments. onCreateView inflates the layout,
 * wires the close and quit buttons, shows the message and a don't-show-again checkbox, and bumps a
 * display counter. When closing is gated, onResume recolors the close button by the current power
 * state; it also refreshes the settings list. The checkbox choice and the counter live in default
 * shared preferences, and isDontShowAgain reads the same choice.
 */
package app.dialogs;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.drabedex.alarmclock.free.R;
import com.drabedex.view.BatterySettingsListView;
import com.drabedex.view.text.TextViewExtended;
import com.google.android.material.button.MaterialButton;

public class BatteryWarningFragment extends androidx.fragment.app.DialogFragment {
	public BatteryWarningViews views;
	public String              message;
	/**
	 * Hides the checkbox whatever the display count is.
	 */
	public boolean             hideDontShowAgain;
	/**
	 * Gates the close button on the power check and makes the quit button visible.
	 */
	public boolean             requireTurnOffBatteryOptimizations;
	public MaterialButton      closeButton;
	public MaterialButton      quitButton;

	public final class BatteryWarningViews {
		public BatterySettingsListView settingsList;
		public TextViewExtended        messageView;
		public CheckBox                dontShowAgainBox;
	}

	/**
	 * Returns the stored checkbox choice from default preferences, or false if it was never set.
	 */
	public static boolean isDontShowAgain(Context context) {
		if ("Sony".equalsIgnoreCase(Build.MANUFACTURER) || "Sony".equalsIgnoreCase(Build.BRAND) || "Lge".equalsIgnoreCase(Build.MANUFACTURER) || "Lge".equalsIgnoreCase(Build.BRAND)) {
			return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cx_batteryOptimizations_dontShowAgain6", false);
		}

		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cx_batteryOptimizations_dontShowAgain6", false);
	}


	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments the message stays null and both flags stay false.
		if (getArguments() != null) {
			message                            = getArguments().getString("cx_batteryOptimizations_message");
			hideDontShowAgain                  = getArguments().getBoolean("cx_batteryOptimizations_hideDontShowAgain6", false);
			requireTurnOffBatteryOptimizations = getArguments().getBoolean("cx_batteryOptimizations_requireToTurnOffAndroidBatteryOptimizations", false);
		}

		requireContext();
	}

	@Override public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		requireContext();
		View vw = inflater.inflate(R.layout.drabedex_battery_warning_dialog, container, false);
		closeButton = (MaterialButton) vw.findViewById(R.id.cxBatteryWarning_btnClose);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (requireTurnOffBatteryOptimizations) {
					Context pmc = getContext();

					// A missing PowerManager counts as OK; otherwise power save must be off and
					// the app must be exempt from optimizations. For example, saver off and exempt
					// gives true; saver on gives false whatever the exemption.
					PowerManager pm = (PowerManager) pmc.getSystemService(Context.POWER_SERVICE);

					// Without a power manager there is nothing to check
					boolean isOk = null == pm || !pm.isPowerSaveMode() && pm.isIgnoringBatteryOptimizations(pmc.getPackageName());

					if (isOk) {
						dismissAllowingStateLoss();
					} else {
						// The dialog stays open; only a toast says why.
						Toast.makeText(getContext(), BatteryWarningFragment.this.getString(R.string.cx_batteryWarning_turnOffBatteryOptimizationsFirst), Toast.LENGTH_SHORT).show();
					}
				} else {
					dismissAllowingStateLoss();
				}
			}
		});

		quitButton = (MaterialButton) vw.findViewById(R.id.cxBatteryWarning_btnQuit);
		// The quit button appears only when closing is gated, giving a way out that finishes the
		// host activity.
		quitButton.setVisibility(this.requireTurnOffBatteryOptimizations ? View.VISIBLE : View.GONE);
		quitButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				BatteryWarningFragment.this.getActivity().finish();
			}
		});

		// Read before this display's increment, so the very first display sees 0.
		int timesShown = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("cx_batteryOptimizations_timesShown6", 0);
		int showTimes  = 0;

		this.views = new BatteryWarningViews();

		this.views.messageView = (TextViewExtended) vw.findViewById(R.id.cxBatteryWarning_txtMessage);

		this.views.dontShowAgainBox = (CheckBox) vw.findViewById(R.id.cxBatteryWarning_chkDontShowaAgain);
		this.views.settingsList     = (BatterySettingsListView) vw.findViewById(R.id.cxBatteryWarning_viewBatterySettings);

		if (!TextUtils.isEmpty(this.message)) {
			this.views.messageView.setText(this.message);
			this.views.messageView.setVisibility(View.VISIBLE);
		} else {
			this.views.messageView.setVisibility(View.GONE);
		}


		// Example: the first inflation reads 0, so the box stays hidden; the next reads 1 and
		// shows it unless hideDontShowAgain is set.
		if (timesShown != showTimes && !hideDontShowAgain)
		{
			this.views.dontShowAgainBox.setText(getString(R.string.cx_batteryWarning_dont_show_again));
			this.views.dontShowAgainBox.setVisibility(View.VISIBLE);

			// The saved choice is applied before the listener is attached, so this setChecked
			// writes nothing back.
			this.views.dontShowAgainBox.setChecked(isDontShowAgain(getActivity()));

			this.views.dontShowAgainBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					PreferenceManager.getDefaultSharedPreferences(
							BatteryWarningFragment.this.getActivity()).edit().putBoolean("cx_batteryOptimizations_dontShowAgain6", isChecked).apply();
				}
			});
		} else {
			this.views.dontShowAgainBox.setVisibility(View.GONE);
		}

		// Counts every inflation, including re-creations of the view.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("cx_batteryOptimizations_timesShown6", timesShown + 1).apply();

		return vw;
	}

	@Override public final void onResume() {
		super.onResume();
		// Re-checked on each resume: the close button gets the primary color when closing is
		// allowed and the plain text color when not.
		if (requireTurnOffBatteryOptimizations) {
			Context pmc = getContext();

			PowerManager pm = (PowerManager) pmc.getSystemService(Context.POWER_SERVICE);

			// Without a power manager there is nothing to check
			boolean isOk = null == pm || !pm.isPowerSaveMode() && pm.isIgnoringBatteryOptimizations(pmc.getPackageName());

			if (isOk) {
				closeButton.setTextColor(resolveThemeColor(android.R.attr.colorPrimary));
			} else {
				closeButton.setTextColor(resolveThemeColor(android.R.attr.textColorPrimary));
			}

			quitButton.setTextColor(resolveThemeColor(android.R.attr.textColorSecondary));
		}

		// views is built in onCreateView; this check skips the refresh when no view was made.
		if (this.views != null) {
			BatterySettingsListView v = this.views.settingsList;
			v.refreshSettings();
			v.refreshViews();
		}
	}

	@Override public final void onStart() {
		super.onStart();
		getDialog().getWindow().setLayout(-1, -2);
	}

	/**
	 * Resolves the attribute in the activity theme, reads index 0 of the styled attributes as a
	 * color with -1 as fallback, and recycles the array.
	 */
	public final int resolveThemeColor(int resId) {
		TypedValue ta = new TypedValue();
		getActivity().getTheme().resolveAttribute(resId, ta, true);
		TypedArray a = getActivity().obtainStyledAttributes(ta.data, new int[]{resId});
		int        n = a.getColor(0, -1);
		a.recycle();
		return n;
	}
}

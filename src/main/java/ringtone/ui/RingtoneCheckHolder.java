/*
 * Plain holder for a row's checkbox and its title and subtitle text views; the caller assigns
 * every field.
 */
package ringtone.ui;

import android.widget.CheckBox;
import android.widget.TextView;

public final class RingtoneCheckHolder {
	public CheckBox checkBox;
	public TextView subtitleView;
	public TextView titleView;

	public RingtoneCheckHolder() {}
}

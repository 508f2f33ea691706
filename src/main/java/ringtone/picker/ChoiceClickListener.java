/*
 * Handles a tap on one row of a SingleChoiceAdapter by storing that row's position in the
 * adapter's listener, closing its dialog and reporting a positive close.
 */
package ringtone.picker;

import android.view.View;

import com.drabedex.preference.v3.ListPreference;

public final class ChoiceClickListener implements View.OnClickListener
{
    public final SingleChoiceAdapter adapter;
    public final int position;

    public ChoiceClickListener(final SingleChoiceAdapter adapter, final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view)
    {
        // With no listener set, the tap does nothing. Otherwise the listener must be a
        // ListPreference, or the cast throws ClassCastException.
        final SingleChoiceAdapter adapter = this.adapter;
        if (adapter.listener != null) {
            final int position = this.position;
            final ListPreference listPreference = (ListPreference)adapter.listener;
            // The index is stored before onDialogClosed(true) runs, so the close handler sees the
            // tapped row.
            listPreference.valueIndex = position;
            listPreference.dialogBuilder.dialog.dismiss();
            listPreference.onDialogClosed(true);
        }
    }
}

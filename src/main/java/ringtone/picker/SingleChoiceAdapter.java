/*
 * Binds ChoiceListAdapter's strings to CheckedTextView rows, checking only the row at
 * selectedPosition and applying maxLines. Each bound row gets a ChoiceClickListener, which hands
 * its position to the listener's ListPreference.
 */
package ringtone.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.LayoutIds;

public final class SingleChoiceAdapter extends ChoiceListAdapter<RecyclerView.ViewHolder>
{
    public final LayoutInflater inflater;

    public SingleChoiceAdapter(final Context context)
    {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n)
    {
        final ChoiceViewHolder choiceViewHolder = (ChoiceViewHolder)viewHolder;
        choiceViewHolder.textView.setMaxLines(this.maxLines);
        final String s = this.items.get(n);
        final CheckedTextView textView = choiceViewHolder.textView;
        textView.setText((CharSequence)s);
        // The check mark is recomputed on every bind, so a recycled row drops a stale mark. A
        // change to selectedPosition still needs a redraw before it shows.
        textView.setChecked(n == this.selectedPosition);
        textView.setOnClickListener((View.OnClickListener)new ChoiceClickListener(this, n));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n)
    {
        final View inflate = this.inflater.inflate(LayoutIds.preference_recycler_item_single_choice, viewGroup, false);
        final ChoiceViewHolder choiceViewHolder = new ChoiceViewHolder(inflate);
        // The layout must contain a CheckedTextView with id android.R.id.text1, otherwise the cast
        // fails or textView is null.
        choiceViewHolder.textView = (CheckedTextView) inflate.findViewById(android.R.id.text1);
        return choiceViewHolder;
    }

    public final class ChoiceViewHolder extends RecyclerView.ViewHolder
    {
        public CheckedTextView textView;

        public ChoiceViewHolder(final View view)
        {
            super(view);
        }
    }
}

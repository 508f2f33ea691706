/*
 * Shared base for single-choice RecyclerView lists that holds the item strings, the listener, the
 * line limit and the selected position that subclasses bind from.
 */
package ringtone.picker;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ChoiceListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
    public List<String> items;
    public OnChoiceListener listener;
    public int maxLines = 1;
    public int selectedPosition;

    /**
     * Declares no methods; ChoiceClickListener casts whatever is stored in listener to
     * ListPreference.
     */
    public interface OnChoiceListener
    {
    }

    @Override
    public final int getItemCount()
    {
        // A null item list counts as empty instead of throwing.
        List<String> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public ChoiceListAdapter()
    {
        items = new ArrayList();
    }
}

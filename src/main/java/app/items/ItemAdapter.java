package app.items;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

/** Shows the profiles of the profile list, one name a row, in the given row layout (a TextView). */
public class ItemAdapter extends ArrayAdapter<ListItem> {
    public Activity activity;
    public LayoutInflater inflater;

    public ItemAdapter(Activity activity, int rowLayout) {
        super(activity, rowLayout);
    }
}

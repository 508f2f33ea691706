package app.items;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.base.BaseActivity;
import app.navigation.FragmentDialogController;

/**
 * Shows the profiles of the profile list, one name a row, in the given row layout (a TextView). A
 * tap on a row opens that profile on the profile screen (13) in edit mode.
 */
public class ItemAdapter extends ArrayAdapter<ListItem> {
    public Activity activity;
    public LayoutInflater inflater;

    public ItemAdapter(Activity activity, int rowLayout) {
        super(activity, rowLayout);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View row = super.getView(position, convertView, parent);
        final ListItem item = getItem(position);
        row.setOnClickListener(v -> {
            Bundle args = new Bundle(2);
            args.putLong("KEY_ProfileId", item.id);
            args.putBoolean("KEY_IsInEditMode", true);
            ((FragmentDialogController) ((BaseActivity<?>) activity).helper).changer.changeIndexWithBundle(13, args);
        });
        return row;
    }
}

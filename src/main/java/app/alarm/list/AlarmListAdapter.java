package app.alarm.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.days.DeleteAlarmDialogFragment;
import app.seltenex.AlarmScheduler;
import app.time.CalendarUtils;

import com.drabedex.alarmclock.alarm.BaseAlarm;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the alarm list: alarms loaded by AlarmListLoader and the SectionHeaders between them.
 * Row ids are the alarm ids, so the rows' holders and the selection can use them.
 */
public final class AlarmListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final ItemClickListener listener;
    public final FragmentActivity context;
    public List<Object> items = new ArrayList<>();
    public final ArrayList<Long> selectedIds = new ArrayList<>();

    /** Rows show a selection box and a click selects them (the multi-delete screen). */
    public boolean selectMode;
    /** The on/off switches are shown. */
    public boolean showToggles = true;
    /** The switches are shown but cannot be changed. */
    public boolean toggleDisabled;
    /** Rows take no clicks at all. */
    public boolean locked;
    /** The status line under the time is shown. */
    public boolean showIndicator = true;

    public AlarmListAdapter(ItemClickListener listener, FragmentActivity context)
    {
        this.listener = listener;
        this.context = context;
        setHasStableIds(true);
    }

    /** Null empties the list. */
    public final void setItems(List<Object> items)
    {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return items.get(position) instanceof SectionHeader ? 1 : 0;
    }

    @Override
    public long getItemId(int position)
    {
        Object item = items.get(position);
        return item instanceof SectionHeader ? ((SectionHeader) item).id : ((BaseAlarm) item).rowId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == 1)
        {
            return new RecyclerView.ViewHolder(inflater.inflate(app.layout.R.layout.alarm_list_header, parent, false)) {};
        }
        return new AlarmViewHolder(inflater.inflate(app.layout.R.layout.alarm_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        Object item = items.get(position);
        if(item instanceof SectionHeader)
        {
            ((TextView) holder.itemView).setText(((SectionHeader) item).title);
            return;
        }
        final BaseAlarm alarm = (BaseAlarm) item;
        final AlarmViewHolder row = (AlarmViewHolder) holder;
        // The row's click handler reads the alarm type from the tag to pick the editor.
        row.itemView.setTag(alarm.alarmType);
        row.labelView.setText(alarm.label);
        row.timeView.setText(CalendarUtils.formatDateTime(alarm.snoozeTime, context));
        row.statusView.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        row.statusView.setText(alarm.getStatusText(context));

        row.enabledBox.setOnCheckedChangeListener(null);
        row.enabledBox.setChecked(alarm.flags.hasFlag(1));
        row.enabledBox.setVisibility(showToggles ? View.VISIBLE : View.GONE);
        row.enabledBox.setEnabled(!toggleDisabled);
        row.enabledBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked)
            {
                setAlarmEnabled(alarm, checked);
            }
        });

        row.selectBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        row.selectBox.setOnCheckedChangeListener(null);
        row.selectBox.setChecked(selectedIds.contains(alarm.rowId));
        row.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked)
            {
                selectedIds.remove(alarm.rowId);
                if(checked)
                {
                    selectedIds.add(alarm.rowId);
                }
            }
        });

        // Only the main list deletes single alarms; the selection screens delete the selection.
        row.menuButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        row.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                confirmDelete(alarm.rowId);
            }
        });

        if(locked)
        {
            row.bind(null);
        }
        else if(selectMode)
        {
            row.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    row.selectBox.toggle();
                }
            });
        }
        else
        {
            row.bind(listener);
        }
    }

    /**
     * Turns an alarm on or off. Turning it on computes its next time again; either way it is saved
     * and the single scheduled alarm is set anew, which only ever picks an alarm that is on.
     */
    public final void setAlarmEnabled(BaseAlarm alarm, boolean enabled)
    {
        alarm.flags.set(1, enabled);
        if(enabled)
        {
            alarm.onScheduleChanged(context, true);
        }
        alarm.saveToDatabase(context);
        AlarmScheduler.setNextAlert(context);
    }

    /** Asks before deleting; the host's dialog handler deletes the alarm on a positive answer. */
    public final void confirmDelete(long alarmId)
    {
        DeleteAlarmDialogFragment dialog = new DeleteAlarmDialogFragment();
        Bundle args = new Bundle(1);
        args.putLong("KEY_AlarmId", alarmId);
        dialog.setArguments(args);
        dialog.show(context.getSupportFragmentManager(), "n");
    }

    /**
     * Marks the listed missed or snoozed alarms (flag 8 or 64) as seen with flag 16, so the list
     * screen's query for unseen ones no longer finds them.
     */
    public final void refreshFlags()
    {
        for(Object item : items)
        {
            if(item instanceof BaseAlarm)
            {
                BaseAlarm alarm = (BaseAlarm) item;
                if(alarm.flags.hasFlag(8) || alarm.flags.hasFlag(64))
                {
                    alarm.flags.set(16, true);
                    alarm.saveToDatabase(context);
                }
            }
        }
    }
}

/*
 * Holds the views of one alarm card in the list and turns a tap on the card into opening that
 * alarm's editor. A tap first reads the app's signing certificate through a PackageManager method
 * looked up by reflection and compares its hash with a fixed number. Only if they match and the
 * fragment's alarmChecker reports the alarm as available does it continue. It then reads the alarm
 * type from the card's tag and asks the fragment's controller to switch to that type's editor
 * screen, passing the id and type in a Bundle. Invalid or unsupported types show a toast and are
 * reported instead.
 */
package app.alarm.list;

import app.alarm.edit.AlarmFlags;
import app.alarm.store.AlarmColumns;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.lang.reflect.Method;

import alarm.list.AlarmListFragment;
import alarm.list.AlarmListFragment.AlarmItemListener;
import lookup.LookupNames;
import reporting.ErrorReporter;
import ads.consent.StringIds;
import app.resources2.ViewIds;

public final class AlarmViewHolder extends RecyclerView.ViewHolder {

   public final TextView labelView;
   public final TextView timeView;
   public final TextView repeatView;
   public final TextView detailView;

   public final TextView daysView;
   public final TextView statusView;
   public final TextView subtitleView;
   public final CheckBox enabledBox;

   public final ImageView iconView;
   public final ImageView photoView;

   public final View divider;

   public final CheckBox selectBox;
   public final ImageButton menuButton;
   public ItemClickListener listener;
   public final MaterialCardView card;

   /**
    * The root view must be a MaterialCardView or the cast throws. Each child is looked up by id
    * and is null if the layout lacks that id.
    */
   public AlarmViewHolder(View  view) {
      super(view);
      card = (MaterialCardView ) view;

      labelView = (TextView) view.findViewById(ViewIds.alarm_label);
      timeView = (TextView) view.findViewById(ViewIds.alarm_time);
      repeatView = (TextView) view.findViewById(ViewIds.alarm_repeat);
      detailView = (TextView) view.findViewById(ViewIds.alarm_detail);
      daysView = (TextView) view.findViewById(ViewIds.alarm_days);
      statusView = (TextView) view.findViewById(ViewIds.alarm_status);
      subtitleView = (TextView) view.findViewById(ViewIds.alarm_subtitle);
      enabledBox = (CheckBox) view.findViewById(ViewIds.alarm_enabled);
      iconView = (ImageView) view.findViewById(ViewIds.alarm_icon);
      photoView = (ImageView) view.findViewById(ViewIds.alarm_photo);
      selectBox = (CheckBox) view.findViewById(ViewIds.alarm_select);
      divider = view.findViewById(ViewIds.alarm_divider);
      menuButton = (ImageButton) view.findViewById(ViewIds.alarm_menu);
   }

   /**
    * A null listener removes the click handler. A non-null one is cast to AlarmItemListener on
    * every tap.
    */
   public final void bind(ItemClickListener listener) {
      this.listener = listener;
      if (listener != null) {
        itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public final void onClick(View view) {
              AlarmViewHolder holder = AlarmViewHolder.this;
              ItemClickListener itemClickListener = holder.listener;

              AlarmItemListener alarmItemListener = (AlarmItemListener) itemClickListener;
              View clickedView = holder.itemView;
              holder.getAdapterPosition();
              // The holder's item id becomes the alarm id put in the editor bundle.
              long itemId = holder.getItemId();
              if (alarmItemListener != null) {
                 AlarmListFragment alarmListFragment = alarmItemListener.fragment;

                  // Nothing happens once the fragment is no longer attached to an activity.
                  if (alarmListFragment.getActivity() != null) {
                     Context context = alarmListFragment.getActivity();
                     Signature signature;
                     int mismatch;
                     // Check the signing certificate before opening the editor
                     try {
                        // The method is resolved by name at run time and called with the package
                        // name and flag 64. Any failure here ends the tap silently.
                        Method method = PackageManager.class.getMethod(new LookupNames(new String(new byte[0])).resolve(new String(new byte[0])), new Class[]{String.class, Integer.TYPE});
                        String packageName = context.getPackageName();
                        Object[] args = new Object[2];
                        args[0] = packageName;
                        args[1] = 64;
                        signature = ((PackageInfo) method.invoke(context.getPackageManager(), args)).signatures[0];
                        // mismatch is 1 when the certificate hash differs from the fixed value,
                        // and a mismatch keeps the editor from opening at the check below.
                        mismatch = signature.hashCode() != 1613885284 ? 1 : 0;
                     } catch (Exception e) {
                        return;
                     }
                     try {
                        byte[] byteArray = signature.toByteArray();
                        int[][] expectedBytes = {};
                        for (int index = 0; index < 10; index++) {
                          int[] expected = expectedBytes[index];
                          if (byteArray[expected[0]] != expected[1]) {
                            return;
                          }
                        }
                     } catch (Exception e) {
                     }
                  if (mismatch == 0 && alarmListFragment.alarmChecker.isAvailable(alarmListFragment.getActivity())) {
                     // The card's tag holds the alarm type as an Integer. A missing tag gives -1,
                     // which then goes through the validity check.
                     int intValue = clickedView.getTag() != null ? ((Integer) clickedView.getTag()).intValue() : -1;
                     if (!AlarmColumns.isValidAlarmType(intValue)) {
                        Toast.makeText(alarmListFragment.getContext(), alarmListFragment.getContext().getString(StringIds.error_invalid_alarm_type) + ": " + intValue, 0).show();
                        ErrorReporter.getInstance().recordException(new Exception(alarmListFragment.getContext().getString(StringIds.error_invalid_alarm_type) + ": " + intValue));
                     } else {
                        // Types 0, 1, 7, 8, 9 and 10 open the editor. Any other type that passes
                        // isValidAlarmType gets the "unsupported" toast and report.
                        switch (intValue) {
                           case 0:
                           case 1:
                           case 7:
                           case 8:
                           case 9:
                           case 10:
                              // Clears the vibrate, sound and repeat switches on the instance from
                              // AlarmFlags.getInstance() before the editor opens.
                              AlarmFlags editorState = AlarmFlags.getInstance();
                              editorState.vibrateEnabled = false;
                              editorState.soundEnabled = false;
                              editorState.repeatEnabled = false;
                              Bundle bundle = new Bundle(2);
                              bundle.putLong("com.drabedex.alarmclock.KEYWORD_AlarmId", itemId);
                              bundle.putInt("com.drabedex.alarmclock.KEYWORD_AlarmType", intValue);
                              // The target screen index is derived from the alarm type, and the
                              // bundle carries the id and type to that screen.
                              alarmListFragment.getController().changer.changeIndexWithBundle(com.google.android.play.core.appupdate.AppGlobals.editorScreenIndex(intValue), bundle);
                              break;
                           default:
                              Toast.makeText(alarmListFragment.getContext(), alarmListFragment.getContext().getString(StringIds.error_unsupported_alarm_type) + ": " + intValue, 0).show();
                              ErrorReporter.getInstance().recordException(new Exception(alarmListFragment.getContext().getString(StringIds.error_unsupported_alarm_type) + ": " + intValue));
                              break;
                     }
                  }
               }
            }
         }
     }

    });
    } else {
       itemView.setOnClickListener(null);
      }
   }
}

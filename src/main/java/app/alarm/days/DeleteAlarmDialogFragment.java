package app.alarm.days;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.alarm2.AlarmException;
import app.alarm2.AlarmFactory;
import dialogs.AppDialogBuilder;
import results.OnDialogPositiveResultListener;
import ads.consent.StringIds;
import utils.AppUtils;

import com.drabedex.alarmclock.alarm.BaseAlarm;

public class DeleteAlarmDialogFragment extends DialogFragment {
    public long alarmId;
    public OnDialogPositiveResultListener listener;

    public AppDialogBuilder dialogBuilder;

    @Override
    public final void Q(Context context) {
        super.Q(context);
        try {
            listener = (OnDialogPositiveResultListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnDialogPositiveResultListener for dialog tag: " + z);
        }
    }

    @Override
    public final void R(Bundle savedInstanceState) {
        Bundle arguments = this.h;
        if (arguments != null) {
            alarmId = arguments.getLong("KEY_AlarmId");
        }
        super.R(savedInstanceState);
    }

    @Override
    public final Dialog v0() {
        dialogBuilder = new AppDialogBuilder(v());
        dialogBuilder.setTitle(AppUtils.getLocalizedString(StringIds.vhtw_qqtdwDnmsigxu, v()));
        try {
            BaseAlarm alarm = AlarmFactory.loadAlarm(alarmId, v(), false);
            dialogBuilder.setTitle(alarm.label);
        } catch (AlarmException e) {
            e.printStackTrace();
        }
        dialogBuilder.message = AppUtils.getLocalizedString(StringIds.vhtw_qwxYymSvftDnspcmTmbeAdjsa, v());
        dialogBuilder.applyMessage();
        dialogBuilder.resultListener = new AlarmDeleteCallback(this);
        String positiveText = AppUtils.getLocalizedString(StringIds.le_kcjyhz_vnmsic, v());
        dialogBuilder.positiveButtonText = positiveText;
        TextView positiveButton = dialogBuilder.views.positiveButton;
        if (positiveButton != null) {
            positiveButton.setText(positiveText);
        }
        Dialog dialog = dialogBuilder.create(null);
        return dialog;
    }
}

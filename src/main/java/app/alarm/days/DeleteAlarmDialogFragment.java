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
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OnDialogPositiveResultListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnDialogPositiveResultListener for dialog tag: " + getTag());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            alarmId = arguments.getLong("KEY_AlarmId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogBuilder = new AppDialogBuilder(getActivity());
        dialogBuilder.setTitle(AppUtils.getLocalizedString(StringIds.vhtw_qqtdwDnmsigxu, getActivity()));
        try {
            BaseAlarm alarm = AlarmFactory.loadAlarm(alarmId, getActivity(), false);
            dialogBuilder.setTitle(alarm.label);
        } catch (AlarmException e) {
            e.printStackTrace();
        }
        dialogBuilder.message = AppUtils.getLocalizedString(StringIds.vhtw_qwxYymSvftDnspcmTmbeAdjsa, getActivity());
        dialogBuilder.applyMessage();
        dialogBuilder.resultListener = new AlarmDeleteCallback(this);
        String positiveText = AppUtils.getLocalizedString(StringIds.le_kcjyhz_vnmsic, getActivity());
        dialogBuilder.positiveButtonText = positiveText;
        TextView positiveButton = dialogBuilder.views.positiveButton;
        if (positiveButton != null) {
            positiveButton.setText(positiveText);
        }
        Dialog dialog = dialogBuilder.create(null);
        return dialog;
    }
}

package app.alarm.days;

import android.os.Bundle;

import results.BaseDialogFragment;
import ads.consent.StringIds;
import utils.AppUtils;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

public class PermissionRequestDialogFragment extends BaseDialogFragment {
    public static final int defaultValue = 0;

    public static PermissionRequestDialogFragment newInstance(
            RequestPermissionData requestPermissionData,
            String message
    ) {
        PermissionRequestDialogFragment fragment = new PermissionRequestDialogFragment();
        Bundle arguments = new Bundle(3);
        arguments.putString("KEY_Permission", requestPermissionData.permission);
        arguments.putInt("KEY_RequestCode", requestPermissionData.requestCode);
        arguments.putString("KEY_Message", message);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("KEY_Permission");
        }
        String argumentMessage = arguments != null ? arguments.getString("KEY_Message") : null;
        message = argumentMessage != null ? argumentMessage : AppUtils.getLocalizedString(StringIds.ylcvqixbaxIwgc_CqhypmAhvqck, getActivity());
        title = AppUtils.getLocalizedString(StringIds.le_kcjyhz_uupgt, getActivity());
    }
}

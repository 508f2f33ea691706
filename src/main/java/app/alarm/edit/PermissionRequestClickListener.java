package app.alarm.edit;

import android.view.View;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

public final class PermissionRequestClickListener implements View.OnClickListener {
    public final AlarmEditBaseFragment fragment;
    public final RequestPermissionData request;

    public PermissionRequestClickListener(AlarmEditBaseFragment fragment, RequestPermissionData data) {
        this.fragment = fragment;
        this.request = data;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are ignored unless isAdded() is true; the stored request is then passed unchanged to
        // the requester.
        if (fragment.isAdded()) {
            fragment.permissionRequester.requestPermission(request);
        }
    }
}

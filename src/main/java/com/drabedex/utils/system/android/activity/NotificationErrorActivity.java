package com.drabedex.utils.system.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Opened from the error notification: it brings the app's launcher screen up and closes. */
public class NotificationErrorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            startActivity(launch);
        }
        finish();
    }
}

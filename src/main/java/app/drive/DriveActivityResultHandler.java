/*
 * Filters activity results by DriveSession.REQUEST_CODE. For a match it builds a new
 * SignInResultListener from the stored session and callback and passes the result on; results with
 * any other request code are ignored.
 */
package app.drive;

import android.content.Intent;

import com.drabedex.android.app.intent.IntentManager;

import app.drive.backup.DriveSession;

/** Passes the result of the interactive Google sign-in (request code 12) to the session. */
public class DriveActivityResultHandler implements IntentManager.ActivityResultHandler {
    public final DriveSession session;
    public final DriveCallback callback;

    public DriveActivityResultHandler(DriveSession session, DriveCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DriveSession.REQUEST_CODE) {
            new SignInResultListener(session, callback).onActivityResult(requestCode, resultCode, data);
        }
    }
}

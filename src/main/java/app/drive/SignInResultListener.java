/*
 * Finishes interactive sign-in from the returned activity result. A signed-in account goes to
 * initDrive, which builds the Drive client and runs queued work. A failure is reported and shown
 * as a Play services error dialog.
 */
package app.drive;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.backup.BackupUiHost;
import app.callback.ActivityResultListener;
import app.coroutines.CoroutineUtils;
import app.sync.DriveSyncManager;


public final class SignInResultListener implements ActivityResultListener {

  public final DriveBackupManager manager;
  public final DriveAuthEventListener listener;

  public SignInResultListener(DriveSyncManager manager, BackupUiHost.DriveCallback listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
    task
      .addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
        @Override
        public void onSuccess(GoogleSignInAccount googleSignInAccount) {
          DriveBackupManager.initDrive(manager, googleSignInAccount);
        }
      })
      .addOnFailureListener(new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
          CoroutineUtils.reportError(e);
          // The listener must be a BackupUiHost.DriveCallback whose host fragment still has an
          // activity, since requireActivity throws otherwise.
          BackupUiHost.DriveCallback uiCallback = (BackupUiHost.DriveCallback) listener;
          GoogleApiAvailability.getInstance().getErrorDialog(uiCallback.host.requireActivity(), 17, 0, null).show();
        }
      });

    return true;
  }
}

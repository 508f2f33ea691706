package app.drive;

import android.content.Intent;

import com.android.billingclient.api.h_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.backup.BackupUiHost;
import app.callback.ActivityResultListener;
import app.coroutines.CoroutineUtils;
import app.sync.DriveSyncManager;

import availability.ApiAvailability;
import logging.SignInLogger;
import signin.SignInResultData;
import signinhub.SignInIntentFactory;

/**
 * Turns a sign-in activity result into a task: an account builds the Drive client, anything else
 * reports the error and shows an error dialog.
 */
public final class SignInResultListener implements ActivityResultListener {

  public final DriveBackupManager manager;
  public final DriveAuthEventListener listener;

  public SignInResultListener(DriveSyncManager manager, BackupUiHost.DriveCallback listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    SignInLogger logger = SignInIntentFactory.LOG;
    SignInResultData result;
    // A missing intent counts as failure with Status.i, the same as having neither an account nor
    // a status extra.
    if (data == null) {
      result = new SignInResultData(null, Status.i);
    } else {
      Status statusExtra = (Status) data.getParcelableExtra("googleSignInStatus");
      GoogleSignInAccount accountExtra = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
      if (accountExtra == null) {
        result = new SignInResultData(null, statusExtra == null ? Status.i : statusExtra);
      } else {
        // An account in the extras counts as success with Status.g, whatever status extra came
        // with it.
        result = new SignInResultData(accountExtra, Status.g);
      }
    }
    Status status = result.status;

    Task<GoogleSignInAccount> task;
    // Success needs J() on the status and a non-null account; if either fails, the failure
    // listener runs.
    if (status.J() && result.account != null) {
      task = Tasks.forResult(result.account);
    } else {
      task = Tasks.forException(h_2.c(status));
    }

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
          BackupUiHost.DriveCallback uiCallback = (BackupUiHost.DriveCallback) listener;
          ApiAvailability.INSTANCE.getErrorDialog(uiCallback.host.v(), 17, 0, null).show();
        }
      });

    // Always true, so the result counts as handled whatever the request code.
    return true;
  }
}

/*
 * Handles the end of silent sign-in. Success builds the Drive client through initDrive, and
 * failure launches the interactive sign-in screen using the manager's client and intent request.
 */
package app.drive;

import android.content.Intent;

import app.sync.DriveSyncManager;

import com.drabedex.android.app.intent.IntentManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;


public final class SignInCompleteListener implements OnCompleteListener<GoogleSignInAccount> {
  public final DriveBackupManager manager;
  public final Task task;

  public SignInCompleteListener(DriveSyncManager manager, Task task) {
    this.manager = manager;
    this.task = task;
  }


  @Override
  public void onComplete(Task<GoogleSignInAccount> completedTask) {
    if (completedTask.isSuccessful()) {
      // The stored task is the same one this listener was added to in signIn, so its result equals
      // completedTask's.
      DriveBackupManager.initDrive(manager, (GoogleSignInAccount) task.getResult());
    } else {
      IntentManager.Request request = manager.intentManager;
      GoogleSignInClient client = manager.client;
      Intent intent = client.getSignInIntent();
      request.owner.activity.startActivityForResult(intent, request.requestCode);
    }
  }
}

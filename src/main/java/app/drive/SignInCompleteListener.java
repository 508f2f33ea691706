package app.drive;

import android.content.Context;
import android.content.Intent;

import app.sync.DriveSyncManager;

import com.drabedex.android.app.intent.IntentManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import signin.SignInApiClient;
import signinhub.SignInIntentFactory;

/**
 * Ends a silent sign-in: success builds the Drive client, failure starts an interactive sign-in
 * whose result returns under the manager's request code.
 */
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
      // Reads the stored task, which is the same task this listener was added to in signIn.
      DriveBackupManager.initDrive(manager, (GoogleSignInAccount) task.getResult());
    } else {
      IntentManager.Request request = manager.intentManager;
      SignInApiClient client = manager.client;
      Context applicationContext = client.getApplicationContext();
      int mode = client.getImplementationMode();
      // Mode 3 (index 2) picks the fallback intent, mode 4 (index 3) the plain intent, and any
      // other mode the no-implementation intent.
      int modeIndex = mode - 1;
      Intent intent;
      if (modeIndex != 2) {
        if (modeIndex != 3) {
          GoogleSignInOptions apiOptions = client.getApiOptions();
          SignInIntentFactory.LOG.debug("getNoImplementationSignInIntent()", new Object[0]);
          intent = SignInIntentFactory.createIntent(applicationContext, apiOptions);
          intent.setAction("com.google.android.gms.auth.NO_IMPL");
        } else {
          intent = SignInIntentFactory.createIntent(applicationContext, client.getApiOptions());
        }
      } else {
        GoogleSignInOptions apiOptions = client.getApiOptions();
        SignInIntentFactory.LOG.debug("getFallbackSignInIntent()", new Object[0]);
        intent = SignInIntentFactory.createIntent(applicationContext, apiOptions);
        intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
      }
      request.owner.caller.startActivityForResult(intent, request.requestCode);
    }
  }
}

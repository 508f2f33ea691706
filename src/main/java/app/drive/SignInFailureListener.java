/*
 * Reports the exception of a failed sign-in task; it shows nothing to the user.
 */
package app.drive;

import com.google.android.gms.tasks.OnFailureListener;

import app.coroutines.CoroutineUtils;

public final class SignInFailureListener implements OnFailureListener {
  @Override
  public void onFailure(Exception e) {
    CoroutineUtils.reportError(e);
  }
}

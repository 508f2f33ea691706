/*
 * Connects the app to the hidden app-data folder of Google Drive, where it creates, replaces and
 * finds backup files by name. signIn starts silent sign-in. Its listeners, or the interactive
 * sign-in result, call initDrive, which builds the Drive client and then runs any task queued on
 * the DriveSyncManager subclass. The file methods use the drive field, so they may only run after
 * initDrive has set it.
 */
package app.drive;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.StringBuilderHelpers;

import app.backup.BackupUiHost;
import app.coroutines.CoroutineUtils;
import network.NetworkType;
import app.sync.DriveSyncManager;


import com.drabedex.android.app.intent.IntentManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import credential.AccountCredential;
import http.FileMediaContent;
import http.RequestInitializer;
import json.JsonParserFactory;
import transport.NetTransport;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

public class DriveBackupManager {

  public Context context;
  public IntentManager.Request intentManager;
  public DriveAuthEventListener callback;
  public String appName;

  public GoogleSignInClient client;
  public Drive drive;

  /**
   * Any exception, including a failed cast to DriveSyncManager, is reported and ends the method;
   * drive is assigned before that cast.
   */
  public static void initDrive(DriveBackupManager manager, GoogleSignInAccount account) {
    try {
      AccountCredential credential = AccountCredential.create(manager.context, Collections.singleton("https://www.googleapis.com/auth/drive.appdata"));
      String accountName = account.getEmail();
      Account driveAccount;
      if (accountName == null) {
        driveAccount = null;
      } else {
        driveAccount = new Account(accountName, "com.google");
      }
      // An account with no e-mail leaves accountName null, so the credential is built without a
      // selected account.
      credential.accountName = driveAccount == null ? null : driveAccount.name;

      Drive.Builder builder = new Drive.Builder(
        new NetTransport(),
        new JsonParserFactory(),
        credential
      );

      // The initializer applies the credential to each request and then sets 60-second timeouts.
      RequestInitializer initializer = new TimeoutInterceptor(credential);

      manager.drive = builder
        .setHttpRequestInitializer(initializer)
        .setApplicationName(manager.appName)
        .build();

      // Runs the operation that was waiting for Drive to become available
      DriveSyncManager syncManager = (DriveSyncManager) manager;
      // The task is cleared after being handed to the executor, so each queued task runs only
      // once.
      Runnable pendingTask = syncManager.pendingTask;
      if (pendingTask != null) {
        syncManager.executor.execute(pendingTask);
        syncManager.pendingTask = null;
      }
    } catch (Exception e) {
      CoroutineUtils.reportError(e);
    }
  }

  /**
   * Default sign-in options with the e-mail scope and the Drive appdata scope, for the client.
   */
  public final GoogleSignInClient buildClient() {
    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
      .requestEmail()
      .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
      .build();
    return GoogleSignIn.getClient(context, options);
  }

  /**
   * Creates a new file rather than replacing one with the same name; only id, name, modifiedTime
   * and size are requested in the reply.
   */
  public final void uploadFile(String filename, File content) throws IOException {
    com.google.api.services.drive.model.File driveFile
      = new com.google.api.services.drive.model.File();
    driveFile.setName(filename);

    String folderId = null;
    // folderId is null here, so isEmpty is true and the new file is placed in appDataFolder.
    boolean inRootFolder = TextUtils.isEmpty(folderId);
    if (inRootFolder) {
      driveFile.setParents(Collections.singletonList("appDataFolder"));
    } else {
      driveFile.setParents(Collections.singletonList(folderId));
    }

    FileMediaContent mediaContent = new FileMediaContent(content);
    com.google.api.services.drive.model.File result
      = drive.files().create(driveFile, mediaContent)
      .setFields("id, name, modifiedTime, size")
      .execute();

    if ("application/vnd.google-apps.folder".equals(result.getMimeType())) {

    }
  }

  /**
   * Replaces the name and content of the file with the given id; parents are not sent, so the file
   * stays where it is.
   */
  public final void updateFile(String fileId, String filename, File content) throws IOException {
    com.google.api.services.drive.model.File driveFile
      = new com.google.api.services.drive.model.File();
    driveFile.setName(filename);

    FileMediaContent mediaContent = new FileMediaContent(content);
    com.google.api.services.drive.model.File result
      = drive.files().update(fileId, driveFile, mediaContent)
      .setFields("id, name, modifiedTime, size")
      .execute();

    if ("application/vnd.google-apps.folder".equals(result.getMimeType())) {

    }
  }

  public final DriveFileItem findFile(String filename) throws IOException {
    // Quotes and backslashes are escaped so the name cannot change the query
    String escapedName = filename == null ? null : filename.replace("\\", "\\\\").replace("'", "\\'");
    // For the name it's, the query becomes name = 'it\'s' and trashed = false and
    // mimeType!='application/vnd.google-apps.folder'.
    String query = StringBuilderHelpers.concat("name = '", escapedName, "' and trashed = false and mimeType!='application/vnd.google-apps.folder'");

    // Searches only the appdata space, so files outside the app's hidden folder are never matched.
    FileList result = drive.files().list()
      .setQ(query)
      .setSpaces("appDataFolder")
      .setFields("files(id, name, trashed, modifiedTime, size)")
      .execute();

    // Returns the first listed file that is not trashed, or null when there is none.
    for (com.google.api.services.drive.model.File file : result.getFiles()) {
      if (!file.getTrashed()) {
        return new DriveFileItem(file);
      }
    }

    return null;
  }

  /**
   * Returns true as soon as silent sign-in starts, before it finishes. Returns false when offline
   * or when starting throws, after showing a Play services error dialog on the host fragment's
   * activity.
   */
  public final boolean signIn() {
    // A connection type of 0 counts as offline.
    boolean networkAvailable = NetworkType.getConnectionType(context) != 0;
    if (networkAvailable) {
      try {
        client = buildClient();
        Task<GoogleSignInAccount> task = client.silentSignIn();

        // The completion listener either builds Drive or falls back to the interactive sign-in
        // intent; the failure listener only reports the exception.
        task.addOnCompleteListener(new SignInCompleteListener((DriveSyncManager) this, task));
        task.addOnFailureListener(new SignInFailureListener());

        return true;
      } catch (Exception e) {
        CoroutineUtils.reportError(e);
        BackupUiHost.DriveCallback uiCallback = (BackupUiHost.DriveCallback) callback;
        GoogleApiAvailability.getInstance().getErrorDialog(uiCallback.host.requireActivity(), 17, 0, null).show();
      }
    } else {
      BackupUiHost.DriveCallback uiCallback = (BackupUiHost.DriveCallback) callback;
      GoogleApiAvailability.getInstance().getErrorDialog(uiCallback.host.requireActivity(), 7, 0, null).show();
    }

    return false;
  }
}

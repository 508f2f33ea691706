package app.drive.backup;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.android.app.intent.IntentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.drive.DriveFileItem;
import app.sync.DriveSyncManager;

/**
 * The backup screen's Drive connection: signs in on first use, then uploads and downloads the
 * backup files of the app data folder on its executor and reports back on the handler's thread.
 */
public class DriveSession extends DriveSyncManager {
    public static final int REQUEST_CODE = 12;

    public FragmentActivity activity;
    public IntentManager.ResultListener resultListener;
    public Handler handler;
    /** The Drive job in progress, cleared when the screen goes away. */
    public Object activeRequest;

    /** Result of one upload or download. */
    public interface Result {
        void onDone(boolean success, Exception error);
    }

    private void prepare() {
        if (context == null) {
            context = activity.getApplicationContext();
        }
        if (intentManager == null && activity instanceof app.base.BaseActivity) {
            IntentManager owner = ((app.base.BaseActivity<?>) activity).intentManager2;
            if (owner.activity == null) {
                owner.activity = activity;
            }
            intentManager = new IntentManager.Request(owner, REQUEST_CODE);
        }
    }

    /** Uploads content under name, replacing the app-data file of that name if there is one. */
    public void uploadFile(String name, File content, Result result) {
        prepare();
        Runnable job = () -> {
            try {
                DriveFileItem existing = findFile(name);
                if (existing == null) {
                    uploadFile(name, content);
                } else {
                    updateFile(existing.file.getId(), name, content);
                }
                post(result, true, null);
            } catch (Exception e) {
                post(result, false, e);
            }
        };
        activeRequest = job;
        runWhenReady(job);
    }

    /** Downloads the app-data file called name into target. */
    public void downloadFile(String name, File target, Result result) {
        prepare();
        Runnable job = () -> {
            try {
                DriveFileItem item = findFile(name);
                if (item == null) {
                    throw new IOException("No file on Google Drive: " + name);
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    drive.files().get(item.file.getId()).executeMediaAndDownloadTo(out);
                }
                post(result, true, null);
            } catch (Exception e) {
                post(result, false, e);
            }
        };
        activeRequest = job;
        runWhenReady(job);
    }

    private void post(Result result, boolean success, Exception error) {
        handler.post(() -> result.onDone(success, error));
    }
}

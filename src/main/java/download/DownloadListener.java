package download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/** Told how a download ended: by default a downloaded package is opened for installing. */
public interface DownloadListener {
    default void onDownloaded(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The manifest's FileProvider lends the cached file to the installer.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    default void onDownloadFailed(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

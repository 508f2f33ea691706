/*
 * Shares the cached log file through a chooser started from the settings fragment. The intent
 * carries a localized subject and a body of device build fields plus the Play Services version.
 * doInBackground only resolves the file path in the cache directory. onPostExecute, on the main
 * thread, builds and launches the intent.
 */
package alarm.list;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;

import app.coroutines.CoroutineUtils;
import utils.AppUtils;
import res.IntegerRes;
import ads.consent.StringIds;

final public class LogEmailTask extends AsyncTask<Void, Void, File>
{
    final public SettingsFragment fragment;

    public LogEmailTask(SettingsFragment mainSettingsFragment)
    {
	this.fragment = mainSettingsFragment;
    }

    @Override
    public final File doInBackground(Void[] params) {
        // Only creates a File object; whether logs.txt exists is not checked here.
        return new File(fragment.getContext().getCacheDir(), "logs.txt");
    }

    @Override
    public final void onPostExecute(File file)
    {
	if(file != null)
	{
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // Lets the receiving app read the attached content URI.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            final int id = StringIds.lhn_ifu_zken;
            String string = AppUtils.getLocalizedString(id, fragment.getActivity());
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                    CoroutineUtils.buildSubject(fragment.getActivity(), string));

            Uri fileUri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(fragment.getContext(),
                        fragment.getContext().getPackageName() + ".fileprovider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }

            StringBuilder builder = new StringBuilder();
            StringBuilder systemInfo = new StringBuilder("\n-----------System info------------\n");
            String buildInfo = "";
            try {
                // Reflection lists the public fields of Build and Build.VERSION as "name:value"
                // lines. The argument to field.get is ignored for these static fields.
                for (Field field : Build.class.getFields()) {
                    systemInfo.append(field.getName());
                    systemInfo.append(':');
                    systemInfo.append(field.get(Build.class).toString());
                    systemInfo.append('\n');
                }
                for (Field field : Build.VERSION.class.getFields()) {
                    systemInfo.append(field.getName());
                    systemInfo.append(':');
                    systemInfo.append(field.get(Build.VERSION.class).toString());
                    systemInfo.append('\n');
                }
                // buildInfo is set only after both loops finish. If any field value is null,
                // toString throws, the catch discards the partial text, and the body keeps just
                // the Play Services line.
                buildInfo = systemInfo.toString();
            } catch (Exception ignored) {
            }

            emailIntent.putExtra(Intent.EXTRA_TEXT, builder.append(buildInfo)
                            .append("GPS_SDK_version: ")
                            .append(Integer.toString(
                                    fragment
                                            .getResources()
                                            .getInteger(IntegerRes.google_play_services_version)))
                            .append("\n")
                            .toString());

            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
                    { "" });

            emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            emailIntent.setType("text/plain");

            // When no app can handle the send intent, nothing is started and no error is shown.
            if(emailIntent.resolveActivityInfo(fragment.getContext().getPackageManager(), 0) != null)
                fragment.startActivity(Intent.createChooser(emailIntent, ""));
	}
    }
}

package app.update;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.alarm.days.ChangelogDialogFragment;
import app.eula.BaseFragment;

import com.drabedex.utils.appversion.ChangelogData;
import com.drabedex.utils.json.JsonLoader;
import com.drabedex.utils.json.JsonSerializeException;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class ChangelogFragment extends BaseFragment {

    /**
     * activityRef must be set before execute, since the background step reads the context from it.
     */
    public final class ChangelogLoadTask extends AsyncTask {
        public WeakReference<FragmentActivity> activityRef;

        @Override // android.os.AsyncTask
        public final Object doInBackground(Object[] objArr) {
            ChangelogData.Changelog changelog;
            try {
                String str;
                Locale locale = Locale.getDefault();
                // Only a Polish locale picks the Polish asset; any other or missing language gets
                // English.
                if (locale.getLanguage() == null || !"pl".equalsIgnoreCase(locale.getLanguage())) {
                    str = "changelog_en";
                } else {
                    str = "changelog_pl";
                }
                changelog = new JsonLoader(this.activityRef.get(), JsonLoader.Source.ASSETS)
                    .getObject(ChangelogData.Changelog.class, str);
            } catch (JsonSerializeException e) {
                e.printStackTrace();
                changelog = null;
            }
            return changelog;
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(Object obj) {
            ChangelogData.Changelog changelog = (ChangelogData.Changelog) obj;
            if (changelog != null) {
                ChangelogDialogFragment changelogDialogFragment = new ChangelogDialogFragment();
                Bundle bundle = new Bundle(1);
                bundle.putSerializable("KEY_Changelog", changelog);
                changelogDialogFragment.setArguments(bundle);
                WeakReference<FragmentActivity> weakReference = this.activityRef;
                // The activity may be gone by the time loading finishes; the dialog is then
                // dropped.
                if (weakReference == null || weakReference.get() == null) {
                    return;
                }
                try {
                    changelogDialogFragment.show(this.activityRef.get().getSupportFragmentManager(), "bc");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Shows version, feedback, share, contact and website entries plus a logging toggle. onCreateView
 * finds and labels the preference views. onResume attaches the click listeners and the toggle's
 * change listener, and onPause detaches them, so clicks act only while the screen is resumed. The
 * listeners compose an email (with the log attached through LogEmailTask when logging is on), load
 * the changelog, open the website summary as a link, and open the app's Google Play page. Flipping
 * the toggle copies its state into LOGGING_ENABLED and either starts a fresh log or stops the
 * logger on its executor.
 */
package alarm.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.preference.Preference;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executors;

import app.alarm.days.ChangelogDialogFragment;
import app.backup.SettingsScreenFragment;
import app.base.ScreenId;
import app.coroutines.CoroutineUtils;
import utils.AppUtils;
import app.host.HostActivityCallback;
import logging.AppLogger;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;

@ScreenId(9)
public class SettingsFragment extends SettingsScreenFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * These views are found in onCreateView and used by onPause and onResume, so both methods need
	 * the view to have been created.
	 */
	public com.drabedex.preference.Preference		  versionPreference;
	public com.drabedex.preference.Preference		  feedbackPreference;
	public com.drabedex.preference.Preference		  shareAppPreference;
	public com.drabedex.preference.Preference          contactPreference;
	public com.drabedex.preference.Preference          websitePreference;
	public com.drabedex.preference.TogglePreference    loggingToggle;

    /**
     * onResume binds this listener to feedbackPreference, not to websitePreference.
     */
    public final com.drabedex.preference.OnPreferenceClickListener websiteListener =
		new com.drabedex.preference.OnPreferenceClickListener()
		{
            @Override
            public final boolean onPreferenceClick(Preference preference)
			{
				Intent visitSiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(new byte[]{})));
				startActivity(visitSiteIntent);
				return true;
			}
		};

    /**
     * Bound to shareAppPreference. With logging on, LogEmailTask builds the email asynchronously
     * with the log attached. Otherwise a plain email with the same localized subject goes straight
     * to a chooser.
     */
    public final com.drabedex.preference.OnPreferenceClickListener feedbackListener =
        new com.drabedex.preference.OnPreferenceClickListener()
        {
            @Override
            public final boolean onPreferenceClick(Preference preference)
            {

                if (AppLogger.isEnabled(getActivity()))
                {
                    new LogEmailTask(SettingsFragment.this).execute();
                } else {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
                            {
                                    ""
                            });
                    final int id = StringIds.lhn_ifu_zken;
                    String subject = AppUtils.getLocalizedString(id, getActivity());
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                            CoroutineUtils.buildSubject(getActivity(), subject));
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("").apply();
                    SettingsFragment.this
                            .startActivity(Intent.createChooser(emailIntent,
                                    AppUtils.getLocalizedString(StringIds.le_jjezmAzh_dccrjje, getActivity())));
                }

                return true;
            }
        };
	
	/**
	 * Bound to contactPreference.
	 */
	public final com.drabedex.preference.OnPreferenceClickListener changelogListener = new com.drabedex.preference.OnPreferenceClickListener() {

		@Override
		public boolean onPreferenceClick(Preference preference)
		{
			// Loads the changelog and shows it with KEY_Changelog, as the first start does.
			app.update.ChangelogFragment.ChangelogLoadTask task = new app.update.ChangelogFragment.ChangelogLoadTask();
			// The weak reference means the loading task doesn't keep the activity alive if the
			// screen closes first.
			task.activityRef = new java.lang.ref.WeakReference<>(getActivity());
			task.execute(new Void[0]);
		
			return true;
		}
	};
	
	/**
	 * Bound to websitePreference. It opens whatever its summary shows, which onCreateView sets
	 * from a localized string.
	 */
	public final com.drabedex.preference.OnPreferenceClickListener linkListener =
		new com.drabedex.preference.OnPreferenceClickListener()
		{
            @Override
            public final boolean onPreferenceClick(Preference preference)
			{
			
				String             link_url    = websitePreference.getSummary();
				Intent             intent      = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));
				SettingsFragment.this.getActivity().startActivity(intent);
				
				return true;
			}
		};
		
	public final com.drabedex.preference.OnPreferenceClickListener rateListener =
		new com.drabedex.preference.OnPreferenceClickListener()
		{
            @Override
            public final boolean onPreferenceClick(Preference preference)
			{
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SettingsFragment.this.getActivity());
				int mainStartCount = preferences.getInt("", 0);
				
				preferences.edit().putInt("", mainStartCount + 1).commit();

				
				// The package name identifies the app in both store URLs.
				String app_name      = SettingsFragment.this.getActivity().getPackageName();
				Intent intent = null;
				try
				{
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_name));
					SettingsFragment.this.startActivity(intent);
				}
				catch (ActivityNotFoundException ex)
				{
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_name));
					SettingsFragment.this.startActivity(intent);
				}
				
				return true;
			}
		};

	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setScreenTitle(AppUtils.getLocalizedString(StringIds.le_jjezmAzh, getActivity()));

        // Assigns the inherited permissions field a new set holding only PHONE.
        permissions = new HashSet<>(Arrays.asList(
                BaseSettingsFragment.Permission.PHONE));

        // Logs a Firebase screen-view event, named by a localized string, on each creation.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle(1);
        String key = FirebaseAnalytics.Param.SCREEN_NAME;
        String value = getString(StringIds.cpeum_xxfdawhg_gwmzauqybaxAkpiiAywwrkqybaxEwh);
        bundle.putString(key, value);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((HostActivityCallback) getActivity()).onFragmentShown();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		ViewGroup root = (ViewGroup)inflater.inflate(LayoutIds.lhn_nhfzyofc_oqmdalyx, container, false);

        super.hideBannerIfNeeded(root);
		versionPreference   = (com.drabedex.preference.Preference)root.findViewById(ViewIds.blecqdll_ktxvhAny_aanAuiVojbjcc);
		feedbackPreference  = (com.drabedex.preference.Preference)root.findViewById(ViewIds.blecqdll_ktxvhAny_aanDjoqvgyff);
		shareAppPreference  = (com.drabedex.preference.Preference)root.findViewById(ViewIds.blecqdll_ktxvhAny_aanCtgfkuc);
		loggingToggle       = (com.drabedex.preference.TogglePreference)root.findViewById(ViewIds.blecqdll_ktxvhAny_aanLtzOzwabhxmwz);

        com.drabedex.preference.Separator s = (com.drabedex.preference.Separator)root.findViewById(ViewIds.blecqdll_ktxvhAny_njbEzem);
        // toUpperCase() without arguments uses the default locale.
        s.setTitle(AppUtils.getLocalizedString(StringIds.nbwj_jnmxo, getActivity()).toUpperCase());

        contactPreference   = (com.drabedex.preference.Preference)root.findViewById(ViewIds.blecqdll_ktxvhAny_aanEzem);
        websitePreference   = (com.drabedex.preference.Preference)root.findViewById(ViewIds.jizdbAui_PjrworwPvwrko);
        
        websitePreference.setTitle(AppUtils.getLocalizedString(StringIds.le_jjezmAzh_qfxtjjjPwbnvk, getActivity()));
        websitePreference.setSummary(AppUtils.getLocalizedString(StringIds.yyteisdPavalzLxlt, getActivity()));

		// If the package lookup throws, the exception is swallowed and the version summary stays
		// empty.
		String appVersion="";
		
		try 
		{
			appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} 
		catch (Exception e) 
		{
		}

		versionPreference.setSummary(appVersion);
		feedbackPreference.setSummary(new String(new byte[]{}));

        versionPreference.setTitle(AppUtils.getLocalizedString(StringIds.le_jjezmAzh_wsgqrvy, getActivity()));
        feedbackPreference.setTitle(AppUtils.getLocalizedString(StringIds.le_jjezmAzh_eskcuvanz, getActivity()));
        shareAppPreference.setTitle(AppUtils.getLocalizedString(StringIds.le_jjezmAzh_dccrjje, getActivity()));
        loggingToggle.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_qhsOhnsoigxud, getActivity()));
        loggingToggle.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_xyyOqsgycpzwa, getActivity()));
        contactPreference.setTitle(AppUtils.getLocalizedString(StringIds.nbwj_dffq, getActivity()));
        contactPreference.setSummary(AppUtils.getLocalizedString(StringIds.nbwj_btgsNsvf, getActivity()));
		if (!versionPreference.hasFocus())
			versionPreference.requestFocus();

		return root;
	}

	@Override
	public final void onPause() 
	{
		// Listeners are removed before super.onPause() and added before super.onResume(), so each
		// attach is paired with a detach and no click reaches the fragment while it isn't resumed.
		loggingToggle.setOnPreferenceChangedListener(null);
		feedbackPreference.setOnPreferenceClickListener(null);
		shareAppPreference.setOnPreferenceClickListener(null);
		contactPreference.setOnPreferenceClickListener(null);
		websitePreference.setOnPreferenceClickListener(null);
		versionPreference.setOnPreferenceClickListener(null);
		super.onPause();
	}

	@Override
	public final void onResume() 
	{
		// Bindings follow the code, not the names: feedback gets websiteListener, share gets
		// feedbackListener, contact gets changelogListener, website gets linkListener and version
		// gets rateListener.
		loggingToggle.setOnPreferenceChangedListener(this);
		feedbackPreference.setOnPreferenceClickListener(websiteListener);
		shareAppPreference.setOnPreferenceClickListener(feedbackListener);
		contactPreference.setOnPreferenceClickListener(changelogListener);
		websitePreference.setOnPreferenceClickListener(linkListener);
		versionPreference.setOnPreferenceClickListener(rateListener);
		super.onResume();
	}

    @Override
    public final int getTitleResId()
    {
        // Returns the same title string id that onCreate uses.
        return StringIds.le_jjezmAzh;
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) 
	{
		// Only the logging toggle's key is handled; the toggle is the only preference that
		// registers this listener.
		if("key_glob_logOperations".equals(key))
		{
			// The state comes from the toggle's checked field, not from the prefs argument, and is
			// copied into LOGGING_ENABLED. apply() updates the in-memory preferences at once and
			// writes to disk in the background.
			boolean logOperations    = loggingToggle.checked;
			Context context = getActivity();
			PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("LOGGING_ENABLED", logOperations).apply();
			if (logOperations)
			{
				// a new log starts from an empty file
				File cacheDir = context.getCacheDir();
				File file = new File(cacheDir, "logs.txt");
				if (file.exists())
					file.delete();
				AppLogger.getInstance().start(context);
				AppLogger.getInstance().log("LOGGING ENABLED");
			}
			// When AppLogger reports logging enabled, the logger is started and writes a start
			// banner. Otherwise any open writer is closed by a StopTask.
			if(AppLogger.isEnabled(getActivity()))
			{
				AppLogger.getInstance().start(getActivity());
				AppLogger.getInstance().log("---------------- Start Application ----------------");
			}
			else
			{
				AppLogger logger = AppLogger.getInstance();
				FragmentActivity activity = getActivity();
				try
				{
					// Stopping happens only while a writer is open. The executor is created
					// lazily, so stop work runs on its single worker thread, in submission order
					// with other tasks on it.
					if (logger.writer != null)
					{
						AppLogger.StopTask stopTask = logger.new StopTask(activity);
						if (logger.executor == null)
							logger.executor = Executors.newSingleThreadExecutor();
						logger.executor.execute(stopTask);
					}
				}
				catch (Exception e)
				{
					// Failures while scheduling the stop are printed and otherwise ignored.
					e.printStackTrace();
				}
			}
		}	
	}
}

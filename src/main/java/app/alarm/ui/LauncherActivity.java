/*
 * Launch screen on top of the intro flow. It shows an icon, decides from a preference flag whether
 * the intro is needed, and finally replaces itself with the phone or tablet main screen, passing
 * along the launch extras.
 */
package app.alarm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import app.resources4.ActivityAnimations;
import app.coroutines.CoroutineUtils;
import app.intro.IntroActivity;
import app.prefs.LayoutPrefs;
import app.resources4.DrawableIds;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import app.update.ChangelogFragment;
import utils.AppUtils;
import com.drabedex.alarmclock.free.PhoneMainActivity;
import com.drabedex.alarmclock.free.TabletMainActivity;

public abstract class LauncherActivity extends IntroActivity
{
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      setContentView(LayoutIds.lhn_isybhslh_zpswjsnz);
      ImageView icon = (ImageView) findViewById(ViewIds.le_uiksvtoj_javLxnz);

      // If setting the icon fails, the error is reported and the screen carries on without the
      // image.
      try
      {
         icon.setImageResource(DrawableIds.lhjwin_eaqg);
      }
      catch (Exception ex)
      {
         CoroutineUtils.reportError(ex);
      }
   }

   @Override
   public final ChangelogFragment createModel()
   {
      return new ChangelogFragment();
   }

   @Override
   public final boolean shouldShowIntro()
   {
      // The intro is shown until the preference flag under this localized key is true;
      // BaseMainActivity2 checks the same flag.
      return !PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, this), false);
   }

   @Override
   public void onSkip()
   {
   }

   @Override
   public final void onDialogResult(boolean someChangesDone, DialogFragment fragment)
   {
      super.onDialogResult(someChangesDone, fragment);
      // Stores the current time under "p", but only when the dialog reports changes.
      if (someChangesDone)
         PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("p", System.currentTimeMillis()).commit();
   }

   @Override
   public final boolean isTablet()
   {
      return LayoutPrefs.isLargeLandscape(this);
   }

   @Override
   public final void startMainScreen()
   {
      // This activity finishes with the close animation, and then the main screen starts with the
      // open animation.
      finish();
      overridePendingTransition(ActivityAnimations.activity_close_enter, ActivityAnimations.activity_close_exit);

      Intent intent;
      // Large landscape layouts get TabletMainActivity, and all others get PhoneMainActivity.
      if (LayoutPrefs.isLargeLandscape(this))
         intent = new Intent(this, TabletMainActivity.class);
      else
         intent = new Intent(this, PhoneMainActivity.class);

      // All extras of the launching intent are copied, so the main screen receives the same launch
      // data this activity got.
      intent.putExtras(getIntent());

      startActivity(intent);
      overridePendingTransition(ActivityAnimations.activity_open_enter, ActivityAnimations.activity_open_exit);
   }
}

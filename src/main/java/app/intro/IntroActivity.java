package app.intro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.alarm.days.SettingsFragment;
import results.OnDialogPositiveResultListener;
import app.update.ChangelogFragment;

/**
 * The intro that the launcher shows first: the EULA until it is accepted, then, while
 * shouldShowIntro holds, the offer that onSkip opens; otherwise, or once the offer is declined,
 * the main screen.
 */
public abstract class IntroActivity extends AppCompatActivity implements OnDialogPositiveResultListener
{
   /** Tag of the EULA dialog fragment. */
   public static final String EULA_TAG = "eula";

   public ChangelogFragment model;

   public abstract ChangelogFragment createModel();

   public abstract boolean shouldShowIntro();

   public abstract void onSkip();

   public abstract boolean isTablet();

   public abstract void startMainScreen();

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      model = createModel();
   }

   @Override
   public void onPostCreate(Bundle savedInstanceState)
   {
      super.onPostCreate(savedInstanceState);
      // A recreated intro keeps its restored dialog and waits for its result.
      if (savedInstanceState != null)
         return;
      if (isEulaAccepted())
         proceed();
      else
         new SettingsFragment().show(getSupportFragmentManager(), EULA_TAG);
   }

   /** The key that EulaResultCallback writes on acceptance. */
   public final boolean isEulaAccepted()
   {
      return getSharedPreferences("eula", 0).getBoolean("eula.accepted_81000", false);
   }

   @Override
   public void onDialogResult(boolean positive, DialogFragment fragment)
   {
      // A declined EULA has already finished this activity.
      if (positive && !isFinishing())
         proceed();
   }

   /** After the EULA: the intro's offer while it is due, else the main screen. */
   public final void proceed()
   {
      if (shouldShowIntro())
         onSkip();
      else
         startMainScreen();
   }

   /** Declining the offer leads on to the main screen of the free edition. */
   public void onPurchaseDeclined()
   {
      startMainScreen();
   }
}

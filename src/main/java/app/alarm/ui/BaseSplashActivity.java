/*
 * Splash variant of the main screen that supplies its own layout and clears AppGlobals.screenIndex
 * before the base onCreate picks the first screen.
 */
package app.alarm.ui;

import android.os.Bundle;

import app.layout.LayoutIds;

public abstract class BaseSplashActivity extends BaseMainActivity2
{
   @Override
   public final int getLayoutId()
   {
      return LayoutIds.lhn_isybhslh_apgw_ejjbjm;
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      // Cleared before super.onCreate, whose first-screen choice checks whether AppGlobals.screenIndex equals 28.
      com.google.android.play.core.appupdate.AppGlobals.screenIndex = 0;
      super.onCreate(savedInstanceState);
   }
}

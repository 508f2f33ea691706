/*
 * Maps screen index numbers to fragment classes through two parallel if-else chains.
 * checkFragmentType verifies that the fragment in the main container matches an index, and
 * createFragment builds a new fragment for it. FragmentIndexChanger calls the check first and
 * creates a fragment only when the check throws. For that to work, both chains must map each index
 * to the same class, so a new screen needs a branch in both methods. Exceptions are the only
 * failure signal; neither method returns null.
 */
package app.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.alarm.edit.RingtoneSettingsFragment;
import app.alarm.edit.SnoozeSettingsFragment;
import app.backup.AlarmDismissSettingsFragment;
import app.backup.AlarmServiceSettingsFragment;
import app.backup.BackupRestoreFragment;
import app.backup.ItemListFragment;
import app.backup.ProfileEditFragment;
import app.backup.SettingsFragment;

import alarm.list.ActionBarFragment;
import alarm.list.AlarmListFragment;
import alarm.list.AlarmTurnOffFragment;
import alarm.list.EulaProFragment;
import alarm.list.ProTabsFragment;
import alarm.list.ProUpgradeFragment;
import alarm.list.ScreenViewFragment;
import app.alarm.days.PreferencesFragment;

import exception.FragmentCreationException;
import exception.FragmentLookupException;

import app.resources2.ViewIds;

import com.google.android.play.core.appupdate.AppGlobals;

/**
 * Both methods are static, so calls made through the instance in the application components still
 * resolve to these static methods.
 */
public final class FragmentFactory {
    /**
     * Throws when the container is empty, when the shown fragment is not an instance of the class
     * for the index, or when the index has no branch. Because the test uses instanceof, a subclass
     * of the expected class also passes.
     */
    public static void checkFragmentType(int index, FragmentManager fragmentManager) throws FragmentLookupException {
        // Only the fragment attached to this one container view is compared; other fragments in
        // the manager are ignored.
        Fragment fragment = fragmentManager.findFragmentById(ViewIds.vhtw_bfrDoljjzh);
        // An empty container, such as before any screen has been shown, counts as a mismatch, so
        // the caller goes on to create a fragment.
        if(fragment == null) {
            throw new FragmentLookupException();
        }
        // Branches are tried in order: 0 and 1 are decided before AppGlobals.isEditorScreen is consulted, and any
        // later index for which AppGlobals.isEditorScreen is true is checked against alarm.list.AlarmDisablerFragment rather
        // than its own branch.
        if(index == 0)           {if(!(fragment instanceof AlarmListFragment)) {throw new FragmentLookupException();} } else
        if(1  == index)          {if(!(fragment instanceof PreferencesFragment))    {throw new FragmentLookupException();} } else
        if(AppGlobals.isEditorScreen(        index)) {if(!(fragment instanceof alarm.list.AlarmDisablerFragment)) {throw new FragmentLookupException();} } else
        if(7  == index)          {if(!(fragment instanceof BackupRestoreFragment)) {throw new FragmentLookupException();} } else
        if(8  == index)          {if(!(fragment instanceof AlarmServiceSettingsFragment)) {throw new FragmentLookupException();} } else
        if(9  == index)          {if(!(fragment instanceof alarm.list.SettingsFragment)) {throw new FragmentLookupException();} } else
        if(10 == index)          {if(!(fragment instanceof SettingsFragment)) {throw new FragmentLookupException();} } else
        if(11 == index)          {if(!(fragment instanceof AlarmDismissSettingsFragment)) {throw new FragmentLookupException();} } else
        if(7  == index)          {if(!(fragment instanceof BackupRestoreFragment)) {throw new FragmentLookupException();} } else
        if(12 == index)          {if(!(fragment instanceof ItemListFragment)) {throw new FragmentLookupException();} } else
        if(13 == index)          {if(!(fragment instanceof ProfileEditFragment)) {throw new FragmentLookupException();} } else
        if(15 == index)          {if(!(fragment instanceof SnoozeSettingsFragment)) {throw new FragmentLookupException();} } else
        if(16 == index)          {if(!(fragment instanceof RingtoneSettingsFragment)) {throw new FragmentLookupException();} } else
        if(14 == index)          {if(!(fragment instanceof app.alarm.edit.AlarmDisablerFragment)) {throw new FragmentLookupException();} } else
        if(24 == index)          {if(!(fragment instanceof ScreenViewFragment)) {throw new FragmentLookupException();} } else
        if(25 == index)          {if(!(fragment instanceof ActionBarFragment)) {throw new FragmentLookupException();} } else
        if(28 == index)          {if(!(fragment instanceof ProUpgradeFragment)) {throw new FragmentLookupException();} } else
        if(30 == index)          {if(!(fragment instanceof ProTabsFragment)) {throw new FragmentLookupException();} } else
        if(31 == index)          {if(!(fragment instanceof AlarmTurnOffFragment)) {throw new FragmentLookupException();} } else
        if(32 == index)          {if(!(fragment instanceof EulaProFragment)) {throw new FragmentLookupException();} } else {
            // Example: if index 20 matches no branch and AppGlobals.isEditorScreen(20) is false,
            // it ends here, and createFragment then throws for it as well.
            throw new FragmentLookupException();
        }
    }

    /**
     * Returns a new instance on every call; an index with no branch throws
     * FragmentCreationException. The branch order matches checkFragmentType, with AppGlobals.isEditorScreen tested
     * right after 0 and 1.
     */
    public static Fragment createFragment(int index) throws FragmentCreationException {
        // Classes sharing a simple name are told apart by package: list.SettingsFragment for 9,
        // the imported SettingsFragment for 10, alarm.list.AlarmDisablerFragment for AppGlobals.isEditorScreen and
        // edit.AlarmDisablerFragment for 14.
        if(index == 0)           {return new AlarmListFragment();} else
        if(1  == index)          { return new PreferencesFragment();}  else
        if(AppGlobals.isEditorScreen(        index)) {return new alarm.list.AlarmDisablerFragment();}  else
        if(7  ==index)           { return new BackupRestoreFragment();}  else
        if(8  ==index)           { return new AlarmServiceSettingsFragment();}  else
        if(9  ==index)           { return new alarm.list.SettingsFragment();}  else
        if(10 ==index)           { return new SettingsFragment();}  else
        if(11 ==index)           { return new AlarmDismissSettingsFragment();}  else
        if(15 ==index)           { return new SnoozeSettingsFragment();}  else
        if(16 ==index)           { return new RingtoneSettingsFragment();}  else
        if(14 ==index)           { return new app.alarm.edit.AlarmDisablerFragment();}  else
        if(12 ==index)           { return new ItemListFragment();}  else
        if(13 ==index)           { return new ProfileEditFragment();}  else
        if(24 ==index)           { return new ScreenViewFragment();}  else
        if(25 ==index)           { return new ActionBarFragment();}  else
        if(28 ==index)           { return new ProUpgradeFragment();} else
        if(30 ==index)           {return new ProTabsFragment();} else
        if(31 ==index)           {return new AlarmTurnOffFragment();} else
        if(32 ==index)           { return new EulaProFragment();} else {
            // An unmatched index lands here. Through changeIndexWithBundle, this makes the
            // navigation return false and leaves the current fragment in place.
            throw new FragmentCreationException();
        }
    }
}

package alarm.list;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Set;

/** Base of the main screen's pages: the devices a page is meant for and its title. */
public abstract class BaseSettingsFragment extends Fragment {
    public enum DeviceType { PHONE, TABLET }

    public enum Permission { PHONE }

    public Set<DeviceType> deviceTypes = new HashSet<>();
    public Set<Permission> permissions = new HashSet<>();

    /** Shows the title in the host activity's title bar. */
    public void setScreenTitle(String title) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    /** The text of a string resource in the language the app shows. */
    public String getResourceString(int resId) {
        return utils.AppUtils.getLocalizedString(resId, requireActivity());
    }


    /** True while the screen is attached to a live activity. */
    public boolean isReady() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }
}

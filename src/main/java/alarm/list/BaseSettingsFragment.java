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
}

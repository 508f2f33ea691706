package alarm.list;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Names each tab of the alarm screen's pager after its entry in titles. */
public final class ThemedTabConfigurationStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final String[] titles;

    public ThemedTabConfigurationStrategy(String[] titles) {
        this.titles = titles;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(titles[position]);
    }
}

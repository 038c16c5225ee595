/*
 * Presenter for the "more" menu. It filters the MenuItem2 constants to the visible ones, in
 * declaration order, and wraps them in an adapter. It listens for taps so it can turn a section
 * string into a navigation call with arguments.
 */
package com.brarera.iqos.main.fragments.navigation_more;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.FragmentFactory;
import com.annimon.stream.Stream;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.List;

public class NavigationMorePresenter extends BasePresenter<NavigationMoreScreen> implements NavigationMoreView, NavigationMoreAdapter.OnSectionClickListener {

    private final NavigationMoreAdapter menuAdapter;

    public NavigationMorePresenter(NavigationMoreScreen screen) {
        super(screen);
        menuAdapter = new NavigationMoreAdapter(buildMenuItems(), this);
    }

    private List<MenuItem2> buildMenuItems() {
        return Stream.of(MenuItem2.values())
                .filter(NavigationMorePresenter::isItemVisible)
                .toList();
    }

    /**
     * LIVE_CHAT follows a user preference that defaults to false. Every other item is shown when
     * the configuration enables its section, e.g. ABOUT_APP only if isSettingEnabled("ABOUT_APP").
     */
    private static boolean isItemVisible(MenuItem2 item) {
        if (item == MenuItem2.LIVE_CHAT) {
            return UserSettings.getInstance().getBooleanPreference("EnableLiveChat", false);
        } else {
            return ConfigManager.getInstance().isSettingEnabled(item.getSection());
        }
    }

    @Override
    public void onSectionSelected(String section) {
        // Every navigation carries the same title key.
        Bundle args = new Bundle();
        args.putString("TITLE_KEY", "NAVIGATION_MORE_TITLE_TEXT");

        // These literals must match the enum's section strings.
        if (section.equals("LIVE_CHAT")) {
            args.putBoolean("is.live.chat", true);
        }
        // For example, a FAQ tap when hasUwmUrl() is true navigates to "FAQ_WEB_MODULE" instead,
        // with the same args.
        if (section.equals("FAQ_CATEGORY") && FragmentFactory.hasUwmUrl()) {
            section = "FAQ_WEB_MODULE";
        }
        navigateToFragment(section, null, args);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return menuAdapter;
    }
}

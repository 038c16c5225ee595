/*
 * Reports a side menu opening or closing. The menu chosen sets the event name (profileMenu for
 * LEFT, mainMenuUsage for RIGHT), and the state is sent as menuState. The parameter Bundle is
 * filled once in the constructor and returned as is.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;

public class MenuStateEvent implements AnalyticsEvent {

    private final Bundle bundle = new Bundle();
    private final MenuType menu;

    public MenuStateEvent(final MenuType menu, final MenuState menuState) {
        // Both arguments are required, because getName dereferences menu and the constructor
        // dereferences menuState. A null for either throws IllegalArgumentException.
        if (menu == null || menuState == null) {
            throw new IllegalArgumentException("menuType must be not null");
        }
        this.menu = menu;
        bundle.putString("menuState", menuState.getName());
    }

    @Override
    public String getPlatformName(final DevicePlatform platform) {
        return EventPlatforms.resolvePlatformName(this, platform);
    }

    @Override
    public String getName() {
        return menu.getName();
    }

    @Override
    public Bundle getParameters() {
        return bundle;
    }

    public enum MenuType {
        LEFT("profileMenu"),
        RIGHT("mainMenuUsage");

        private final String menuName;

        MenuType(final String menuName) {
            this.menuName = menuName;
        }

        public String getName() {
            return menuName;
        }
    }

    /**
     * Example: MenuType.LEFT with OPEN yields the event profileMenu with menuState open.
     */
    public enum MenuState {
        OPEN("open"),
        CLOSE("close");
        private final String stateName;

        MenuState(final String stateName) {
            this.stateName = stateName;
        }

        public String getName() {
            return stateName;
        }
    }
}

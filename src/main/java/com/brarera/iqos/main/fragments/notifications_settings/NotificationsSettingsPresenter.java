/*
 * Builds the flat item list for NotificationsAdapter once, in the constructor, from the widget
 * configuration. setupAdapter later attaches that adapter to the screen's RecyclerView.
 */
package com.brarera.iqos.main.fragments.notifications_settings;

import notificationsettings.NotificationSettingsGroup;
import notificationsettings.NotificationSettingsItem;
import notificationsettings.NotificationSettingsScreen;

import com.annimon.stream.Stream;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class NotificationsSettingsPresenter extends BasePresenter<NotificationsSettingsScreen> implements NotificationsSettingsContract {

    private final NotificationsAdapter adapter;

    @Override
    public void setupAdapter() {
        this.getPresenter().getRecyclerView().setAdapter(adapter);
    }

    public NotificationsSettingsPresenter(NotificationsSettingsScreen presenter) {
        super(presenter);
        this.adapter = new NotificationsAdapter(buildItems());
    }

    private List<NotificationSettingsItem> buildItems() {
        // The list holds the optional header item first, then each group followed by its items.
        // For example, header H with groups G1[a, b] and G2[c] gives [H, G1, a, b, G2, c]. With no
        // configuration the list stays empty, and the adapter shows only its spacer row.
        List<NotificationSettingsItem> list = new ArrayList<>();
        NotificationSettingsScreen config = ConfigManager.getInstance().getWidgetConfig();
        if (config != null) {

            if (config.getHeaderItem() != null) {
                list.add(config.getHeaderItem());
            }
            List<NotificationSettingsGroup> groups = config.getGroups();

            for (NotificationSettingsGroup group : groups) {
                list.add(group);
                list.addAll(group.getItems());
            }
        }

        if (ConfigManager.getInstance().isP1Disabled()) {
            return Stream.of(list)
                    .filterNot(X -> isHiddenKey(X))
                    .toList();
        }

        return list;
    }

    /**
     * Matching uses the title key, not the preference key, so a group header and each of its items
     * are dropped only if their own title key is listed.
     */
    private static boolean isHiddenKey(NotificationSettingsItem n) {
        return NotificationsSettingsContract.hiddenNotificationKeys.contains(n.getTitleKey());
    }
}

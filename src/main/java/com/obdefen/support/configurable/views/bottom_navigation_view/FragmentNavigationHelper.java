/*
 * Static helpers that work on a tab's child FragmentManager. They can pop the whole back stack,
 * pop a single entry, or replace the tab's content fragment. showFragment builds the fragment from
 * a section name through FragmentFactory. It applies custom transition animations when the section
 * appears in transitionsByTag, and picks commit or commitAllowingStateLoss depending on whether
 * state is already saved.
 */
package com.obdefen.support.configurable.views.bottom_navigation_view;

import com.brarera.iqos.R;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.navigation.FragmentFactory;

import com.brarera.iqos.helpers.StatusIconSet;

import java.util.HashMap;
import java.util.Map;

class FragmentNavigationHelper {

    /**
     * Maps a section name to a StatusIconSet. Its four values are passed to setCustomAnimations as
     * enter, exit, popEnter and popExit. Sections not listed here get no custom animation.
     */
    private static final Map<String, StatusIconSet> transitionsByTag;

    static {
        transitionsByTag = new HashMap<>();
        transitionsByTag.put("FAQ_CATEGORY", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("FAQ_SUBCATEGORY", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("FAQ_QUESTIONS", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("FAQ_ANSWER", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("CONTACT_US", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("SELECTOR", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("LEGAL_STATEMENTS", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("NOTIFICATION_INBOX", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("NOTIFICATION", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("ABOUT_APP", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("NOTIFICATIONS_SETTINGS", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("IMPORTANT_INFORMATION", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("APP_SETTINGS", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("TIPS_AND_TUTORIALS", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("TIPS_OPENING_PAGE", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("TIPS_CONTENT", StatusIconSet.DEFAULT_ICONS);
        transitionsByTag.put("DEVICE_CONNECTED", StatusIconSet.ACTIVE_ICONS);
        transitionsByTag.put("YAP_AFTER_PAIRING", StatusIconSet.ACTIVE_ICONS);
    }
    
    /**
     * Popping inclusively up to the first entry's id removes every back-stack entry. That returns
     * the container to the fragment it held before any back-stack transaction. An empty stack is
     * left as it is.
     */
    static void popToRoot(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Returns false on an empty stack so the caller can fall back to tab history.
     */
    static boolean popBackStack(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * The arguments may be null. The new fragment replaces whatever is in
     * container_fragment_message, and the back-stack entry is named after the section.
     */
    static void showFragment(FragmentManager fm, String section, Bundle argument, boolean addToBackStack) {
        Fragment fragment = FragmentFactory.newFragment(section);
        fragment.setArguments(argument);
        FragmentTransaction transaction = fm.beginTransaction();
        StatusIconSet icons = transitionsByTag.get(section);
        if (icons != null) {
            transaction.setCustomAnimations(
                    icons.getFirstIcon(),
                    icons.getSecondIcon(),
                    icons.getThirdIcon(),
                    icons.getFourthIcon());
        }
        transaction.replace(R.id.container_fragment_message, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(section);
        }
        // Once state is saved, commit() throws IllegalStateException. commitAllowingStateLoss
        // avoids that, but the transaction may be lost if the state is restored.
        if (fm.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}

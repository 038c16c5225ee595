/*
 * Drives screen changes in the main and dialog fragment containers through one FragmentManager.
 * FragmentFactory builds screens and sections from their names. Each transaction replaces the
 * container's content, goes on the back stack under that name, and takes its animations from a
 * StatusIconSet or from the name lists filled in the constructor. navigateToRequiredScreen uses
 * login, age-verification and first-launch state to decide which gate screen, if any, must be
 * shown. It shows that screen through showScreen, which empties the back stack first, so the gate
 * becomes the only entry.
 */
package com.brarera.iqos.helpers;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.navigation.FragmentFactory;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment;
import com.brarera.iqos.reader.helpers.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentNavigator {

    private static final String TAG = "l";

    private final FragmentManager fragmentManager;

    /**
     * Screen names that select animations in showFragmentWithAnimation, matched exactly. A root
     * screen gets no custom animation unless an icon set is passed.
     */
    private final List<String> rootScreens;
    private final List<String> noAnimationScreens;
    private final List<String> faqScreens;
    private final List<String> specialScreens;
    private final List<String> connectedScreens;

    public FragmentNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;

        rootScreens = new ArrayList<>();
        rootScreens.add("DEVICE_LIST");
        rootScreens.add("STORES");
        rootScreens.add("TERMS&COND");
        rootScreens.add("STORE_LOCATOR");
        rootScreens.add("LOGIN_BY_PASSWORD");

        noAnimationScreens = new ArrayList<>();

        // FAQ-style screens use the same four animations as StatusIconSet.DEFAULT_ICONS.
        faqScreens = new ArrayList<>();
        faqScreens.add("FAQ_CATEGORY");
        faqScreens.add("FAQ_SUBCATEGORY");
        faqScreens.add("FAQ_QUESTIONS");
        faqScreens.add("FAQ_ANSWER");
        faqScreens.add("CONTACT_US");
        faqScreens.add("SELECTOR");
        faqScreens.add("LEGAL_STATEMENTS");
        faqScreens.add("NOTIFICATION_INBOX");
        faqScreens.add("NOTIFICATION");
        faqScreens.add("ABOUT_APP");
        faqScreens.add("NOTIFICATIONS_SETTINGS");
        faqScreens.add("IMPORTANT_INFORMATION");
        faqScreens.add("APP_SETTINGS");
        faqScreens.add("TIPS_AND_TUTORIALS");
        faqScreens.add("TIPS_OPENING_PAGE");
        faqScreens.add("TIPS_CONTENT");

        specialScreens = new ArrayList<>();

        // Connected screens use the plain enter and exit animations both ways, matching
        // StatusIconSet.ACTIVE_ICONS.
        connectedScreens = new ArrayList<>();
        connectedScreens.add("DEVICE_CONNECTED");
        connectedScreens.add("YAP_AFTER_PAIRING");

    }

    /**
     * Dialog fragments go into the dialog container so they show over the main screen; all others
     * replace the main container.
     */
    @IdRes
    private int getContainerId(Fragment fragment) {
        if (fragment instanceof ActivityAwareDialogFragment) {
            return R.id.dialog_fragment_container;
        } else {
            return R.id.main_fragment_container;
        }
    }

    /**
     * True with zero or one back-stack entry. navigateBack therefore never pops the first screen
     * and returns false for the caller to handle.
     */
    private boolean isAtRoot() {
        return fragmentManager.getBackStackEntryCount() <= 1;
    }

    /**
     * An unknown name returns before clearBackStack, so the current stack is left untouched.
     */
    private void showScreen(String screenName, Bundle arguments, StatusIconSet iconSet) {
        Fragment fragment = FragmentFactory.newFragment(screenName);
        if (fragment == null) {
            return;
        }
        clearBackStack(true);

        FragmentFactory.mergeArguments(fragment, arguments);
        showFragmentWithAnimation(fragment, getContainerId(fragment), screenName, iconSet);
    }

    /**
     * With drawTransitions, each attached fragment is first removed in its own transaction, then
     * the back stack is popped to before its first entry.
     */
    public void clearBackStack(boolean drawTransitions) {

        if (drawTransitions) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction()
                        .remove(fragment);
                // commit throws IllegalStateException once the host state is saved, so the
                // loss-allowing commit is used then. The same check guards the commit in
                // showFragmentWithAnimation.
                if (fragmentManager.isStateSaved()) {
                    transaction.commitAllowingStateLoss();
                } else {
                    transaction.commit();
                }
            }
        }

        if (fragmentManager.getBackStackEntryCount() > 0) {
            // The flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. The pop is queued, not run
            // at once.
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(0);
            // pop everything up to and including the first entry
            fragmentManager.popBackStack(entry.getId(), 1);
        }
    }

    public boolean navigateBack() {
        if (!isAtRoot()) {
            fragmentManager.popBackStack();
            return true;
        } else {
            return false;
        }
    }

    public void showFragment(Fragment fragment, @IdRes int containerId, @Nullable String name) {
        showFragmentWithAnimation(fragment, containerId, name, null);
    }

    /**
     * An icon set overrides the choice by name. With no icon set, a name found in none of the
     * lists gets no custom animations. The name is also the back-stack entry name.
     */
    public void showFragmentWithAnimation(Fragment fragment, @IdRes int containerId, @Nullable String name,
                                          StatusIconSet iconSet) {
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (iconSet != null) {
                transaction.setCustomAnimations(iconSet.firstIcon, iconSet.secondIcon,
                        iconSet.thirdIcon, iconSet.fourthIcon);
            } else if (!noAnimationScreens.contains(name)) {
                // The lists are checked in order, so a FAQ name never reaches the root or
                // connected checks.
                if (faqScreens.contains(name))
                    transaction.setCustomAnimations(R.animator.faq_screen_enter,
                            R.animator.screen_exit, R.animator.screen_enter, R.animator.faq_screen_pop_exit);
                else if (!rootScreens.contains(name)) {
                    if (specialScreens.contains(name))
                        transaction.setCustomAnimations(R.animator.special_screen_enter,
                                0, 0, R.animator.special_screen_pop_exit);
                    else if (connectedScreens.contains(name))
                        transaction.setCustomAnimations(R.animator.screen_enter,
                                R.animator.screen_exit, R.animator.screen_enter, R.animator.screen_exit);
                }
            }


            transaction.replace(containerId, fragment)
                    .addToBackStack(name);
            if (fragmentManager.isStateSaved()) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        }
    }

    /**
     * Unlike showScreen, a section is pushed on top of the existing back stack.
     */
    public void showSection(String sectionName, Bundle arguments, @Nullable String rootScreen, StatusIconSet iconSet) {
        Fragment fragment = FragmentFactory.newFragmentForSection(sectionName, rootScreen);
        FragmentFactory.mergeArguments(fragment, arguments);
        showFragmentWithAnimation(fragment, getContainerId(fragment), sectionName, iconSet);
    }

    /**
     * Returns true when a gate screen was shown, or when terms are pending and age is no blocker;
     * returns false when the normal flow can go on. Example: logged in, hard verification on,
     * stored state "No" matches "no" ignoring case, so HARD_AGE_VERIFICATION_FAILED is shown. A
     * null or other state gives HARD_AGE_VERIFICATION.
     */
    public boolean navigateToRequiredScreen() {

        UserSettings userSettings = UserSettings.getInstance();
        String currentScreen = null;

        if (!userSettings.isCurrentTokenActive()) {
            currentScreen = ConfigManager.getInstance().getLoginConfig() != null && ConfigManager.getInstance().getLoginConfig().isEnterPhoneEnabled()
                    ? "LOGIN_ENTER_PHONE" : "LOGIN_BY_PASSWORD";
            if (AppPreferences.getInstance().shouldShowSignInBenefits()) {

                Map benefitScreenPresenceConfig = ConfigManager.getInstance().getBenefitsScreenConfig();
                // Boolean.TRUE.equals accepts only a Boolean true, so a string "true" in the
                // config neither shows the benefit screen nor clears the preference.
                if (benefitScreenPresenceConfig != null
                        && Boolean.TRUE.equals(benefitScreenPresenceConfig.get("BENEFITS_SCREEN_PRESENCE"))) {
                    // the benefit screen is shown only once
                    AppPreferences.getInstance().setShouldShowSignInBenefits(false);

                    currentScreen = "BENEFIT";
                }
            }
        } else {
            // In this case the method returns without showing a screen and without touching the
            // first-launch flag.
            if (userSettings.shouldShowTerms() && (!ConfigManager.getInstance().isHardAgeVerificationEnabled()
                    || "yes".equalsIgnoreCase(UserSettings.getInstance().getAgeVerificationState()))) {
                return true;
            }
            if (ConfigManager.getInstance().isHardAgeVerificationEnabled()) {
                if (!"yes".equalsIgnoreCase(UserSettings.getInstance().getAgeVerificationState())) {
                    if ("no".equalsIgnoreCase(UserSettings.getInstance().getAgeVerificationState())) {
                        currentScreen = "HARD_AGE_VERIFICATION_FAILED";
                    } else {
                        currentScreen = "HARD_AGE_VERIFICATION";
                    }
                } else {
                    if (userSettings.isShouldShowWelcomeScreen()) {
                        currentScreen = "WELCOME";
                    }
                }
            }
        }
        // The first-launch flag is cleared only when no other screen was chosen, so a launch that
        // shows login or age verification keeps it for a later call.
        if (currentScreen == null && UserSettings.getInstance().isFirstLaunch()) {
            if (ConfigManager.getInstance().isNoRegisteredDevicesScreenEnabled()
                    && AppPreferences.getInstance().getPendingDevices().isEmpty()) {
                currentScreen = "NO_REGISTERED_DEVICES";
            }
            userSettings.setFirstLaunch(false);
        }

        if (currentScreen != null) {
            showScreen(currentScreen, null, null);
            return true;
        }
        return false;
    }

}

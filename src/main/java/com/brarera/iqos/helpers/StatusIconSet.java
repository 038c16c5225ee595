/*
 * Holds four animation resource ids that FragmentNavigator passes to
 * FragmentTransaction.setCustomAnimations as enter, exit, pop-enter and pop-exit, in that order.
 */
package com.brarera.iqos.helpers;

import androidx.annotation.DrawableRes;
import androidx.annotation.AnyRes;
import com.brarera.iqos.R;

public class StatusIconSet {

    /**
     * The presets repeat the animation sets FragmentNavigator applies by name to FAQ, special and
     * connected screens. A 0 slot plays no animation for that step.
     */
    public static final StatusIconSet DEFAULT_ICONS = new StatusIconSet(R.animator.faq_screen_enter, R.animator.screen_exit, R.animator.screen_enter, R.animator.faq_screen_pop_exit);
    public static final StatusIconSet INACTIVE_ICONS = new StatusIconSet(R.animator.special_screen_enter, 0, 0, R.animator.special_screen_pop_exit);
    public static final StatusIconSet ACTIVE_ICONS = new StatusIconSet(R.animator.screen_enter, R.animator.screen_exit, R.animator.screen_enter, R.animator.screen_exit);

    /**
     * Package-private so FragmentNavigator reads the fields directly; the getters give the same
     * values to other callers.
     */
    @DrawableRes
    @AnyRes
    int firstIcon;

    @DrawableRes
    @AnyRes
    int secondIcon;

    @DrawableRes
    @AnyRes
    int thirdIcon;

    @DrawableRes
    @AnyRes
    int fourthIcon;

    public StatusIconSet(@DrawableRes @AnyRes int firstIcon,
                         @DrawableRes @AnyRes int secondIcon, @DrawableRes @AnyRes int thirdIcon,
                         @DrawableRes @AnyRes int fourthIcon) {
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
    }

    public int getFirstIcon() {
        return firstIcon;
    }

    public int getSecondIcon() {
        return secondIcon;
    }

    public int getThirdIcon() {
        return thirdIcon;
    }

    public int getFourthIcon() {
        return fourthIcon;
    }
}

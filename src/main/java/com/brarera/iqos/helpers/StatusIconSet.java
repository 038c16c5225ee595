package com.brarera.iqos.helpers;

import androidx.annotation.DrawableRes;
import androidx.annotation.AnyRes;

/**
 * Four values that FragmentNavigator passes to transaction.O in field order. The presets repeat
 * the values it uses for its FAQ, special and connected screen groups.
 */
public class StatusIconSet {

    public static final StatusIconSet DEFAULT_ICONS = new StatusIconSet(2130837507, 2130837514, 2130837513, 2130837508);
    public static final StatusIconSet INACTIVE_ICONS = new StatusIconSet(2130837543, 0, 0, 2130837542);
    public static final StatusIconSet ACTIVE_ICONS = new StatusIconSet(2130837513, 2130837514, 2130837513, 2130837514);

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

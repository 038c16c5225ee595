/*
 * Gives a presenter access to the pager and the two buttons of a dismissable fragment screen, each
 * declared non-null.
 */
package com.brarera.iqos.helpers.pelmelin.clean_instruction;

import androidx.annotation.NonNull;

import androidx.viewpager2.widget.ViewPager2;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.viewpresenter.DismissableFragmentView;

public interface CleanInstructionView extends DismissableFragmentView {

    @NonNull
    ViewPager2 getViewPager();

    @NonNull
    ConfigurableButton getPrimaryButton();

    @NonNull
    ConfigurableButton getSecondaryButton();
}

package com.brarera.iqos.main.fragments.links_bottom_layout;

import W4.l_2;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.DialogView;

/**
 * Dialog view that exposes the title, the description and the two buttons of the links bottom
 * layout.
 */
public interface LinksBottomLayoutView extends DialogView {
    @l_2
    ConfigurableButton getFirstButton();

    @l_2
    ConfigurableTextView getDescription();

    @l_2
    ConfigurableTextView getTitle();

    @l_2
    ConfigurableButton getSecondButton();
}

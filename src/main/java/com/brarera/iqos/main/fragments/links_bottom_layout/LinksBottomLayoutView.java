/*
 * Declares the dialog view for a links bottom layout: two configurable buttons plus title and
 * description text views, and each getter is annotated as never returning null.
 */
package com.brarera.iqos.main.fragments.links_bottom_layout;

import org.jetbrains.annotations.NotNull;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.DialogView;

public interface LinksBottomLayoutView extends DialogView {
    @NotNull
    ConfigurableButton getFirstButton();

    @NotNull
    ConfigurableTextView getDescription();

    @NotNull
    ConfigurableTextView getTitle();

    @NotNull
    ConfigurableButton getSecondButton();
}

/*
 * Binds the shared button-bar layout given to the superclass and exposes four of its views to the
 * presenter, which fills them from the fragment arguments. The binding is set in onViewCreated
 * before the three presenter calls, because each call reaches its views through the getters below.
 * A missing text key or link argument leaves the matching views as the layout has them.
 */
package com.brarera.iqos.main.fragments.links_bottom_layout;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandsBottomSheet;

import app.ui.binding.ButtonBarBinding;

/**
 * A bottom sheet offering two configured links (for example the nearest shops) under a title and a
 * description.
 */
public class LinksBottomSheet extends CommandsBottomSheet implements LinksBottomLayoutView {

    private final LinksFragmentContract presenter = new LinksBottomPresenter(this);
    private ButtonBarBinding binding;

    public LinksBottomSheet() {
        super(R.layout.button_bar);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = ButtonBarBinding.bind(view);
        presenter.showLinksText();
        presenter.showFirstLink();
        presenter.showSecondLink();
    }

    @NonNull
    @Override
    public ConfigurableButton getFirstButton() {
        return binding.primaryButton;
    }

    @NonNull
    @Override
    public ConfigurableTextView getDescription() {
        // The layout's footer text serves as this sheet's description.
        return binding.footerText;
    }

    @NonNull
    @Override
    public ConfigurableTextView getTitle() {
        return binding.titleText;
    }

    @NonNull
    @Override
    public ConfigurableButton getSecondButton() {
        return binding.secondaryButton;
    }
}

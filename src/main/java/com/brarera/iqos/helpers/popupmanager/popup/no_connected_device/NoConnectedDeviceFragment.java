/*
 * Shows a bottom sheet with two layout groups and an action button, driven by a presenter created
 * in onCreate. onViewCreated looks up the groups and the button, asks the presenter to set the
 * groups' visibility, then binds the button so a click reaches the presenter's onDismiss. The
 * presenter reads the groups back through getFirstGroup and getSecondGroup, so the lookups must
 * come before refreshVisibility.
 */
package com.brarera.iqos.helpers.popupmanager.popup.no_connected_device;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.popupmanager.popup.Dismissible;
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandsBottomSheet;
import com.brarera.iqos.views.ThrottledClickListener;

public class NoConnectedDeviceFragment extends CommandsBottomSheet implements Dismissible, NoConnectedDeviceView {

    private Group firstGroup;
    private Group secondGroup;
    private ConfigurableButton actionButton;

    /**
     * Created in onCreate with this fragment as its view, so it already exists when onViewCreated
     * uses it.
     */
    private NoConnectedDevicePresenter presenter;


    public NoConnectedDeviceFragment() {
        super(R.layout.fragment_no_connected_device_layout);
    }

    private void bindButtonClick() {
        actionButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                presenter.onDismiss();
            }
        });
    }

    @Override
    public Group getFirstGroup() {
        return firstGroup;
    }

    @Override
    public void dismissSafely() {
        // dismissAllowingStateLoss does not fail just because the state is already saved, and any
        // IllegalStateException is swallowed, so a caller never sees one.
        try {
            dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            // The dialog can no longer be dismissed; ignore.
        }
    }

    @Override
    public Group getSecondGroup() {
        return secondGroup;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NoConnectedDevicePresenterImpl(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firstGroup = view.findViewById(R.id.groupUsb);
        secondGroup = view.findViewById(R.id.groupTaser);
        actionButton = view.findViewById(R.id.actionButton);

        // Must follow the findViewById calls, because refreshVisibility reads the groups through
        // the getters, and those return null until the lookups run.
        presenter.refreshVisibility();
        bindButtonClick();
    }
}

/*
 * Screen that lists learn-more items for a user with no registered device, showing either the list
 * or an empty layout. onCreateView inflates the layout, binds the views, installs the adapter and
 * click listeners, then asks the presenter to load items. The presenter reads the views back
 * through the LearnMoreView getters. loadDevices looks up the RecyclerView's adapter, so setupList
 * has to run before it.
 */
package com.brarera.iqos.main.fragments.no_registered_devices.no_registered_device_learn_more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.medialoader.image.ImageLoader;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class LearnMoreFragment extends BaseFragment2 implements LearnMoreView {

    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private View learnMoreLink;
    private ConfigurableButton permissionButton;
    private final LearnMorePresenter presenter;

    {
        // An instance initializer runs before any constructor body, so the presenter and screen
        // name exist however the fragment is constructed; the presenter keeps this fragment as its
        // view.
        presenter = new LearnMorePresenterImpl(this);
        screenName = "NO_REGISTERED_DEVICES_LEARN_MORE";
    }

    private void bindViews(View root) {
        recyclerView = root.findViewById(R.id.no_registered_device_learn_more_recycler);
        emptyLayout = root.findViewById(R.id.no_registered_device_learn_more_empty_list);
        permissionButton = root.findViewById(R.id.no_registered_device_learn_more_request_permission_button);
        learnMoreLink = root.findViewById(R.id.no_registered_device_add_device_link);
    }

    /**
     * The add-device link does not open a new screen here; it asks the presenter to go back.
     */
    private void onAddDeviceClicked(View view) {
        presenter.pressBack();
    }

    /**
     * The presenter decides which screen follows, based on the location permission check.
     */
    private void onPermissionClicked(View view) {
        presenter.checkPermission();
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ImageLoader.S3AssetLoader imageLoader = createImageRequest(IQOSApplication.getInstance());
        recyclerView.setAdapter(new LearnMoreAdapter(imageLoader));
    }

    private void setupClickListeners() {
        learnMoreLink.setOnClickListener(this::onAddDeviceClicked);
        permissionButton.setOnClickListener(this::onPermissionClicked);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public LinearLayout getEmptyLayout() {
        return emptyLayout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.no_registered_device_learn_more, container, false);
        bindViews(root);
        setupList();
        setupClickListeners();
        setNavigationHidden(false);
        presenter.loadDevices();
        return root;
    }
}

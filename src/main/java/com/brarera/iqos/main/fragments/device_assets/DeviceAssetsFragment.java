package com.brarera.iqos.main.fragments.device_assets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.reader.storage.wrapper.Device;

/**
 * Base of the screens that show the picture of the device passed in the "device" argument. The
 * subclass layout is inflated through inflateView; its device picture, if any, is filled once the
 * view is created.
 */
public abstract class DeviceAssetsFragment extends BaseFragment2 implements DeviceAssetsView {

    private final DeviceAssetsPresenter assetsPresenter = new DeviceAssetsPresenter(this);

    @Nullable
    private com.obdefen.support.configurable.views.DeviceAssetsView assetsView;

    /**
     * The part of the layout that subclasses may hide (ResolutionFragment shows it only with BLE
     * support): the device picture when the layout has one, otherwise a detached placeholder, so
     * it is never null once inflateView has run.
     */
    protected View optionalView;

    protected View inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        assetsView = findAssetsView(view);
        optionalView = assetsView != null ? assetsView : new View(inflater.getContext());
        return view;
    }

    @Nullable
    private static com.obdefen.support.configurable.views.DeviceAssetsView findAssetsView(View view) {
        if (view instanceof com.obdefen.support.configurable.views.DeviceAssetsView) {
            return (com.obdefen.support.configurable.views.DeviceAssetsView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                com.obdefen.support.configurable.views.DeviceAssetsView found = findAssetsView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assetsPresenter.onSuccess();
    }

    @Nullable
    @Override
    public Device getAsset() {
        Bundle arguments = getArguments();
        return arguments != null ? ValueConverter.cast(arguments.getSerializable("device"), Device.class) : null;
    }

    @Override
    public void showAsset(@NonNull Device asset) {
        if (assetsView != null) {
            assetsView.setupDevice(asset);
        }
    }

    @Override
    public void setProgress(float progress) {
        if (assetsView != null) {
            assetsView.setScaleX(progress);
            assetsView.setScaleY(progress);
        }
    }

    @Override
    public void setPosition(int position) {
        if (assetsView != null) {
            assetsView.setTranslationY(position);
        }
    }

    @Override
    public void showRemaining(int remaining) {
    }

    @Override
    public void showAssetCount(int count) {
    }

    @Override
    public void showEmpty() {
        if (assetsView != null) {
            assetsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
    }
}

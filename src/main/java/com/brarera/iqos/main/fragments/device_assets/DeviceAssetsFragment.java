package com.brarera.iqos.main.fragments.device_assets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.reader.storage.wrapper.Device;

/**
 * Base of the screens that show the picture of the device passed in the "device" argument. The
 * subclass layout is inflated through inflateView; setupViews fills its device picture, if any,
 * with the device's remaining and asset count icons.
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

    @Nullable
    private ImageView remainingIcon;

    @Nullable
    private ImageView assetCountIcon;

    protected View inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        assetsView = findAssetsView(view);
        optionalView = assetsView != null ? assetsView : new View(inflater.getContext());
        remainingIcon = view.findViewById(R.id.deviceAssetsRemainingIcon);
        assetCountIcon = view.findViewById(R.id.deviceAssetsCountIcon);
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

    /**
     * Fills the device picture and its icons from the device of the screen; call once the view
     * exists.
     */
    protected void setupViews() {
        assetsPresenter.onSuccess();
    }

    /**
     * The device of the screen, read from its "device" argument.
     */
    @Nullable
    public abstract Device getDevice();

    @Nullable
    @Override
    public Device getAsset() {
        return getDevice();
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
        showIcon(remainingIcon, remaining);
    }

    @Override
    public void showAssetCount(int count) {
        showIcon(assetCountIcon, count);
    }

    private static void showIcon(@Nullable ImageView icon, int drawableRes) {
        if (icon != null) {
            icon.setImageResource(drawableRes);
            icon.setVisibility(View.VISIBLE);
        }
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

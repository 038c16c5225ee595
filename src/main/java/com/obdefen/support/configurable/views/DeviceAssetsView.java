/*
 * Shows a device picture with a holder picture layered over it, taking each from a downloaded
 * asset file or a bundled drawable, first through a shared BitmapCache and otherwise through
 * Glide. setupDevice stores the device, hides both images and runs setupImages, which loads the
 * device image and then the holder image. register hooks connection and charge-info callbacks for
 * a charger, plus a bus stream that reloads images when a matching charger changes.
 * unregisterListeners or onDetach undoes this before the device is swapped or the view goes away.
 * Holder visibility is shared state driven by those callbacks, the displayHolderAlways flag and
 * the last recorded holder state, mostly posted to the main thread.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.brarera.iqos.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.obdefen.support.helpers.BitmapCache;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.parser.ConfigEntry;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.reader.storage.wrapper.PendingChargerDevice;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo.HolderState;

import app.ui.flow.ChargerHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Objects;

/**
 * register binds its callbacks to the charger stored by setupDevice, so setupDevice should come
 * first; setupDevice re-registers on its own only when a live subscription already exists.
 */
public class DeviceAssetsView extends FrameLayout {
    private static final String TAG = "DeviceAssetsView";

    /**
     * Supplies the image asset key when useConfigImage is set; it is not read otherwise.
     */
    private final ConfigEntry configuration;
    private final boolean useConfigImage;
    /**
     * Alpha given to the device image of a pending charger; for that load it overrides any value
     * from setDeviceAssetsViewAlpha.
     */
    private final float alpha = 0.4F;

    private ImageView deviceImage, holderImage;
    /**
     * The device currently shown, null until setupDevice runs. When it is a ChargerDevice it is
     * the same object as connectedDevice, so a change made through one shows through the other.
     */
    private Device deviceInfo;
    private ChargerDevice connectedDevice;
    /**
     * Bus subscription made by register; a live one is how setupDevice tells that the view was
     * registered.
     */
    private Disposable subscription;
    /**
     * Target of the newest device-image load. Each load replaces it, and older targets compare
     * themselves against it so a late result cannot overwrite a newer image.
     */
    private CustomTarget<Drawable> deviceImageTarget;
    private CustomTarget<Drawable> holderImageTarget;
    /**
     * Set only for chargers on a supported platform; its last recorded holder state feeds
     * refreshHolderVisibility and ConnectionListener.
     */
    private HolderStateListener holderListener;
    private ConnectionListener connectionListener;
    /**
     * Main-looper handler the listeners post through, so their view changes run on the UI thread.
     */
    private Handler handler;
    /**
     * Passed to Glide's skipMemoryCache on each later request; BitmapCache is still consulted
     * regardless.
     */
    private boolean skipGlideCache;
    /**
     * When set, a size change of either image view reloads that image.
     */
    private boolean resetImagesOnSizeChange;
    /**
     * When set, the listener callbacks and refreshHolderVisibility show the holder or leave it
     * visible; setupDevice, setupHolderImage and getDeviceImageResId still hide it directly.
     */
    private boolean displayHolderAlways;

    public DeviceAssetsView(@NonNull Context context) {
        this(context, null);
    }

    public DeviceAssetsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceAssetsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The BLE configuration and whether it is used are read once here, so later changes to
        // ConfigManager don't reach an existing view.
        configuration = ConfigManager.getInstance().getBleConfig();
        useConfigImage = ConfigManager.getInstance().hasBleSupport();

        initViews();
    }

    /**
     * Both image views fill the frame, and holderImage is added second so it draws on top of the
     * device image. The anonymous subclasses reload on a size change only when
     * resetImagesOnSizeChange is on and a device is known.
     */
    private void initViews() {
        handler = new Handler(Looper.getMainLooper());
        deviceImage = new AppCompatImageView(getContext()) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                if (resetImagesOnSizeChange) {
                    if (deviceInfo != null) {
                        // skipStorageOnce is true, so the Glide request gets a new signature and
                        // is fetched again; the pending check keeps the reduced alpha.
                        loadDeviceImage(deviceInfo, deviceInfo instanceof PendingChargerDevice, true);
                    }
                }
            }
        };
        holderImage = new AppCompatImageView(getContext()) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                if (resetImagesOnSizeChange) {
                    if (connectedDevice != null) {
                        // false is passed even for a pending charger, so this reload goes through
                        // loadHolderImage unless useConfigImage is set.
                        setupHolderImage(false);
                    }
                }
            }
        };
        deviceImage.setId(View.NO_ID);
        holderImage.setId(View.NO_ID);
        deviceImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holderImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Stays hidden until a load or a listener decides it should show.
        holderImage.setVisibility(View.INVISIBLE);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(deviceImage, lp);
        addView(holderImage, lp);
    }

    /**
     * Used as the bus filter. It compares with equals, so an event must carry a charger equal to
     * the current device, not necessarily the same instance.
     */
    private boolean isSameDevice(Device deviceInfo) throws Exception {
        return this.deviceInfo.equals(deviceInfo);
    }

    /**
     * Runs on the main thread for each matching bus event. A new asset key is copied into the
     * stored device and both images reload. Otherwise, for a charger, a different holder object
     * (compared by reference) is attached and the images reload. Equal keys on a non-charger
     * change nothing.
     */
    private void onDeviceChanged(Device device) throws Exception {
        if (!Objects.equals(device.getAssetKey(), deviceInfo.getAssetKey())) {
            deviceInfo.setAssetKey(device.getAssetKey());
            setupImages(deviceInfo);
        } else if (deviceInfo instanceof ChargerDevice && device instanceof ChargerDevice) {
            HolderDevice newHolder = device.getDevice();
            if (connectedDevice.getDevice() != newHolder) {
                connectedDevice.setHolderDevice(newHolder);
            }
            setupImages(deviceInfo);
        }
    }

    /**
     * Earlier callbacks and the subscription are removed first, so repeated calls never stack
     * duplicate listeners. The charge-info callback is added only on a supported platform, which
     * unregisterListeners mirrors when removing it.
     */
    public void register() {
        unregisterListeners();

        if (connectedDevice != null) {
            connectionListener = new ConnectionListener();
            DeviceConnectionHelper.getInstance().addStateCallback(connectedDevice, connectionListener);
            if (connectedDevice.isSupportedPlatform()) {
                holderListener = new HolderStateListener();
                DeviceConnectionHelper.getInstance().addChargeInfoCallback(connectedDevice, holderListener);
            } else {
                holderListener = null;
            }
        } else {
            connectionListener = null;
            holderListener = null;
        }

        // The stream is subscribed on the io scheduler but mapped, filtered and handled on the
        // main thread, since onDeviceChanged touches views. An error still ends the stream until
        // register runs again.
        subscription = IQOSApplication.getInstance().getRxBus().observe(ChargerHolder.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ChargerHolder::getCharger)
                .filter(this::isSameDevice)
                .doOnNext(this::onDeviceChanged)
                .doOnError(DeviceAssetsView::ignoreError)
                .subscribe(device -> { }, DeviceAssetsView::ignoreError);
    }

    /**
     * Reads the message and nothing else. Because it is the subscribe error consumer, errors are
     * consumed here rather than reaching RxJava's global error handler.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
        throwable.getMessage();
    }

    /**
     * Affects only requests started after this call.
     */
    public void setSkipGlideCash(boolean skipGlideCache) {
        this.skipGlideCache = skipGlideCache;
    }

    public void setResetImagesOnSizeChange(boolean resetImagesOnSizeChange) {
        this.resetImagesOnSizeChange = resetImagesOnSizeChange;
    }

    public void setDisplayHolderAlways(boolean displayHolderAlways) {
        this.displayHolderAlways = displayHolderAlways;
        // Turning the flag off keeps the current visibility, leaving later callbacks to decide.
        holderImage.setVisibility(displayHolderAlways ? VISIBLE : holderImage.getVisibility());
    }

    /**
     * Only unregisters; the images and the stored device stay, so register can be called again.
     */
    public void onDetach() {
        unregisterListeners();
    }

    /**
     * Set on both views; a later pending-charger load resets the device image alpha to 0.4.
     */
    public void setDeviceAssetsViewAlpha(float alpha) {
        deviceImage.setAlpha(alpha);
        holderImage.setAlpha(alpha);
    }

    /**
     * Both images stay hidden until their loads finish.
     */
    public void setupDevice(@NonNull Device deviceInfo) {
        deviceImage.setVisibility(View.INVISIBLE);
        holderImage.setVisibility(View.INVISIBLE);

        // Captured before unregistering, since unregisterListeners disposes the subscription.
        boolean registered = subscription != null && !subscription.isDisposed();
        // Runs while connectedDevice still holds the previous charger, so its callbacks are
        // removed from the right device.
        unregisterListeners();

        this.deviceInfo = deviceInfo;

        if (deviceInfo instanceof ChargerDevice) {
            connectedDevice = (ChargerDevice) deviceInfo;
        } else {
            connectedDevice = null;
        }
        // Re-registers only when the view was registered before, binding callbacks to the new
        // charger.
        if (registered) {
            register();
        }
        setupImages(deviceInfo);
    }

    /**
     * The alpha is applied right after the load starts; a non-pending device keeps whatever alpha
     * it already had.
     */
    private void loadDeviceImage(Device deviceInfo, boolean pendingDevice, boolean skipStorageOnce) {
        loadDeviceImageFile(deviceInfo, getDeviceImageResId(deviceInfo), skipStorageOnce);
        if (pendingDevice) {
            deviceImage.setAlpha(alpha);
        }
    }

    /**
     * Picks a source in this order: the configuration asset file, the device's own asset file,
     * then a bundled drawable. A BitmapCache hit is shown at once. Otherwise Glide loads the image
     * without disk caching, and the result is stored in BitmapCache under the file path or the
     * resource id as text.
     */
    private void loadDeviceImageFile(final Device deviceInfo, final int resId, boolean pSkipStorageOnce) {
        final File imageFile;
        boolean isFile;
        // Clearing the field first means a target from an earlier call no longer matches and will
        // not set its image.
        deviceImageTarget = null;

        if (useConfigImage) {
            String configurationAssetName = configuration.getImageAssetKey();
            imageFile = ContentDownloader.getInstance().getAssetFile(configurationAssetName);
        } else if (deviceInfo.getAssetKey() != null) {
            imageFile = ContentDownloader.getInstance().getAssetFile(deviceInfo.getAssetKey());
        } else {
            imageFile = null;
        }

        RequestOptions options = RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.NONE)
                .dontAnimate();
        if (pSkipStorageOnce) {
            // a fresh signature forces Glide to reload instead of reusing the cached image
            options = options.signature(new ObjectKey(System.currentTimeMillis()));
        }

        // A key whose file is not yet downloaded counts as no file and falls back to the
        // resource-id path.
        isFile = imageFile != null && imageFile.exists();

        if (isFile) {
            final Drawable drawable = BitmapCache.getInstance().getDrawable(imageFile.getAbsolutePath());
            if (drawable != null) {
                // A cache hit returns here even when skipStorageOnce asked for a fresh load, since
                // the signature only reaches Glide.
                deviceImage.post(() -> showDeviceImage(drawable));
                return;
            }
        } else {
            final Drawable drawable = BitmapCache.getInstance().getDrawable(String.valueOf(resId));
            if (drawable != null) {
                deviceImage.post(() -> showDeviceImageNow(drawable));
                return;
            }
        }

        RequestManager requestManager = Glide.with(getContext().getApplicationContext());

        // With config images on but no downloaded file, the bundled drawable is skipped and -1 is
        // handed to Glide as the model.
        Object requestObj;
        if (isFile) {
            requestObj = imageFile;
        } else if (!useConfigImage) {
            requestObj = resId;
        } else {
            requestObj = -1;
        }

        RequestBuilder<Drawable> requestCreator = requestManager
                .load(requestObj)
                .apply(options)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide still hand the drawable to the target.
                        // Visibility is posted, so it is applied after the target has set the
                        // drawable.
                        DeviceAssetsView.this.post(this::makeDeviceImageVisible);
                        return false;
                    }

                    private void makeDeviceImageVisible() {
                        deviceImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure nothing changes, so the device image keeps its earlier
                        // visibility, which setupDevice leaves invisible.
                        return false;
                    }
                }).skipMemoryCache(skipGlideCache);
        deviceImageTarget = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Caching happens even for a superseded target, so its drawable can serve a later
                // lookup.
                if (isFile) {
                    BitmapCache.getInstance().putDrawable(imageFile.getAbsolutePath(), resource);
                } else {
                    BitmapCache.getInstance().putDrawable(String.valueOf(resId), resource);
                }
                if (this == deviceImageTarget) {
                    deviceImage.setImageDrawable(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        requestCreator.into(deviceImageTarget);
    }

    // Returns the drawable resource id of the device image
    private int getDeviceImageResId(Device deviceInfo) {
        // Besides mapping a platform to a drawable, several cases hide the holder image as a side
        // effect. setupHolderImage runs next in setupImages and may show it again. Unlisted
        // platforms get the default device drawable.
        switch (deviceInfo.getDevicePlatform()) {
            case CORTEZ:
                return R.drawable.img_device_cortez;
            case SOYUZ:
                return R.drawable.img_device_soyuz;
            case P1V31:
                return R.drawable.img_device_p1v31;
            case P1V31M:
                holderImage.setVisibility(View.INVISIBLE);
                return R.drawable.img_device_p1v31m;
            case P1V40D:
                holderImage.setVisibility(View.INVISIBLE);
                return R.drawable.img_device_p1v40d;
            case P1V40:
                return R.drawable.img_device_p1v40;
            case P1V40M:
                return R.drawable.img_device_p1v40m;
            case P1V41M:
                return R.drawable.img_device_p1v41m;
            case P1V41P:
                return R.drawable.img_device_p1v41p;
            case P1V41J:
                holderImage.setVisibility(View.INVISIBLE);
                return R.drawable.img_device_p1v41j;
            case P1V41A:
                holderImage.setVisibility(View.INVISIBLE);
                return R.drawable.img_device_p1v41a;
            case ARIANE:
                holderImage.setVisibility(View.INVISIBLE);
                return R.drawable.img_device_ariane;
            case VESPUCCI:
                holderImage.setVisibility(View.INVISIBLE);
                return R.drawable.img_device_vespucci;
            case P4:
                holderImage.setVisibility(View.INVISIBLE);
                return R.drawable.img_device_p4;
            default:
                return R.drawable.img_device_default;
        }
    }

    /**
     * Visibility set here can be overridden by the next listener callback.
     */
    public void showHolder() {
        holderImage.setVisibility(View.VISIBLE);
    }

    public void hideHolder() {
        holderImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Nulling the target stops any in-flight holder load from setting the image. Pending chargers
     * and configuration images show no holder. The else branch dereferences connectedDevice, so it
     * needs a charger to be stored.
     */
    private void setupHolderImage(boolean pendingDevice) {
        holderImageTarget = null;
        if (pendingDevice || useConfigImage) {
            holderImage.setVisibility(View.INVISIBLE);
        } else {
            loadHolderImage(connectedDevice);
        }

    }

    private void loadHolderImage(ChargerDevice chargerDevice) {
        // Unsupported platforms never get the charge-info listener, so the holder stays hidden.
        if (!chargerDevice.isSupportedPlatform()) {
            holderImage.setVisibility(View.INVISIBLE);
            return;
        }

        HolderDevice holderDevice = chargerDevice.getDevice();
        // A charger without a holder resolves to UNKNOWN, which lands in the default branch and
        // uses the charger's own platform.
        Device.DevicePlatform devicePlatform = holderDevice == null ? Device.DevicePlatform.UNKNOWN : holderDevice.getDevicePlatform();

        // drawable resource id used when no asset file is available
        int resId = R.drawable.img_holder_default;
        File imageFile;
        final String cortezHolder = "D0101";
        final String cortezC1 = "A1404";
        final String soyuzHolder = "D0101";
        final String soyuzC1 = "A1406";
        final String a1Holder = "D0101";
        final String a1C1 = "A1403";

        // A missing charger key becomes empty, so every replace yields an empty key and no asset
        // file is looked up.
        String assetKey = chargerDevice.getAssetKey() != null ? chargerDevice.getAssetKey() : "";

        // the holder asset key is derived from the charger asset key
        String keyName;
        // Holder platforms are matched first. replace swaps fixed substrings of the charger key:
        // under HOLDER_3_0_CORTEZ, a key containing D0201 and A1505 gets D0101 and A1404 in their
        // place. A null keyName means only a bundled drawable is used, and HOLDER_2_4_PLUS keeps
        // the default holder drawable.
        switch (devicePlatform) {
            case HOLDER_3_0_CORTEZ:
                keyName = assetKey.replace("D0201", cortezHolder).replace("A1504", cortezC1).replace("A1505", cortezC1);
                resId = R.drawable.img_holder_cortez;
                break;
            case HOLDER_3_0_SOYUZ:
                keyName = assetKey.replace("D0201", soyuzHolder).replace("A1504", soyuzC1).replace("A1505", soyuzC1);
                resId = R.drawable.img_holder_soyuz;
                break;
            case HOLDER_2_4_PLUS:
                keyName = assetKey.replace("D0201", a1Holder).replace("A1503", a1C1);
                break;
            case HOLDER_P1V31:
                keyName = null;
                resId = R.drawable.img_holder_p1v31;
                break;
            case HOLDER_P1V40:
                keyName = null;
                if (chargerDevice.getDevicePlatform() == Device.DevicePlatform.P1V40M) {
                    resId = R.drawable.img_holder_p1v40m;
                } else {
                    resId = R.drawable.img_holder_p1v40;
                }
                break;
            case HOLDER_P1V41:
                keyName = null;
                if (chargerDevice.getDevicePlatform() == Device.DevicePlatform.P1V41M) {
                    resId = R.drawable.img_holder_p1v41m;
                } else {
                    resId = R.drawable.img_holder_p1v41p;
                }
                break;
            case HOLDER_2_4_THS:
                keyName = null;
                resId = R.drawable.img_holder_2_4_ths;
                break;
            default:
                // Fallback by charger platform when the holder platform is unknown or unlisted;
                // its default branch uses the same replacements as HOLDER_2_4_PLUS.
                switch (chargerDevice.getDevicePlatform()) {
                    case CORTEZ:
                        keyName = assetKey.replace("D0201", cortezHolder).replace("A1504", cortezC1).replace("A1505", cortezC1);
                        resId = R.drawable.img_holder_cortez;
                        break;
                    case SOYUZ:
                        keyName = assetKey.replace("D0201", soyuzHolder).replace("A1504", soyuzC1).replace("A1505", soyuzC1);
                        resId = R.drawable.img_holder_soyuz;
                        break;
                    case P1V31:
                        keyName = null;
                        resId = R.drawable.img_holder_p1v31;
                        break;
                    case P1V40:
                        keyName = null;
                        resId = R.drawable.img_holder_p1v40;
                        break;
                    case P1V40M:
                        keyName = null;
                        resId = R.drawable.img_holder_p1v40m;
                        break;
                    case P1V41M:
                        keyName = null;
                        resId = R.drawable.img_holder_p1v41m;
                        break;
                    case P1V41P:
                        keyName = null;
                        resId = R.drawable.img_holder_p1v41p;
                        break;
                    default:
                        keyName = assetKey.replace("D0201", a1Holder).replace("A1503", a1C1);
                        break;
                }
        }

        if (keyName != null && !keyName.isEmpty()) {
            imageFile = ContentDownloader.getInstance().getAssetFile(keyName);
        } else {
            imageFile = null;
        }
        File tempFile;
        // The holder's own asset file, when present on disk, wins over the file derived from the
        // charger key.
        if (holderDevice != null && holderDevice.getAssetKey() != null &&
                (tempFile = ContentDownloader.getInstance().getAssetFile(holderDevice.getAssetKey())).exists()) {
            imageFile = tempFile;
        }

        boolean isFile = imageFile != null && imageFile.exists();

        if (isFile) {
            final Drawable drawable = BitmapCache.getInstance().getDrawable(imageFile.getAbsolutePath());
            if (drawable != null) {
                holderImage.post(() -> showHolderImage(drawable));
                // The image is posted, but visibility is settled now from the last holder state or
                // displayHolderAlways.
                refreshHolderVisibility();
                return;
            }
        } else {
            final Drawable drawable = BitmapCache.getInstance().getDrawable(String.valueOf(resId));
            if (drawable != null) {
                holderImage.post(() -> showHolderImageNow(drawable));
                refreshHolderVisibility();
                return;
            }
        }

        RequestOptions options = RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.NONE)
                .dontAnimate();

        RequestManager requestManager = Glide.with(getContext().getApplicationContext());

        // Unlike the device image, there is no -1 case here: a missing file always falls back to
        // the resource id.
        Object requestObj = isFile ? imageFile : resId;
        final File holderFile = imageFile;
        final int holderResId = resId;

        RequestBuilder<Drawable> requestCreator = requestManager
                .load(requestObj)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Re-applies holder visibility once Glide has the image; returning
                            // false lets the target still receive it.
                            refreshHolderVisibility();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                .skipMemoryCache(skipGlideCache);
        holderImageTarget = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (isFile) {
                    BitmapCache.getInstance().putDrawable(holderFile.getAbsolutePath(), resource);
                } else {
                    BitmapCache.getInstance().putDrawable(String.valueOf(holderResId), resource);
                }
                // Only the newest holder target sets the image; setupHolderImage nulls the field
                // to retire older ones.
                if (this == holderImageTarget) {
                    holderImage.setImageDrawable(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        requestCreator.into(holderImageTarget);
    }

    /**
     * Replays the last recorded holder state through the listener so the current rules decide
     * visibility. Without a listener, the holder is shown only when displayHolderAlways is set;
     * otherwise visibility is left alone.
     */
    private void refreshHolderVisibility() {
        if (holderListener != null) {
            holderListener.onChargeInfo(holderListener.state);
        } else if (displayHolderAlways) {
            holderImage.post(this::showHolderDelayed);
        }
    }

    private void showHolderDelayed() {
        holderImage.setVisibility(VISIBLE);
    }

    private void showHolderImage(Drawable drawable) {
        holderImage.setImageDrawable(drawable);
    }

    private void showHolderImageNow(Drawable drawable) {
        holderImage.setImageDrawable(drawable);
    }

    private void showDeviceImage(Drawable drawable) {
        deviceImage.setImageDrawable(drawable);
        deviceImage.setVisibility(VISIBLE);
    }

    private void showDeviceImageNow(Drawable drawable) {
        deviceImage.setImageDrawable(drawable);
        deviceImage.setVisibility(VISIBLE);
    }

    private void setupImages(Device deviceInfo) {
        boolean isPending = deviceInfo instanceof PendingChargerDevice;
        loadDeviceImage(deviceInfo, isPending, false);
        setupHolderImage(isPending);
    }

    public void unregisterListeners() {
        if (connectedDevice != null) {
            if (connectionListener != null) {
                DeviceConnectionHelper.getInstance().removeStateCallback(connectedDevice, connectionListener);
            }

            if (holderListener != null && connectedDevice.isSupportedPlatform()) {
                DeviceConnectionHelper.getInstance().removeChargeInfoCallback(connectedDevice, holderListener);
            }
        }
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

    }

    /**
     * Keeps the latest holder state for the other visibility paths and applies it on the main
     * thread.
     */
    private class HolderStateListener implements DeviceConnectionHelper.ChargeInfoCallback {
        /**
         * Starts as UNPLUGGED, so the holder counts as absent until a callback reports otherwise.
         */
        HolderState state = HolderState.UNPLUGGED;

        @Override
        public void onChargeInfo(HolderState holderState) {
            // An UNPLUGGED report is dropped while the SDK is ready and the device is not busy. In
            // that case state keeps its previous value and visibility is untouched.
            if (holderState == HolderState.UNPLUGGED &&
                    IQOSApplication.getInstance().isSdkReady() && !DeviceConnectionHelper.getInstance().isBusy(connectedDevice)) {
                return;
            }

            state = holderState;
            handler.post(() -> updateHolderVisibility(holderState));
        }

        private void updateHolderVisibility(HolderState holderState) {
            // Shown only for a non-unplugged state on a connected device, unless
            // displayHolderAlways forces it.
            if ((holderState != HolderState.UNPLUGGED && DeviceConnectionHelper.getInstance().isConnected(connectedDevice))
                    || displayHolderAlways) {
                holderImage.setVisibility(VISIBLE);
            } else {
                holderImage.setVisibility(INVISIBLE);
            }
        }

        @Override
        public void onConnectionState(Connection.ConnectionState state) {
            handler.post(() -> updateHolderVisibilityByConnection(state));
        }

        private void updateHolderVisibilityByConnection(Connection.ConnectionState state) {
            // Here the connection alone decides; the holder state is not checked.
            holderImage.setVisibility(state.isConnected() ||
                    displayHolderAlways ? VISIBLE : INVISIBLE);
        }
    }

    private class ConnectionListener implements DeviceConnectionHelper.StateCallback {
        /**
         * Last state from onStateChanged; onStateUpdate reads it to decide whether showing the
         * holder is allowed.
         */
        ConnectionState connectionState = ConnectionState.STATE_DISCONNECTED;

        @Override
        public void onStateUpdate(Connection.ConnectionState state) {
            // Showing needs both a connected update and a prior READY_TO_USE state; any other
            // combination goes to the hide path.
            if (state.isConnected() && connectionState == ConnectionState.STATE_READY_TO_USE) {
                handler.post(this::showHolderIfConnected);
            } else {
                handler.post(this::hideHolderIfDisconnected);
            }
        }

        private void showHolderIfConnected() {
            // Requires a known plugged-in holder and an idle device. A charger without
            // holderListener therefore shows the holder only with displayHolderAlways.
            if ((holderListener != null && holderListener.state != HolderState.UNPLUGGED
                    && !DeviceConnectionHelper.getInstance().isBusy(connectedDevice))
                    || displayHolderAlways) {
                holderImage.setVisibility(VISIBLE);
            } else {
                holderImage.setVisibility(INVISIBLE);
            }
        }

        private void hideHolderIfDisconnected() {
            if (!displayHolderAlways) {
                holderImage.setVisibility(INVISIBLE);
            }
        }

        @Override
        public void onStateChanged(ConnectionState state, ConnectionType type) {
            // Stored before posting, so a following onStateUpdate sees it at once.
            connectionState = state;
            if (connectionState == ConnectionState.STATE_READY_TO_USE) {
                handler.post(this::showHolderIfReady);
            } else {
                handler.post(this::hideHolderIfNotReady);
            }
        }

        private void showHolderIfReady() {
            holderImage.setVisibility((holderListener != null && holderListener.state != HolderState.UNPLUGGED
                    && !DeviceConnectionHelper.getInstance().isBusy(connectedDevice))
                    || displayHolderAlways ? VISIBLE : INVISIBLE);
        }

        private void hideHolderIfNotReady() {
            // Hides only when the SDK is not ready or the device is busy; a non-ready state on an
            // idle device leaves visibility unchanged.
            if (!displayHolderAlways &&
                    (!IQOSApplication.getInstance().isSdkReady() || DeviceConnectionHelper.getInstance().isBusy(connectedDevice))) {
                holderImage.setVisibility(View.INVISIBLE);
            }
        }
    }
}

/*
 * Drives the notification detail screen from the NotificationWrapper passed in the fragment
 * arguments. Three built-in sources fill the widgets from fixed text keys. Any other source
 * fetches a content item from the server, fills the widgets from its attributes and remembers the
 * image and video URLs for openMedia. Clicks are routed by source: firmware notifications open the
 * device list, PELMELIN notifications send a request over the device connection, and content
 * notifications hand their action to ConfigManager. Between onResume and onPause it listens for
 * EnabledFlag events and leaves the screen when one reports enabled.
 */
package com.brarera.iqos.main.fragments.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.brarera.iqos.helpers.NamedSource;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.configuration.parser.MediaSource;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.webservices.media.SignMediaUrlList;
import com.brarera.iqos.helpers.webservices.media.SignedMediaUrl;
import com.brarera.iqos.helpers.webservices.content.ContentItem;
import com.brarera.iqos.helpers.webservices.content.ConsumerContentRequest;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.activities.GalleryActivity;
import com.brarera.iqos.main.analytics.firebase.events.OpenScreenEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateView;
import com.brarera.iqos.main.fragments.notification_inbox.NotificationInboxPresenterImpl;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.pelmelin.JalneNorErrorsDao;
import com.brarera.iqos.reader.storage.helpers.notification.RealmNotificationStore;
import com.brarera.iqos.reader.storage.objects.notification.NotificationObject;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqossdk.connection.Connection;

import app.analytics.AnalyticsTracker;
import app.ui.flow.EnabledFlag;
import pelmelin.model.JalneNorErrorRecord;
import util.json.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationPresenterImpl extends BasePresenter<NotificationView> implements NotificationPresenter {

    public static final String TAG = NotificationInboxPresenterImpl.class.getSimpleName();
    /**
     * Set by loadNotification from the arguments; the click handlers read its source, so they
     * assume loading has already run.
     */
    private NotificationWrapper notification;
    /**
     * Taken from the arguments, then replaced in openDeviceList with a fresh copy from
     * ChargerDeviceStorage, which may be null.
     */
    private ChargerDevice device;
    /**
     * Set only when fetchContent receives a non-empty list, so it stays null for the three
     * built-in sources.
     */
    private ContentItem content;
    /**
     * Built at the end of handleContentLoaded; while it is null, openMedia does nothing after its
     * connectivity check.
     */
    private MediaSource media;
    /**
     * Holds the EnabledFlag subscription from onResume until onPause disposes it.
     */
    private Disposable subscription;


    public NotificationPresenterImpl(NotificationView view) {
        super(view);
    }

    private void bindNotificationType() {
        // Title and body are made visible first, but for PELMELIN without a device neither of them
        // gets text here.
        getPresenter().getTitleView().setVisibility(View.VISIBLE);
        getPresenter().getBodyView().setVisibility(View.VISIBLE);

        switch (notification.getSource()) {
            case PELMELIN:
                final ChargerDevice jalneNorDevice = notification.getDevice();

                if (jalneNorDevice != null) {
                    getPresenter().getSubtitleView().setVisibility(View.VISIBLE);
                    getPresenter().getSubtitleView().setText(jalneNorDevice.getName());
                    getPresenter().getTitleView().setTextByKey(notification.getHeadline());

                    // The description key resolves to a localized format string whose placeholder
                    // takes the device name. For example, "Check your %s" with a device named "X"
                    // gives "Check your X", which is then passed to setTextByKey.
                    String configKey = ConfigManager.getInstance().getLocalizedString(notification.getDescription());
                    String description = String.format(configKey, DeviceStrings.getDeviceName(jalneNorDevice));
                    getPresenter().getBodyView().setTextByKey(description);
                    getPresenter().getActionButton().setVisibility(View.VISIBLE);
                    getPresenter().getActionButton().setTextByKey("PELMELIN_SCENARIO_4_X_INBOX_BUTTON_TEXT");
                }
                break;

            case FIRMWARE_UPDATE_AVAILABLE:
                // Here the subtitle is optional: a missing device only skips the name line, and
                // the button and texts are still set.
                if (device != null) {
                    getPresenter().getSubtitleView().setVisibility(View.VISIBLE);
                    getPresenter().getSubtitleView().setText(device.getName());
                }
                getPresenter().getActionButton().setVisibility(View.VISIBLE);
                getPresenter().getActionButton().setTextByKey("NOTIFICATION_FIRMWARE_UPDATE_AVAILABLE_BUTTON_TEXT");
                getPresenter().getTitleView().setTextByKey("NOTIFICATION_FIRMWARE_UPDATE_AVAILABLE_HEADLINE");
                getPresenter().getBodyView().setTextByKey("NOTIFICATION_FIRMWARE_UPDATE_AVAILABLE_DESCRIPTION");
                break;
            case AUTOMATIC_DEVICE_TROUBLESHOOTING:
                // This source shows the secondary button, which the fragment wires to the data
                // error screen, instead of the action button.
                getPresenter().getSecondaryButton().setVisibility(View.VISIBLE);
                getPresenter().getSecondaryButton().setTextByKey("AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_BUTTON_TEXT");
                getPresenter().getTitleView().setTextByKey("AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_TITLE");
                getPresenter().getBodyView().setTextByKey("AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_DESCRIPTION");
                break;
        }
    }

    /**
     * With no content the screen calls pressBack. Otherwise each attribute with a code fills one
     * view; attributes that are null or have a null code are skipped.
     */
    private void handleContentLoaded() {
        if (content == null) {
            pressBack();
        } else {
            // Stays empty when no NAME or TITLE attribute arrives, so the analytics screen name is
            // then just "my notifications-".
            String title = "";


            String imageUrl = null;
            String videoUrl = null;

            // Attributes are applied in order, so when a code repeats, the last value wins for the
            // view, the title and the media URLs.
            for (ContentItem.ContentAttribute attribute : content.getAttributes()) {
                if(attribute != null && attribute.getAttributeCode() != null) {
                    switch (attribute.getAttributeCode()) {
                        case NAME:
                        case TITLE:
                            getPresenter().getTitleView().setVisibility(View.VISIBLE);
                            getPresenter().getTitleView().setTextByKey(attribute.getValue());
                            title=attribute.getValue();
                            break;
                        case SUBTITLE:
                            getPresenter().getSubtitleView().setVisibility(View.VISIBLE);
                            getPresenter().getSubtitleView().setTextByKey(attribute.getValue());
                            break;
                        case BODY:
                            getPresenter().getBodyView().setVisibility(View.VISIBLE);
                            getPresenter().getBodyView().setTextByKey(attribute.getValue());
                            break;
                        case ACTION_BUTTON_TEXT:
                            getPresenter().getActionButton().setVisibility(View.VISIBLE);
                            getPresenter().getActionButton().setTextByKey(attribute.getValue());
                            break;
                        case IMAGE:
                            getPresenter().getImageView().setVisibility(View.VISIBLE);
                            loadImage(getPresenter().getImageView(), attribute.getValue());
                            imageUrl = attribute.getValue();
                            break;
                        case VIDEO_URL:
                            getPresenter().getPlayButton().setVisibility(View.VISIBLE);
                            // The image view is shown for a video too, but only an IMAGE attribute
                            // loads a picture into it.
                            getPresenter().getImageView().setVisibility(View.VISIBLE);
                            videoUrl = attribute.getValue();
                            break;
                    }
                }
            }
            AnalyticsTracker.Companion.getInstance().trackEvent(new OpenScreenEvent("my notifications-"+title,"my account"));

            // Either URL may be null; openMedia checks for a video first and otherwise signs the
            // image URL.
            media = new MediaSource(imageUrl, videoUrl);
        }
    }

    private void reloadContent() {
        // Used as the retry action of the image signing popup; it only leaves the screen, and does
        // so on the app thread.
        runOnAppThread(this::pressBack);
    }

    /**
     * Only the enabled state calls pressBack; the disabled state is ignored.
     */
    private void onConnectivityChanged(EnabledFlag enabled) throws Exception {
        if (enabled.isEnabled()) {
            pressBack();
        }
    }

    private void loadImage(ImageView imageView, String url) {
        // A null or empty URL hides the view instead of loading. The request is built against the
        // application instance and is skipped when the view has no context.
        if (url == null || url.isEmpty()) {
            imageView.setVisibility(View.GONE);
        } else {
            if (imageView.getContext() != null) {
                getPresenter().createImageRequest(IQOSApplication.getInstance())
                        .load(url)
                        .into(imageView);
            }
        }
    }

    private void openDeviceList() {
        final Bundle bundle = new Bundle();

        // The bundle keeps the device from the arguments; the refreshed copy below only decides
        // whether settings should open.
        bundle.putSerializable("device", device);
        // clear going back stack
        bundle.putBoolean("CLEAR_STACK", true);
        // Needs a non-null device, because its serial number is read here and again for the
        // storage lookup.
        AppPreferences.getInstance().setFwInvitationSource(device.getSerialNumber(), FirmwareUpdateView.InvocationSource.Inbox);
        device = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
        // The copy is null when storage no longer holds that serial, and the settings flag is then
        // left out.
        if (device != null && device.isActive()) {
            bundle.putBoolean("KEY_SHOULD_OPEN_SETTINGS", true);
        }
        navigateDeferred("DEVICE_LIST", bundle);
    }

    private void fetchContent() {
        if (notification == null) {
            return;
        }

        // Without a host activity no popup can be shown, so no request is made.
        final FragmentActivity activity = getHostActivity();

        if (activity == null) {
            return;
        }

        // The fade-out popup stays up until finishLoading dismisses it after a usable response.
        FadeOutDialogFragment popupFragment = new FadeOutDialogFragment();
        popupFragment.showDefault(activity);

        new ConsumerContentRequest(notification.getEntityName(), notification.getEntityId(),
                new PopupErrorCallback(popupFragment, null, activity) {
            private void finishLoading(FadeOutDialogFragment popupFragment) {
                popupFragment.dismissSafely();
                handleContentLoaded();
            }

            @Override
            public void onErrorResponse(String response, int errorCode) {
                super.onErrorResponse(response, errorCode);
                List<ContentItem> contentList = JsonUtils.fromJsonType(response, new TypeToken<ArrayList<ContentItem>>(){}.getType());
                if(contentList != null && contentList.size()>0) {
                    content = contentList.get(0);
                    // Dismissing the popup and filling the views both happen on the app thread.
                    runOnAppThread(() -> finishLoading(popupFragment));
                }
            }
        }).execute();
    }

    private void connectCareDevice() {
        // The connection comes from the device stored on the notification, and the error record
        // from the notification's stored error id.
        Connection connection = findConnection(notification.getDevice());
        JalneNorErrorRecord error = JalneNorErrorsDao.INSTANCE.getErrorById(notification.getJalneNorErrorId());

        // Only when both the connection and the error record are found is the device connected,
        // the notification removed and pressBack called. Otherwise nothing happens.
        if (connection != null && error != null) {
            IQOSApplication.getInstance().getJalneNorHelper().sendRequest(connection, true, error, true);
            RealmNotificationStore.getInstance().removeNotification(notification);
            pressBack();
        }
    }

    @Override
    public void openMedia() {
        FragmentActivity activity = getHostActivity();


        if(activity == null) {
            return;
        }

        // When offline, the no-internet popup is shown and the method stops before media is
        // examined.
        if (!ConnectionStateManager.getInstance().isOnline()) {
            PopupManager.showNoInternetPopupSimple(activity, false);
            return;
        }

        // Media is only set for fetched content, so notifications from the three built-in sources
        // never open the gallery.
        if(media != null) {
            if (media.hasVideo()) {
                if(!ConnectionStateManager.getInstance().isOnline()) {
                    return;
                }
                // The play button stays unclickable until the screen resumes from the gallery.
                getPresenter().getPlayButton().setClickable(false);
                Intent intentVideo = new Intent(activity, GalleryActivity.class);
                intentVideo.putExtra("video_url", media.getVideoUrl());
                activity.startActivity(intentVideo);
            } else {
                // An image URL is signed first, and the gallery opens with the first signed URL
                // from the response.
                ProgressPopupFragment popupFragment = new FadeOutDialogFragment();

                if (ConnectionStateManager.getInstance().isOnline()) {
                    popupFragment.showDefault(activity);
                    SignMediaUrlList request = new SignMediaUrlList(Collections.singletonList(SignMediaUrlList.getFlexibleEnvPath(media.getImageUrl())),
                            new PopupErrorCallback(popupFragment, this::reloadContent, activity) {
                                @Override
                                public void onErrorResponse(String response, int errorCode) {
                                    // The popup is dismissed before parsing, so an empty result
                                    // closes it without opening anything.
                                    dismissPopupOnUi();
                                    List<SignedMediaUrl> urlList = GsonHelper.fromJsonType(response, new TypeToken<ArrayList<SignedMediaUrl>>() {
                                    }.getType());

                                    if (urlList != null && !urlList.isEmpty()) {
                                        NamedSource signedUrl = new NamedSource(urlList.get(0).getUrl());
                                        Intent intent = new Intent(activity, GalleryActivity.class);
                                        intent.putExtra("img_url", signedUrl);
                                        activity.startActivity(intent);

                                    }
                                }
                            });
                    request.execute();
                }
            }
        }
    }

    @Override
    public void markAsRead() {
        // The dismissed flag is stored before pressBack is called.
        notification.setDismissed(true);
        RealmNotificationStore.getInstance().updateDismissedNotification(notification);
        pressBack();
    }

    @Override
    public void loadNotification() {
        // The arguments come from the view; when there are none, notification and device keep
        // their current values.
        final Bundle bundle = getPresenter().getArguments();

        if (bundle != null) {
            notification = ValueConverter.cast(bundle.getSerializable("KEY_NOTIFICATION_ITEM"), NotificationWrapper.class);
            device = ValueConverter.cast(bundle.get("device"), ChargerDevice.class);
        }

        // The switch reads the notification's source, so the arguments are expected to hold
        // KEY_NOTIFICATION_ITEM; every other source is loaded from the server.
        switch (notification.getSource()) {
            case PELMELIN:
            case FIRMWARE_UPDATE_AVAILABLE:
            case AUTOMATIC_DEVICE_TROUBLESHOOTING:
                bindNotificationType();
                break;
            default:
                fetchContent();
                break;
        }
    }

    @Override
    public void showDataError() {
        navigateTo("DATA_ERROR_AND_SECURITY");
    }

    @Override
    public void onPause() {
        // Ends the listener started in onResume, so connectivity events are not handled while the
        // screen is paused.
        disposeQuietly(subscription);
    }

    @Override
    public void onResume() {
        // Restores the play button that openMedia disabled before starting the gallery.
        getPresenter().getPlayButton().setClickable(true);
        // EnabledFlag events are delivered on the main thread and close the screen through
        // onConnectivityChanged when enabled; the handle is kept for onPause.
        subscription = IQOSApplication.getInstance()
                .getRxBus()
                .observe(EnabledFlag.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onConnectivityChanged);
    }

    @Override
    public void onActionClicked() {
        if (notification.getSource() == NotificationObject.NotificationSource.FIRMWARE_UPDATE_AVAILABLE) {
            openDeviceList();
        } else if (notification.getSource() == NotificationObject.NotificationSource.PELMELIN) {
            connectCareDevice();
        } else if (content != null && content.getAction() != null){
           String key= content.getAction().getType();
           String value=content.getAction().getLink();

           // A null type or link drops the click without any feedback.
           if(key != null && value != null) {
               Map<String,String> linkOut = new HashMap<>();

               linkOut.put(key,value);
               ConfigManager.getInstance().handleClick(getPresenter().getActionButton().getContext(),linkOut,null);
           }
        }
    }
}

/*
 * Drives the single-notification screen: keeps the repository's notification list and a position
 * in it, and shows the notification at that position with the one after it as a preview.
 * loadNotification finds the notification passed in the arguments; showNotification marks it seen,
 * asks for a refresh near the end of the list, resets the view and binds content. Three
 * device-related sources are bound from local data, and all others are fetched over the network
 * behind a progress dialog. Binding stores the action key and value, campaign name and media info
 * that onActionClicked and openGallery later read. Dismissing or advancing moves the position;
 * running past the end closes the screen.
 */
package com.brarera.iqos.main.fragments.notifications_nbw2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.NamedSource;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.configuration.parser.MediaSource;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.callbacks.PopupJsonCallback;
import com.brarera.iqos.helpers.webservices.content.ConsumerContentRequest;
import com.brarera.iqos.helpers.webservices.content.ContentItem;
import com.brarera.iqos.helpers.webservices.media.SignMediaUrlList;
import com.brarera.iqos.helpers.webservices.media.SignedMediaUrl;
import com.brarera.iqos.helpers.webservices.push_notification.MessageDetailRequest;
import com.brarera.iqos.helpers.webservices.push_notification.NotificationRepository;
import com.brarera.iqos.main.activities.GalleryActivity;
import com.brarera.iqos.main.analytics.Analytics;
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
import messages.NotificationDetails;
import app.ui.flow.EnabledFlag;
import analytics.campaign_events.InboxActionButtonEvent;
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

    /**
     * Log tag built from the inbox presenter's class name, not from this class.
     */
    public static final String TAG = NotificationInboxPresenterImpl.class.getSimpleName();

    /**
     * actionKey and actionValue are filled only by the two network binding paths; the generic
     * action in onActionClicked runs only when both are non-null.
     */
    private String actionKey;
    private String campaignName;
    private String actionValue;
    private Disposable subscription;
    /**
     * Stays null until a network bind has finished, and openGallery does nothing while it is null.
     */
    private MediaSource mediaInfo;

    /**
     * Starts out of range so both current and next lookups return null until loadNotification sets
     * a real index; with no arguments it stays here and the screen closes.
     */
    private int currentIndex = -10;

    /**
     * Snapshot taken when the presenter is built; reloadNotifications replaces it, and the index
     * is always re-found in the new list afterwards.
     */
    private List<NotificationWrapper> notifications = NotificationRepository.INSTANCE.getAllNotifications();

    public NotificationPresenterImpl(final NotificationView presenter) {
        super(presenter);
    }

    /**
     * Fetches content by entity name and id. The result is handled in onErrorResponse: after the
     * base handling, the body is parsed as a ContentItem list. A null or empty list returns
     * without binding; otherwise only the first item is bound, on the app thread.
     */
    private void loadContentForNotification(NotificationWrapper wrapper, FadeOutDialogFragment dialog, FragmentActivity context) {
        new ConsumerContentRequest(wrapper.getEntityName(), wrapper.getEntityId(), new PopupErrorCallback(dialog, null, context) {
            // The dialog is dismissed before binding; bindContentResponse may call pressBack, so
            // this order keeps the dialog from outliving the screen.
            private void onContentLoaded(FadeOutDialogFragment dialog, List<ContentItem> contentItems) {
                dialog.dismissSafely();
                bindContentResponse(contentItems.get(0));
            }

            @Override
            public void onErrorResponse(String response, int id) {
                super.onErrorResponse(response, id);
                List<ContentItem> contentItems = JsonUtils.fromJsonType(response, new TypeToken<ArrayList<ContentItem>>() {
                }.getType());
                if (contentItems == null || contentItems.isEmpty()) {
                    return;
                }
                runOnAppThread(() -> onContentLoaded(dialog, contentItems));
            }
        }
        ).execute();
    }

    private NotificationWrapper getCurrentNotification() {
        return getNotificationAt(currentIndex);
    }

    private NotificationWrapper getNextNotification() {
        return getNotificationAt(currentIndex + 1);
    }

    /**
     * Returns null outside 0..size-1; with 3 notifications, index 3 or -1 both give null.
     */
    private NotificationWrapper getNotificationAt(int index) {
        if (notifications.size() > index && index >= 0) {
            return notifications.get(index);
        }
        return null;
    }

    /**
     * Uses equals to find the position, returning -1 when the wrapper is absent. A null wrapper
     * also gives -1, so the current notification becomes null while the next one resolves to index
     * 0.
     */
    private int indexOfNotification(NotificationWrapper wrapper) {
        int result = 0;
        for (NotificationWrapper next : notifications) {
            if (next.equals(wrapper)) {
                return result;
            }
            result = result + 1;
        }
        return -1;
    }

    /**
     * Loads full push-message details by entity id; on success, binding and dialog dismissal run
     * together on the app thread.
     */
    private void loadPushNotificationDetails(NotificationWrapper currentNotification, FadeOutDialogFragment dialog, FragmentActivity context) {
        new MessageDetailRequest(currentNotification.getEntityId(), new PopupJsonCallback<NotificationDetails>(dialog, null, context) {
            private void onDetailsLoaded(NotificationDetails notificationDetails, FadeOutDialogFragment pushDialog) {
                bindPushNotificationDetails(notificationDetails);
                pushDialog.dismissSafely();
            }

            @Override
            public void onSuccess(@NonNull NotificationDetails data, int id) {
                runOnAppThread(() -> onDetailsLoaded(data, dialog));
            }

            @Override
            public void onFailure(Exception exception) {
                // failures are ignored here
            }
        }).execute();
    }

    /**
     * Binds the device-related sources from local data, with no request and no dialog. PELMELIN
     * fills the screen only when the notification has a device. FIRMWARE_UPDATE_AVAILABLE always
     * sets its texts, and shows the subtitle only when a device is present.
     * AUTOMATIC_DEVICE_TROUBLESHOOTING sets fixed texts. None of these set mediaInfo or the action
     * fields.
     */
    private void bindSpecialNotification(final NotificationWrapper notification) {
        switch (notification.getSource()) {
            case PELMELIN:
                ChargerDevice device = notification.getDevice();
                if (device != null) {
                    getPresenter().getSubtitleView().setVisibility(View.VISIBLE);
                    getPresenter().getSubtitleView().setText(device.getName());
                    getPresenter().getTitleView().setTextWithNullCheck(notification.getHeadline());
                    getPresenter().getHeadlineView().setTextWithNullCheck(notification.getHeadline());
                    // The localized description is used as a format template, with the device's
                    // display name as its only argument.
                    String text = String.format(ConfigManager.getInstance().getLocalizedString(notification.getDescription()), DeviceStrings.getDeviceName(device));
                    getPresenter().getDescriptionView().setTextWithNullCheck(text);
                    getPresenter().getActionButton().setTextWithNullCheck("PELMELIN_SCENARIO_4_X_INBOX_BUTTON_TEXT");
                }
                break;
            case FIRMWARE_UPDATE_AVAILABLE: {
                device = (getCurrentNotification() != null) ? getCurrentNotification().getDevice() : null;
                if (device != null) {
                    getPresenter().getSubtitleView().setVisibility(View.VISIBLE);
                    getPresenter().getSubtitleView().setText(device.getName());
                }
                getPresenter().getActionButton().setTextWithNullCheck("NOTIFICATION_FIRMWARE_UPDATE_AVAILABLE_BUTTON_TEXT");
                getPresenter().getTitleView().setTextWithNullCheck("NOTIFICATION_FIRMWARE_UPDATE_AVAILABLE_HEADLINE");
                getPresenter().getHeadlineView().setTextWithNullCheck("NOTIFICATION_FIRMWARE_UPDATE_AVAILABLE_HEADLINE");
                getPresenter().getDescriptionView().setTextWithNullCheck("NOTIFICATION_FIRMWARE_UPDATE_AVAILABLE_DESCRIPTION");
            }
            break;
            case AUTOMATIC_DEVICE_TROUBLESHOOTING: {
                getPresenter().getActionButton().setTextWithNullCheck("AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_BUTTON_TEXT");
                getPresenter().getTitleView().setTextWithNullCheck("AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_TITLE");
                getPresenter().getHeadlineView().setTextWithNullCheck("AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_TITLE");
                getPresenter().getDescriptionView().setTextWithNullCheck("AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_DESCRIPTION");
            }
            break;
            default:
                break;
        }
    }

    /**
     * A null item closes the screen. Otherwise each attribute with a code is applied in list
     * order, so if both NAME and TITLE appear, the later one wins for title and headline.
     * Attributes that are null or have no code are skipped.
     */
    private void bindContentResponse(ContentItem contentItem) {
        if (contentItem == null) {
            pressBack();
        } else {
            List<ContentItem.ContentAttribute> contentAttributeList = contentItem.getAttributes();
            if (contentItem.getAction() != null) {
                actionKey = contentItem.getAction().getType();
                actionValue = contentItem.getAction().getLink();
            }
            String imgUrl = null, videoUrl = null, title = "";
            for (ContentItem.ContentAttribute contentAttribute : contentAttributeList) {
                if (contentAttribute == null || contentAttribute.getAttributeCode() == null) {
                    continue;
                }
                switch (contentAttribute.getAttributeCode()) {
                    case CAMPAIGN_NAME: {
                        campaignName = contentAttribute.getValue();
                    }
                    break;
                    case NAME:
                    case TITLE: {
                        getPresenter().getTitleView().setTextWithNullCheck(contentAttribute.getValue());
                        getPresenter().getHeadlineView().setTextWithNullCheck(contentAttribute.getValue());
                        title = contentAttribute.getValue();
                    }
                    break;
                    case BODY: {
                        getPresenter().getDescriptionView().setTextWithNullCheck(contentAttribute.getValue());
                    }
                    break;
                    case IMAGE: {
                        getPresenter().getImageView().setVisibility(View.VISIBLE);
                        getPresenter().getImageContainer().setVisibility(View.VISIBLE);
                        loadImage(getPresenter().getImageView(), contentAttribute.getValue());
                        imgUrl = contentAttribute.getValue();
                    }
                    break;
                    case VIDEO_URL: {
                        getPresenter().getPlayButton().setVisibility(View.VISIBLE);
                        videoUrl = contentAttribute.getValue();
                    }
                    break;
                    case SUBTITLE: {
                        getPresenter().getSubtitleView().setTextWithNullCheck(contentAttribute.getValue());
                    }
                    break;
                    case ACTION_BUTTON_TEXT: {
                        getPresenter().getActionButton().setTextWithNullCheck(contentAttribute.getValue());
                    }
                    break;
                    default:
                        break;
                }
            }
            // The play button sits over the image, so it is hidden when there is no image. For
            // example, an item with VIDEO_URL but no IMAGE shows the button in the loop and hides
            // it again here.
            if (imgUrl == null) {
                getPresenter().getPlayButton().setVisibility(View.GONE);
            }
            // The screen name is the prefix plus the last title seen, or just the prefix followed
            // by an empty string when there was none.
            final AnalyticsTracker analytics = AnalyticsTracker.Companion.getInstance();
            analytics.trackEvent(new OpenScreenEvent("my notifications-" + title, "my account"));
            mediaInfo = new MediaSource(imgUrl, videoUrl);
        }
    }

    /**
     * Push details overwrite all text views. The play button appears only when both an image and a
     * video URL exist. The action fields and button text change only when an action is present,
     * but campaignName is always replaced, even with null.
     */
    private void bindPushNotificationDetails(NotificationDetails notificationDetails) {
        getPresenter().getTitleView().setTextWithNullCheck(notificationDetails.getTitle());
        getPresenter().getHeadlineView().setTextWithNullCheck(notificationDetails.getTitle());
        getPresenter().getSubtitleView().setTextWithNullCheck(notificationDetails.getSubtitle());
        getPresenter().getDescriptionView().setTextWithNullCheck(notificationDetails.getBody());
        if (notificationDetails.getImageUrl() != null) {
            getPresenter().getImageView().setVisibility(View.VISIBLE);
            getPresenter().getImageContainer().setVisibility(View.VISIBLE);
            loadImage(getPresenter().getImageView(), notificationDetails.getImageUrl());
        }
        if (notificationDetails.getImageUrl() != null && notificationDetails.getVideoUrl() != null) {
            getPresenter().getPlayButton().setVisibility(View.VISIBLE);
        }
        if (notificationDetails.getAction() != null) {
            actionKey = notificationDetails.getAction().getKey();
            actionValue = notificationDetails.getAction().getValue();
            getPresenter().getActionButton().setTextWithNullCheck(notificationDetails.getAction().getButtonText());
        }
        campaignName = notificationDetails.getCampaignName();
        final AnalyticsTracker analytics = AnalyticsTracker.Companion.getInstance();
        analytics.trackEvent(new OpenScreenEvent("my notifications-" + notificationDetails.getTitle(), "my account"));
        mediaInfo = new MediaSource(notificationDetails.getImageUrl(), notificationDetails.getVideoUrl());
    }

    /**
     * Any enabled flag posted on the bus closes this screen; a disabled one is ignored.
     */
    private void onDataChanged(EnabledFlag f) throws Exception {
        if (f.isEnabled()) {
            pressBack();
        }
    }

    /**
     * A null or empty URL hides only the image view; the container the caller made visible stays
     * shown. The request is built with the application instance, and the view is passed only as
     * the load target.
     */
    private void loadImage(final ImageView view, final String url) {
        if (url == null || url.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            if (view.getContext() != null) {
                getPresenter().createImageRequest(IQOSApplication.getInstance()).load(url).into(view);
            }
        }
    }

    /**
     * If the next notification is a Kodak update, it is handed to its own screen together with the
     * one after it, and the index does not move. Otherwise the list is reloaded and the old next
     * item is found again in it, so deletions that shift positions are allowed for. At the end of
     * the list, next is null, the index becomes -1, and showNotification closes the screen.
     */
    private void showNextNotificationInternal() {
        final NotificationWrapper next = getNextNotification();
        if (next != null && next.getSource() == NotificationObject.NotificationSource.KODAK_UPDATE_AVAILABLE) {
            openKodakUpdate(next, getNotificationAt(currentIndex + 2));
        } else {
            reloadNotifications();
            currentIndex = indexOfNotification(next);
            showNotification(getCurrentNotification(), getNextNotification());
        }
    }

    /**
     * Does nothing without a current notification or device. The firmware invitation is recorded
     * as coming from the inbox. The settings flag is added only when the stored copy of the device
     * exists and is active. Navigation is deferred rather than immediate.
     */
    private void openDeviceList() {
        Bundle args = new Bundle();
        final NotificationWrapper current = getCurrentNotification();
        if (current == null || current.getDevice() == null) {
            return;
        }
        final ChargerDevice device = current.getDevice();
        args.putSerializable("device", device);
        args.putBoolean("CLEAR_STACK", true);

        AppPreferences.getInstance().setFwInvitationSource(device.getSerialNumber(), FirmwareUpdateView.InvocationSource.Inbox);

        final ChargerDevice globalDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
        if (globalDevice != null && globalDevice.isActive()) {
            args.putBoolean("KEY_SHOULD_OPEN_SETTINGS", true);
        }
        navigateDeferred("DEVICE_LIST", args);
    }

    /**
     * Passes the Kodak notification and the one after it, either of which may be null, so the
     * target screen can continue the sequence.
     */
    private void openKodakUpdate(NotificationWrapper current, NotificationWrapper next) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("device", current == null ? null : current.getDevice());
        arguments.putSerializable("NEXT_NOTIFICATION_KEY", next);
        arguments.putSerializable("NOTIFICATION_KEY", current);
        navigateToFragment("KODAK_UPDATE_NOTIFICATION", null, arguments);
    }

    /**
     * Needs a host activity to show the progress dialog; without one, or without a notification,
     * nothing is loaded and the views stay hidden. The dialog is shown before the request so the
     * callbacks can dismiss it.
     */
    private void loadContent(final NotificationWrapper currentNotification) {
        if (currentNotification != null) {
            final FragmentActivity context = getHostActivity();
            if (context != null) {
                final FadeOutDialogFragment dialog = new FadeOutDialogFragment();
                dialog.showDefault(context);
                if (currentNotification.isPushSourced()) {
                    loadPushNotificationDetails(currentNotification, dialog, context);
                } else {
                    loadContentForNotification(currentNotification, dialog, context);
                }
            }
        }
    }

    /**
     * Acts only when both a live connection for the device and a stored error record exist;
     * otherwise the click does nothing. After sending, the notification is removed from the store,
     * then the screen advances.
     */
    private void connectJalneNor(final NotificationWrapper notificationWrapper) {
        final Connection connection = findConnection(notificationWrapper.getDevice());
        final JalneNorErrorRecord errorRecord = JalneNorErrorsDao.INSTANCE.getErrorById(notificationWrapper.getJalneNorErrorId());
        if (connection != null && errorRecord != null) {
            IQOSApplication.getInstance().getJalneNorHelper().sendRequest(connection, true, errorRecord, true);
            RealmNotificationStore.getInstance().removeNotification(notificationWrapper);
            showNextNotificationInternal();
        }
    }

    /**
     * A null current notification closes the screen. A refresh is requested once current is within
     * the last two items: with 5 items, index 3 gives 3+2 >= 5 and refreshes, while index 2 gives
     * 4 and does not. Views are reset before the next preview is set and content is bound.
     */
    private void showNotification(NotificationWrapper current, NotificationWrapper next) {
        if (current == null) {
            pressBack();
        } else {
            markAsSeen(current);
            if (currentIndex + 2 >= notifications.size()) {
                NotificationRepository.INSTANCE.postRefresh(getHostActivity(), true);
            }
            getPresenter().hideAllViews();
            getPresenter().showNotification(next);
            switch (current.getSource()) {
                case PELMELIN:
                case FIRMWARE_UPDATE_AVAILABLE:
                case AUTOMATIC_DEVICE_TROUBLESHOOTING:
                    bindSpecialNotification(current);
                    break;
                default:
                    loadContent(current);
                    break;
            }
        }
    }

    /**
     * Runs only the first time a notification is shown. Push-sourced ones are marked read in the
     * repository by entity id, and others are updated in the local store.
     */
    private void markAsSeen(NotificationWrapper current) {
        if (!current.isViewed()) {
            current.setViewed(true);
            if (current.isPushSourced()) {
                NotificationRepository.INSTANCE.markAsRead(current.getEntityId());
            } else {
                RealmNotificationStore.getInstance().updateViewedNotification(current);
            }
        }
    }

    private void reloadNotifications() {
        notifications = NotificationRepository.INSTANCE.getAllNotifications();
    }

    /**
     * Needs an activity, a connection and bound media. A video opens the gallery directly and
     * makes the play button unclickable until onResume, so repeated taps open it only once. An
     * image first gets its URL signed; only the first signed URL is used, and it comes through
     * onErrorResponse, like the content request. The popup's retry action closes the screen.
     */
    @Override
    public void openGallery() {
        final FragmentActivity context = getHostActivity();
        if (context == null) {
            return;
        }
        if (!ConnectionStateManager.getInstance().isOnline()) {
            PopupManager.showNoInternetPopupSimple(context, false);
            return;
        }
        if (mediaInfo == null) {
            return;
        }
        if (mediaInfo.hasVideo()) {
            if (ConnectionStateManager.getInstance().isOnline()) {
                getPresenter().getPlayButton().setClickable(false);
                Intent intent = new Intent(context, GalleryActivity.class);
                intent.putExtra("video_url", mediaInfo.getVideoUrl());
                context.startActivity(intent);
            }
        } else {
            final ProgressPopupFragment dialog = new FadeOutDialogFragment();
            if (ConnectionStateManager.getInstance().isOnline()) {
                dialog.showDefault(context);
                new SignMediaUrlList(Collections.singletonList(SignMediaUrlList.getFlexibleEnvPath(mediaInfo.getImageUrl())), new PopupErrorCallback(dialog, () -> retryMediaLoad(), context) {
                    @Override
                    public void onErrorResponse(String response, int id) {
                        // The dialog is dismissed first, so it closes even when the list is empty
                        // and nothing opens.
                        dismissPopupOnUi();
                        List<SignedMediaUrl> signedUrls = GsonHelper.fromJsonType(response, new TypeToken<ArrayList<SignedMediaUrl>>() {
                        }.getType());
                        if (signedUrls != null && !signedUrls.isEmpty()) {
                            NamedSource data = new NamedSource(signedUrls.get(0).getUrl());
                            Intent intent = new Intent(context, GalleryActivity.class);
                            intent.putExtra("img_url", data);
                            context.startActivity(intent);
                        }
                    }
                }).execute();
            }
        }
    }

    /**
     * Marks the notification dismissed and deletes it, then always advances, even when there was
     * no current notification.
     */
    @Override
    public void dismissCurrent() {
        NotificationWrapper notificationWrapper = getCurrentNotification();
        if (notificationWrapper != null) {
            notificationWrapper.setDismissed(true);
            NotificationRepository.INSTANCE.deleteNotification(notificationWrapper, getHostActivity());
        }
        showNextNotificationInternal();
    }

    /**
     * Reads the wrapper passed in the arguments, reloads the list and finds its position. If it is
     * not found, the index is -1 and the screen closes; with no arguments the index keeps its
     * previous value.
     */
    @Override
    public void loadNotification() {
        Bundle bundle = getPresenter().getArguments();
        if (bundle != null) {
            NotificationWrapper n = ValueConverter.cast(bundle.getSerializable("KEY_NOTIFICATION_ITEM"), NotificationWrapper.class);
            reloadNotifications();
            currentIndex = indexOfNotification(n);
        }
        showNotification(getCurrentNotification(), getNextNotification());
    }

    @Override
    public void showNextNotification() {
        showNextNotificationInternal();
    }

    /**
     * Collapse progress is the app bar's negated Y position divided by its scroll range, and the
     * toolbar shows only at exactly 1. With a range of 200, a Y of -200 gives 1 and shows the
     * toolbar, while -150 gives 0.75 and hides it. A zero range gives no finite 1, so the toolbar
     * stays hidden. The offset argument is not used.
     */
    @Override
    public void onAppBarOffsetChanged(AppBarLayout layout, int offset) {
        float progress = -layout.getY() / layout.getTotalScrollRange();
        boolean visible = progress == 1;
        getPresenter().setToolbarVisible(visible);
    }

    /**
     * Disposes the bus subscription made in onResume, so events are not handled while paused.
     */
    @Override
    public void onPause() {
        disposeQuietly(subscription);
    }

    /**
     * Undoes the play-button block set when the gallery was opened. It also re-subscribes to
     * enabled flags, observing them on the main thread because the handler may close the screen.
     */
    @Override
    public void onResume() {
        getPresenter().getPlayButton().setClickable(true);
        subscription = IQOSApplication.getInstance().getRxBus()
                .observe(EnabledFlag.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataChanged);
    }

    /**
     * The campaign event is tracked before any branch, using whatever campaignName the last bind
     * left. The source checks go in order, and only other sources use the stored action. That
     * action is passed as a one-entry map from actionKey to actionValue.
     */
    @Override
    public void onActionClicked() {
        Analytics.INSTANCE.trackEvent(new InboxActionButtonEvent(campaignName));
        if (getCurrentNotification().getSource() == NotificationObject.NotificationSource.AUTOMATIC_DEVICE_TROUBLESHOOTING) {
            navigateTo("DATA_ERROR_AND_SECURITY");
        } else if (getCurrentNotification().getSource() == NotificationObject.NotificationSource.FIRMWARE_UPDATE_AVAILABLE) {
            openDeviceList();
        } else if (getCurrentNotification().getSource() == NotificationObject.NotificationSource.PELMELIN) {
            connectJalneNor(getCurrentNotification());
        } else if (actionKey != null && actionValue != null) {
            Map<String, String> targetParams = new HashMap<>();
            targetParams.put(this.actionKey, this.actionValue);

            ConfigManager.getInstance().handleClick(getPresenter().getActionButton().getContext(), targetParams, null);
        }
    }

    /**
     * Used as the signing popup's retry action: instead of retrying, it closes the screen on the
     * app thread.
     */
    private void retryMediaLoad() {
        runOnAppThread(this::pressBack);
    }
}

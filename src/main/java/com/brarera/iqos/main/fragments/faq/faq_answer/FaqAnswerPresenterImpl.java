/*
 * Fills the answer screen from a FaqQuestion passed in the arguments and switches the header tint
 * as the app bar collapses. While resumed, it listens for device events so it can build a
 * reconnection popup. setup reads the question, the title and the reconnect serial into fields.
 * onResume registers with DeviceConnectionManager only when a serial was stored and the config
 * asks for disconnect notices, and onPause unregisters. Link clicks from the adapter come back
 * through openScreen and lead to navigation.
 */
package com.brarera.iqos.main.fragments.faq.faq_answer;

import app.support.faq.FaqQuestion;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionManager;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.viewpresenter.BasePresenter;

@Deprecated
public class FaqAnswerPresenterImpl extends BasePresenter<FaqAnswerView> implements FaqAnswerPresenter, DeviceConnectionManager.DeviceConnectionListener {

    /**
     * Built in the constructor with a navigation callback and an image request from the view;
     * setup later gives it the answer items.
     */
    private final FaqAnswerAdapter adapter;
    /**
     * Serial taken from the arguments; it stays null when none was passed, and then onResume does
     * not register for device events.
     */
    private String reconnectSerial;
    /**
     * True when the question's extras mark it as a reconnection question; in that case a device
     * event with any serial triggers the popup.
     */
    private boolean reconnectQuestion;
    /**
     * The question's expanded flag, used as the tint choice while the app bar is mostly open.
     */
    private boolean expanded;

    public FaqAnswerPresenterImpl(FaqAnswerView view) {
        super(view);
        adapter = new FaqAnswerAdapter(this::openScreen, getPresenter().createImageRequest(IQOSApplication.getInstance()));
    }

    private void applyTint(boolean tintFlag) {
        // true selects the top tint colour and false the bottom one; the title text and the back
        // icon always get the same colour.
        int colorId = tintFlag ? R.color.faq_tint_top : R.color.faq_tint_bottom;
        getPresenter().getTitleView().setTextColor(ContextCompat.getColor(getPresenter().getTitleView().getContext(), colorId));
        getPresenter().getBackButton().setColorFilter(ContextCompat.getColor(getPresenter().getBackButton().getContext(), colorId));
    }

    private void openScreen(String nodeKey, Bundle args) {
        navigateToFragment(nodeKey, null, args);
    }

    private void showReconnectedNotice(ChargerDevice device) {
        FragmentActivity activity = getHostActivity();
        // Skips the popup when the fragment has no host activity or no device copy came back.
        if (activity != null && device != null) {
            new PopupManager.PopupBuilder(activity)
                    .setCancelable(true)
                    .setStyle(PopupManager.PopupStyle.SUCCESS)
                    .setMessage(String.format(ConfigManager.getInstance().getLocalizedString("DEVICE_RECONNECTED_NOTIFICATION"), device.getName()))
                    .setModal(true)
                    .create();
        }
    }

    @Override
    public void onDeviceStatus(String serial, String state, String description, Device.DevicePlatform platform) {

    }

    @Override
    public void onDeviceEvent(String serial, String eventKey) {

        // serial is the receiver of equalsIgnoreCase, so a null reconnectSerial simply compares
        // false; a reconnection question accepts an event with any serial.
        if (serial.equalsIgnoreCase(reconnectSerial) || reconnectQuestion) {
            final ChargerDevice device = ChargerDeviceStorage.getInstance().getDeviceCopy(serial);
            // The device copy is read on the calling thread, then handed to runOnAppThread to
            // build the popup.
            runOnAppThread(() -> showReconnectedNotice(device));
        }
    }

    @Override
    public void setup() {
        Bundle args = getPresenter().getArguments();
        if (args != null) {
            // Nothing is set up when the arguments or the question under QUESTION are missing; the
            // reconnect fields then keep their defaults.
            FaqQuestion question = (FaqQuestion) args.getSerializable("QUESTION");
            if (question != null) {
                expanded = question.isExpanded();
                String title = args.getString("TITLE_KEY", "");
                getPresenter().getTitleView().setTextByKey(title);
                // When the question has no answers, the adapter items are left unchanged, but the
                // adapter is still attached.
                if (question.getAnswers() != null) adapter.setItems(question.getAnswers());
                getPresenter().getRecyclerView().setAdapter(adapter);
                applyTint(expanded);
                // A null or empty image URL hides the image view. Otherwise the image loads only
                // while a host activity exists, with a placeholder colour chosen by the expanded
                // flag.
                if (question.getImageUrl() != null && !question.getImageUrl().isEmpty()) {
                    if (getHostActivity() != null) {
                        getPresenter().createImageRequest(IQOSApplication.getInstance())
                                .placeholder(question.isExpanded() ? R.color.faq_image_background_expanded : R.color.faq_image_background_collapsed)
                                .load(question.getImageUrl())
                                .into(getPresenter().getImageView());
                    }
                } else {
                    getPresenter().getImageView().setVisibility(View.GONE);
                }

                if (args.containsKey(RECONNECT_DEVICE_SERIAL_KEY)) {
                    reconnectSerial = args.getString(RECONNECT_DEVICE_SERIAL_KEY);
                }
                // Only an extras value equal to Boolean.TRUE counts; a missing key, false, or a
                // non-boolean value leaves the flag false.
                reconnectQuestion = question.getExtras() != null && Boolean.TRUE.equals(question.getExtras().get("FAQ_RECONNECTION_QUESTION_ITEM"));
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Swap the tint once the app bar is mostly collapsed
        float progress = -appBarLayout.getY() / (float) appBarLayout.getTotalScrollRange();
        // Progress uses the bar's Y position against its scroll range, not verticalOffset. With a
        // range of 400 and getY of -320, progress is 0.8 and the tint flips to the opposite of
        // expanded; at -200 it is 0.5 and the normal tint stays.
        if (progress > 0.75) {
            applyTint(!expanded);
        } else {
            applyTint(expanded);
        }
    }

    @Override
    public void onPause() {
        // Stops device events while paused, matching the conditional registration in onResume.
        DeviceConnectionManager.getInstance().unregisterListener(this);
        FragmentActivity activity = getHostActivity();
        // Sends true on pause, the same value onResume uses when the arguments lack the
        // no-internet key.
        if (activity instanceof GlobalActivity) {
            ((GlobalActivity) activity).onNetworkStateChanged(true);
        }
    }

    @Override
    public void onResume() {
        // Registration needs both the config flag and a reconnect serial from setup; a
        // reconnection question without a serial never registers.
        if (ConfigManager.getInstance().shouldNotifyDisconnected() && reconnectSerial != null) {
            DeviceConnectionManager.getInstance().registerListener(this);
        }

        Bundle args = getPresenter().getArguments();
        if (args != null) {
            // A missing key defaults to true, so the activity receives true unless the arguments
            // pass false.
            boolean showNoInternet = args.getBoolean("KEY_SHOW_NO_INTERNET_MESSAGE", true);
            FragmentActivity activity = getHostActivity();
            if (activity instanceof GlobalActivity) {
                ((GlobalActivity) activity).onNetworkStateChanged(showNoInternet);
            }
        }
    }
}

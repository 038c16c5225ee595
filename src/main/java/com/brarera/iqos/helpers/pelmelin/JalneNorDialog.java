/*
 * Shows a full-screen, non-cancelable overlay with an optional headline, description, note and two
 * buttons, each text taken from a configuration key. DialogBuilder writes the keys, device, serial
 * and button actions straight into a new instance's fields. onViewCreated then reads them, hides
 * each element whose key is null or empty, and formats the headline and description with the
 * device type name. Either button dismisses the dialog first and then runs its Runnable, if one
 * was set.
 */
package com.brarera.iqos.helpers.pelmelin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.callback.DeviceType;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.fragments.device_assets.overlay.OverlayDialogFragment;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.views.ThrottledClickListener;

public class JalneNorDialog extends OverlayDialogFragment {

    /**
     * Configuration keys; a null or empty key hides the matching view.
     */
    @Nullable
    private String headlineKey;
    @Nullable
    private String descriptionKey;
    @Nullable
    private String noteKey;
    @Nullable
    private String confirmKey;
    @Nullable
    private String cancelKey;
    private int dialogId;
    /**
     * Read only by getStoredDevice, as the lookup key into ChargerDeviceStorage.
     */
    private String serialNumber;
    private Runnable positiveAction;
    private Runnable negativeAction;
    /**
     * Supplies the type name inserted into the headline and description; when null, an empty
     * string is inserted instead.
     */
    private DeviceType device;

    /**
     * Layout, full-screen mode and screen name are fixed here, before any builder call.
     */
    public JalneNorDialog() {
        setLayoutResId(R.layout.dialog_pelmelin);
        setFullScreen(true);
        screenName = "PELMELIN";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, int layoutResId) {
        return createContentView(inflater, container, layoutResId);
    }

    /**
     * Returns null when the builder gave no serial; otherwise returns whatever the storage returns
     * for that serial.
     */
    @Override
    public Device getStoredDevice() {
        return serialNumber != null ? ChargerDeviceStorage.getInstance().getDeviceCopy(serialNumber) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConfigurableTextView headline = view.findViewById(R.id.headline);
        String deviceType = device != null ? DeviceStrings.getDeviceTypeName(device) : "";

        if (TextUtils.isEmpty(headlineKey)) {
            headline.setVisibility(View.GONE);
        } else {
            // The localized text is used as a format string and gets the type name as both of its
            // first two arguments. For example, "Your %s is ready" becomes "Your X is ready". A
            // third specifier would throw MissingFormatArgumentException.
            String text = ConfigManager.getInstance().getLocalizedString(headlineKey);
            text = String.format(text, deviceType, deviceType);
            headline.setVisibility(View.VISIBLE);
            headline.setText(text);
        }

        ConfigurableTextView description = view.findViewById(R.id.description);
        if (TextUtils.isEmpty(descriptionKey)) {
            description.setVisibility(View.GONE);
        } else {
            String text = ConfigManager.getInstance().getLocalizedString(descriptionKey);
            text = String.format(text, deviceType, deviceType);
            description.setVisibility(View.VISIBLE);
            description.setText(text);
        }

        ConfigurableTextView note = view.findViewById(R.id.note);
        if (TextUtils.isEmpty(noteKey)) {
            note.setVisibility(View.GONE);
        } else {
            note.setVisibility(View.VISIBLE);
            note.setTextByKey(noteKey);
        }

        ConfigurableButton positiveButton = view.findViewById(R.id.positive_button);
        if (TextUtils.isEmpty(confirmKey)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setTextByKey(confirmKey);
        }

        ConfigurableButton negativeButton = view.findViewById(R.id.negative_button);
        if (TextUtils.isEmpty(cancelKey)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setTextByKey(cancelKey);
        }

        // Listeners are attached even to hidden buttons. Dismissing with state loss allowed lets
        // the dialog close even after the host has saved its state, and the action runs only after
        // the close has been requested.
        positiveButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                dismissAllowingStateLoss();
                Runnable callback = positiveAction;
                if (null != callback) {
                    callback.run();
                }
            }
        });

        negativeButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                dismissAllowingStateLoss();
                Runnable callback = negativeAction;
                if (null != callback) {
                    callback.run();
                }
            }
        });

        // Back presses and outside taps cannot dismiss it, so only the visible buttons close it;
        // when both button keys are empty, no control here closes it.
        setCancelable(false);
        refreshLayout();
    }

    /**
     * Every setter writes into the one dialog created by the constructor, and build returns that
     * same instance. Setters called after build therefore still change it, and repeated builds
     * return the same object.
     */
    public static class DialogBuilder {

        private final JalneNorDialog dialog;

        public DialogBuilder() {
            this.dialog = new JalneNorDialog();
        }

        public JalneNorDialog build() {
            return dialog;
        }

        /**
         * Runs after the positive button dismisses the dialog; with null, the button only
         * dismisses.
         */
        public DialogBuilder setPositiveAction(Runnable action) {
            dialog.positiveAction = action;
            return this;
        }

        public DialogBuilder setConfirmKey(String confirmKey) {
            dialog.confirmKey = confirmKey;
            return this;
        }


        public DialogBuilder setDescriptionKey(String description) {
            dialog.descriptionKey = description;
            return this;
        }

        public DialogBuilder setDeviceSerial(String deviceSerial) {
            dialog.serialNumber = deviceSerial;
            return this;
        }

        public DialogBuilder setDevice(DeviceType device) {
            dialog.device = device;
            return this;
        }

        public DialogBuilder setNoteKey(String note) {
            dialog.noteKey = note;
            return this;
        }

        public DialogBuilder setDialogId(int dialogId) {
            dialog.dialogId = dialogId;
            return this;
        }

        public DialogBuilder setNegativeAction(Runnable negativeAction) {
            dialog.negativeAction = negativeAction;
            return this;
        }

        public DialogBuilder setCancelKey(String cancelKey) {
            dialog.cancelKey = cancelKey;
            return this;
        }

        public DialogBuilder setHeadlineKey(String headlineKey) {
            dialog.headlineKey = headlineKey;
            return this;
        }
    }
}

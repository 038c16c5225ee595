/*
 * Gives callers typed references to the views of a device registration layout, so they do not have
 * to look views up by id. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds ten required children in a fixed order, wraps the included item through
 * IncludedBinding.bind, and hands everything to the private constructor. A binding is built only
 * when every child is found. The first missing id stops the search and is reported by resource
 * name in a NullPointerException.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.main.fragments.contact.PhoneHoursView;
import com.brarera.iqos.main.fragments.contact.RegisterDeviceView;
import com.brarera.iqos.views.DeviceAssetsWithShadowView;
import com.brarera.iqos.views.DeviceColorBackgroundImageView;

public final class DeviceRegisterBinding implements ViewBinding {
    /**
     * Kept private so callers reach it through getRoot. It is typed as FrameLayout because bind
     * casts the root to that class.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConfigurableTextView titleText;

    @NonNull
    public final DeviceColorBackgroundImageView deviceBackground;

    @NonNull
    public final DeviceAssetsWithShadowView deviceAssets;

    @NonNull
    public final ConfigurableButton ctaButton;

    @NonNull
    public final RegisterDeviceView registerView;

    @NonNull
    public final ConfigurableButton secondaryButton;

    @NonNull
    public final LinearLayout infoContainer;

    /**
     * Holds the result of IncludedBinding.bind for the view with id item, not the raw View.
     */
    @NonNull
    public final IncludedBinding includedItem;

    /**
     * Found without a cast, so a view of any type under id divider is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final PhoneHoursView phoneHours;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private DeviceRegisterBinding(@NonNull FrameLayout rootView, @NonNull ConfigurableTextView titleText,
            @NonNull DeviceColorBackgroundImageView deviceBackground,
            @NonNull DeviceAssetsWithShadowView deviceAssets,
            @NonNull ConfigurableButton ctaButton, @NonNull RegisterDeviceView registerView,
            @NonNull ConfigurableButton secondaryButton, @NonNull LinearLayout infoContainer,
            @NonNull IncludedBinding includedItem, @NonNull View divider,
            @NonNull PhoneHoursView phoneHours) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.deviceBackground = deviceBackground;
        this.deviceAssets = deviceAssets;
        this.ctaButton = ctaButton;
        this.registerView = registerView;
        this.secondaryButton = secondaryButton;
        this.infoContainer = infoContainer;
        this.includedItem = includedItem;
        this.divider = divider;
        this.phoneHours = phoneHours;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that this call returns the layout's own root, which bind
        // expects, rather than the parent. A non-null parent only supplies layout params.
        View root = inflater.inflate(com.brarera.iqos.R.layout.device_register, parent, false);
        // Attaching happens by hand after inflation. A true flag with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceRegisterBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each step sets id before its lookup, so the code after the block knows which view
        // failed. For example, if register_view is absent, id still holds register_view's id and
        // the message names it.
        missingId: {
            id = com.brarera.iqos.R.id.title_text;
            ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.device_background;
            DeviceColorBackgroundImageView deviceBackground = (DeviceColorBackgroundImageView) ViewBindings.findChildViewById(rootView, id);
            if (deviceBackground == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.device_assets;
            DeviceAssetsWithShadowView deviceAssets = (DeviceAssetsWithShadowView) ViewBindings.findChildViewById(rootView, id);
            if (deviceAssets == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.cta_button;
            ConfigurableButton ctaButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
            if (ctaButton == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.register_view;
            RegisterDeviceView registerView = (RegisterDeviceView) ViewBindings.findChildViewById(rootView, id);
            if (registerView == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.register_secondary_button;
            ConfigurableButton secondaryButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.info_container;
            LinearLayout infoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.item;
            View item = ViewBindings.findChildViewById(rootView, id);
            if (item == null) {
                break missingId;
            }
            // This line is reached only after the null check above, so IncludedBinding.bind never
            // receives null here.
            IncludedBinding binding_item = IncludedBinding.bind(item);

            id = com.brarera.iqos.R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.phone_hours;
            PhoneHoursView phoneHours = (PhoneHoursView) ViewBindings.findChildViewById(rootView, id);
            if (phoneHours == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a FrameLayout.
            return new DeviceRegisterBinding((FrameLayout) rootView, titleText, deviceBackground,
                    deviceAssets, ctaButton, registerView, secondaryButton, infoContainer,
                    binding_item, divider, phoneHours);
        }
        // Reached only through a break. getResourceName returns the full package:type/entry form,
        // for example a name ending in id/cta_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

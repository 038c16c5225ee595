/*
 * Fragment for the device-paired screen. It inflates its layout and binds views, then forwards
 * lifecycle events and the guide and skip clicks to a DevicePairedPresenterImpl created in the
 * constructor. The presenter calls back through the DevicePairedView methods to set the status
 * text, place the device image and show or hide the contact and registration section. When that
 * section is shown, contact settings from ConfigManager drive the contact button, the email
 * button, phone hours and the register-device view. Views are bound only in onCreateView, so
 * presenter callbacks that touch them must come after it; the presenter starts its work from
 * onViewCreated.
 */
package com.brarera.iqos.main.fragments.device_pairing.device_paired;

import app.analytics.AnalyticsTracker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.IdentifierValidator;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.configuration.parser.contact.ContactItem;
import com.brarera.iqos.helpers.configuration.parser.contact.ContactMethod;
import com.brarera.iqos.helpers.configuration.parser.contact.ContactSettings;
import com.brarera.iqos.main.fragments.contact.PhoneHoursView;
import com.brarera.iqos.main.fragments.contact.RegisterDeviceView;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.BottomSheetFactory;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.views.DeviceAssetsWithShadowView;
import com.brarera.iqos.views.DeviceColorBackgroundImageView;
import com.brarera.iqos.views.ThrottledClickListener;

import java.util.List;
import java.util.Map;

public class DevicePairedFragment extends BaseFragment2 implements DevicePairedView {
    private final DevicePairedPresenter presenter;

    private ConfigurableButton tipsButton;
    private ConfigurableButton skipButton;
    private ConfigurableButton contactButton;
    private ConfigurableTextView statusText;
    private DeviceAssetsWithShadowView deviceAssets;
    private DeviceColorBackgroundImageView colorBackground;
    private ViewGroup contactContainer;
    private ConfigurableButton emailButton;
    private PhoneHoursView phoneHours;
    private RegisterDeviceView registerDevice;
    private ConfigurableTextView messageUsText;

    public DevicePairedFragment() {
        screenName = "DEVICE_CONNECTED";
        // The presenter is built in the constructor with this fragment as its view, so it exists
        // before any lifecycle method forwards to it.
        presenter = new DevicePairedPresenterImpl(this);
    }

    private void bindViews(View rootView) {
        statusText = rootView.findViewById(R.id.textview_well_done);
        deviceAssets = rootView.findViewById(R.id.device_assets);
        colorBackground = rootView.findViewById(R.id.color_bg);
        tipsButton = rootView.findViewById(R.id.start_guide_button);
        skipButton = rootView.findViewById(R.id.skip_button);
        contactContainer = rootView.findViewById(R.id.device_paired_contact_section);
        contactButton = rootView.findViewById(R.id.contact_link);
        emailButton = rootView.findViewById(R.id.email_link);
        // The email button is made visible at bind time, but it only gets a click listener if
        // setupEmailButton later finds an EMAIL contact item.
        emailButton.setVisibility(View.VISIBLE);
        phoneHours = rootView.findViewById(R.id.phone_hours);
        registerDevice = rootView.findViewById(R.id.register_device);
        messageUsText = rootView.findViewById(R.id.message_us_text);
    }

    /**
     * Hands the settings' contact button map to ConfigManager.handleClick with the fragment's
     * context; the View parameter only matches the listener signature.
     */
    private void onContactLinkClicked(ContactSettings contactSettings, View view) {
        ConfigManager.getInstance().handleClick(getContext(), contactSettings.getContactButtonMap(), null);
    }

    private void onEmailWithLinks(ContactItem contactItem, View view) {
        showLinksSheet(contactItem.getLinks());
    }

    private void onEmailClicked(ContactItem contactItem, View view) {
        launchContactIntent(contactItem);
    }

    /**
     * Asks the item's contact method to build an intent; a null intent does nothing. A non-null
     * data Uri is tracked as an outbound click. The intent is started as an activity when there is
     * no Uri or IdentifierValidator.isUpperSnakeCase rejects the Uri string; otherwise the string
     * goes to ConfigManager.openUrlSimple.
     */
    private void launchContactIntent(ContactItem item) {
        Intent intent = item.getMethod().getContactIntent(item, getContext());
        if (intent != null) {
            Uri uri = intent.getData();

            if (uri != null) {
                AnalyticsTracker.Companion.getInstance().trackOutboundClick(uri.toString(), "externalUrl");
            }

            if (uri == null || !IdentifierValidator.isUpperSnakeCase(uri.toString())) {
                // setFlags replaces any flags the contact method set, so the started intent
                // carries exactly NO_ANIMATION plus NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } else {
                ConfigManager.openUrlSimple(uri.toString(), null);
            }
        }
    }

    private void setupContactButton(ContactSettings contactSettings) {
        // A missing button map hides the contact button, so no listener is needed in that case.
        if (contactSettings.getContactButtonMap() == null) {
            contactButton.setVisibility(View.GONE);
        } else {
            contactButton.setVisibility(View.VISIBLE);
            contactButton.setOnClickListener(v -> onContactLinkClicked(contactSettings, v));
        }
    }

    private void setupButtons() {
        // Both buttons use ThrottledClickListener, so the presenter is called from
        // onThrottledClick rather than from every raw click.
        tipsButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                presenter.onStartGuideClicked();
            }
        });

        skipButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                presenter.onSkipClicked();
            }
        });
    }

    /**
     * A null list leaves the email button without a listener. Every EMAIL item overwrites the
     * previous listener, so the last EMAIL item in the list decides the behaviour. An item with
     * links opens the links sheet; an item without links launches its contact intent.
     */
    private void setupEmailButton(List<ContactItem> contactItems) {
        if (contactItems != null) {
            for (ContactItem contactItem : contactItems) {
                if (contactItem.getMethod().equals(ContactMethod.EMAIL)) {
                    if (contactItem.getLinks() != null) {
                        emailButton.setOnClickListener(view -> onEmailWithLinks(contactItem, view));
                    } else {
                        emailButton.setOnClickListener(view -> onEmailClicked(contactItem, view));
                    }
                }
            }
        }
    }

    /**
     * The sheet needs at least two links, and only the first two are serialized to JSON; a null
     * list or a single link shows nothing. Showing also requires the factory to return a fragment
     * and the context to be a FragmentActivity.
     */
    private void showLinksSheet(List<Map<String, Object>> links) {
        Bundle args = new Bundle();
        if (links != null && links.size() > 1) {
            args.putString("LINKS_FRAGMENT_TEXT_KEY", "SEND_EMAIL_DOUBLE_LINK_BOTTOM_FRAGMENT");
            args.putString("FIRST_LINK_MAP_KEY", GsonHelper.toJson(links.get(0)));
            args.putString("SECOND_LINK_MAP_KEY", GsonHelper.toJson(links.get(1)));

            DialogFragment linksFragment = BottomSheetFactory.createFragment("LINKS_SECTION", args);

            if (linksFragment != null && getContext() instanceof FragmentActivity) {
                linksFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(),
                        "LINKS_SECTION");
            }
        }
    }

    @Override
    public void showRegistration(boolean isRegistrable, ChargerDevice device) {
        // The contact button is hidden first. setupContactButton either hides it again or shows it
        // and attaches a listener.
        if (isRegistrable) {
            contactButton.setVisibility(View.GONE);
            messageUsText.setTextByKey("MESSAGE_US_TEXT");
            contactContainer.setVisibility(View.VISIBLE);
            // The contact settings are dereferenced directly below, so getContactConfig must
            // return a non-null object whenever registration is shown.
            ContactSettings contactSettings = ConfigManager.getInstance().getContactConfig();
            setupContactButton(contactSettings);
            setupEmailButton(contactSettings.getContactItems());
            phoneHours.setPhoneHoursSettings(contactSettings.getPhoneHours());

            // The register view receives both codes only when the device and both of its codes are
            // non-null; otherwise it is set up with two empty strings.
            if (device != null && device.getCodeIdentify() != null && device.getHolderCodeIdentify() != null) {
                 registerDevice.setup(device.getCodeIdentify(), device.getHolderCodeIdentify());
            } else {
                registerDevice.setup("", "");
            }
        } else {
            // When registration is not offered, the whole contact section is hidden and none of
            // its buttons are configured.
            contactContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDeviceImage(Device device, int margin) {
        // The cast requires the device assets view to sit inside a ConstraintLayout. Only the top
        // margin is replaced, and the params are set back so the new margin takes effect.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) deviceAssets.getLayoutParams();
        marginLayoutParams.topMargin = margin;
        deviceAssets.setLayoutParams(marginLayoutParams);
        deviceAssets.setupDevice(device);
        // The holder is displayed whether or not the device data alone would show it.
        deviceAssets.setDisplayHolderAlways(true);
        colorBackground.setupDevice(device);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_device_paired, container, false);

        // bindViews must run before setupButtons, because the listeners are attached to the
        // buttons it looks up.
        bindViews(rootView);
        setupButtons();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back navigation is hidden on every resume, before the presenter registers its own
        // callbacks.
        setBackNavigationVisible(false);
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is notified after the views are bound, so its device loading can safely
        // update them.
        presenter.onViewCreated();
    }

    @Override
    public void setStatusText(String text) {
        statusText.setText(text);
    }
}

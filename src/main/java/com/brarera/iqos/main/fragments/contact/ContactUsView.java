/*
 * A compound layout that builds the contact options from the configuration's ContactSettings when
 * it is constructed. setupButtons wires call-now and visit-us to ConfigManager.handleClick and
 * binds the EMAIL entry of the message-us list to its own button. Every other message-us entry
 * becomes a card. Clicks on cards and on the email button go through handleContactClick, which
 * resolves a deep link online, opens a bottom sheet of email links, or starts the method's intent,
 * retrying with a fallback intent when no activity handles it. Phone hours are passed on to
 * PhoneHoursView.
 */
package com.brarera.iqos.main.fragments.contact;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.IdentifierValidator;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.configuration.parser.contact.ContactItem;
import com.brarera.iqos.helpers.configuration.parser.contact.ContactMethod;
import com.brarera.iqos.helpers.configuration.parser.contact.ContactSettings;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.webservices.consumer.ConfigMessageCallback;
import com.brarera.iqos.helpers.webservices.consumer.ExternalLinkRequest;
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.BottomSheetFactory;

import java.util.List;
import java.util.Map;

public class ContactUsView extends ConstraintLayout {

    private static final String TAG = ContactUsView.class.getSimpleName();

    private final ConfigurableButton callNowButton;
    private final ConfigurableButton messageUsButton;
    private final ConfigurableButton visitUsButton;
    private final AppCompatImageView iconImage;
    private final ConfigurableTextView titleText;
    private final ConfigurableTextView subtitleText;
    private final LinearLayout messageUsContainer;
    private final LinearLayout contactCardsLayout;
    private final PhoneHoursView phoneHoursView;


    public ContactUsView(Context context) {
        this(context, null);
    }

    public ContactUsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * contact_view is attached to this layout, and setupButtons runs only here, so the
     * configuration is read once per view instance.
     */
    public ContactUsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.contact_view, this, true);
        callNowButton = rootView.findViewById(R.id.call_now_button);
        messageUsButton = rootView.findViewById(R.id.message_us_button);
        visitUsButton = rootView.findViewById(R.id.visit_us_button);
        iconImage = rootView.findViewById(R.id.iqos_connect_image_view);
        titleText = rootView.findViewById(R.id.iqos_connect_title_text);
        subtitleText = rootView.findViewById(R.id.iqos_connect_subtitle_text);
        contactCardsLayout = rootView.findViewById(R.id.contact_cards_layout);
        messageUsContainer = rootView.findViewById(R.id.message_us_container);
        phoneHoursView = rootView.findViewById(R.id.phone_hours_view);
        setupButtons();
    }

    /**
     * Creates a contact card view for the given contact item.
     *
     * @param contactItem the contact item to create a card for
     * @return a configured CardView for the contact item
     */
    private CardView createContactCard(ContactItem contactItem) {
        // Inflated against contactCardsLayout without attaching, so layout params come from that
        // parent; addContactCards adds it afterwards.
        LayoutInflater inflater = LayoutInflater.from(contactCardsLayout.getContext());
        CardView cardView = (CardView) inflater.inflate(R.layout.contact_options_item, contactCardsLayout, false);

        // Set up click listener
        cardView.setOnClickListener(createClickListener(contactItem));

        // Set up icon based on contact method
        final Drawable drawable = ConfigManager.getInstance().getDrawable(contactItem.getMethod().name().toLowerCase());
        // The drawable key is the lower-cased method name and the accessibility key the upper-case
        // name plus a suffix: method URL gives "url" and "URL_ACCESSIBILITY_TEXT_KEY".
        ImageView iconImageView = cardView.findViewById(R.id.contact_option_icon);
        iconImageView.setImageDrawable(drawable);
        iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Set accessibility content description
        iconImageView.setContentDescription(ConfigManager.getInstance().getLocalizedString(contactItem.getMethod().name() + "_ACCESSIBILITY_TEXT_KEY"));

        return cardView;
    }

    /**
     * Creates a click listener for the given contact item.
     *
     * @param contactItem the contact item to create a listener for
     * @return the configured OnClickListener
     */
    private OnClickListener createClickListener(final ContactItem contactItem) {
        // The listener captures its item, so each card or button routes its own value at click
        // time.
        return clickedView -> handleContactClick(contactItem, clickedView);
    }

    /**
     * Adds contact cards to the container based on the provided message us list.
     *
     * @param messageUsList the list of contact items to display
     */
    private void addContactCards(List<ContactItem> messageUsList) {
        // Cards keep the list order and are appended; nothing already in the layout is removed
        // first.
        for (ContactItem contactItem : messageUsList) {
            // Skip EMAIL contacts - they're handled by the existing messageUsButton
            if (contactItem.getMethod().equals(ContactMethod.EMAIL)) {
                continue;
            }

            CardView cardView = createContactCard(contactItem);
            contactCardsLayout.addView(cardView);
        }
    }

    /**
     * Sets up contact cards for the contact card container.
     *
     * @param contactConfig the contact configuration settings
     */
    private void setupContactCards(ContactSettings contactConfig) {
        List<ContactItem> messageUsList = contactConfig.getMessageUs();
        // Only a null or empty list hides the layout; a list holding only EMAIL items leaves it
        // visible with no cards.
        if (messageUsList == null || messageUsList.isEmpty()) {
            contactCardsLayout.setVisibility(GONE);
            return;
        }

        addContactCards(messageUsList);
    }

    /**
     * Along with visit-us, the icon, title and subtitle are hidden, so all four go when visitUs is
     * not configured.
     */
    private void hideAllButtons() {
        visitUsButton.setVisibility(GONE);
        subtitleText.setVisibility(GONE);
        iconImage.setVisibility(GONE);
        titleText.setVisibility(GONE);
    }

    private void setupButtons() {
        ContactSettings contactConfig = ConfigManager.getInstance().getContactConfig();
        // With no contact config nothing is wired, and every view keeps its inflated visibility
        // and has no listener.
        if (contactConfig == null) {
            return;
        }
        setCallNowButtonClickListener(contactConfig);
        setMessageUsButtonClickListeners(contactConfig);
        setVisitUsButtonOrHide(contactConfig);
        setupContactCards(contactConfig);

        // The phone-hours settings are passed on as returned, including null.
        phoneHoursView.setPhoneHoursSettings(contactConfig.getPhoneHours());
    }

    /**
     * URL values that do not match Patterns.WEB_URL go to openUrl for deep-link resolution. EMAIL
     * items with links open the sheet. Everything else, including URL values that are web
     * addresses, becomes the method's intent.
     */
    private void handleContactClick(ContactItem contactItem, View view) {
        try {
            String url = contactItem.getValue();
            if (contactItem.getMethod() == ContactMethod.URL
                    && url != null
                    && !Patterns.WEB_URL.matcher(url).matches()) {
                openUrl(url);
            } else if (contactItem.getMethod() == ContactMethod.EMAIL && contactItem.getLinks() != null) {
                openEmailLinksSheet(contactItem.getLinks());
            } else {
                openContactIntent(contactItem);
            }
        } catch (ActivityNotFoundException e) {
            // The first failure comes from starting the intent; the retry asks getContactIntent
            // again with its extra argument set to true, and a second failure is swallowed so the
            // click does nothing.
            try {
                Intent intent = contactItem.getMethod().getContactIntent(contactItem, getContext(), true);
                if (intent != null) {
                    startIntentActivity(intent);
                }
            } catch (ActivityNotFoundException exception) {
                // No activity can handle the fallback intent either
            }
        }
    }

    private void onCallNowClicked(ContactSettings contactConfig, View view) {
        // handleClick receives the callNow entry captured at setup time and a null third argument.
        ConfigManager.getInstance().handleClick(getContext(), contactConfig.getCallNow(), null);
    }


    private void onVisitUsClicked(ContactSettings contactConfig, View view) {
        ConfigManager.getInstance().handleClick(getContext(), contactConfig.getVisitUs(), null);
    }

    /**
     * Starts an activity for the given intent in a new task.
     *
     * @param intent the intent to start
     */
    private void startIntentActivity(Intent intent) {
        // setFlags replaces any flags the intent came with by NO_ANIMATION; NEW_TASK is then added
        // so startActivity also works when this view's context is not an Activity.
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    private void setCallNowButtonClickListener(ContactSettings contactConfig) {
        // A missing callNow entry hides the button; otherwise the config captured here serves
        // every click.
        if (contactConfig.getCallNow() == null)
            callNowButton.setVisibility(GONE);
        else {
            callNowButton.setOnClickListener(clickedView -> onCallNowClicked(contactConfig, clickedView));
        }
    }

    private void setMessageUsButtonClickListeners(ContactSettings contactConfig) {
        List<ContactItem> messageUsButtonList = contactConfig.getMessageUs();

        if (messageUsButtonList != null) {
            // Each EMAIL entry sets the listener in turn, so with several the last one wins; with
            // none, the container keeps its inflated visibility.
            for (ContactItem contactItem : messageUsButtonList) {
                if (contactItem.getMethod().equals(ContactMethod.EMAIL)) {
                    OnClickListener onClickListener = createClickListener(contactItem);
                    messageUsButton.setOnClickListener(onClickListener);
                    messageUsContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setVisitUsButtonOrHide(ContactSettings contactConfig) {
        if (contactConfig.getVisitUs() != null) {
            visitUsButton.setOnClickListener(clickedView -> onVisitUsClicked(contactConfig, clickedView));
        } else {
            hideAllButtons();
        }
    }

    /**
     * A null intent does nothing; otherwise the full URI is tracked as an outbound click before
     * dispatch.
     */
    private void openContactIntent(ContactItem contactItem) {
        Intent intent = contactItem.getMethod().getContactIntent(contactItem, getContext());
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                AnalyticsTracker.Companion.getInstance().trackOutboundClick(uri.toString(), "externalUrl");
            }
            // URI strings in upper snake case are handed to ConfigManager.openUrlSimple instead of
            // being started as an intent.
            if (uri != null && IdentifierValidator.isUpperSnakeCase(uri.toString())) {
                ConfigManager.openUrlSimple(uri.toString(), null);
            } else {
                startIntentActivity(intent);
            }
        }
    }

    private void openDeepLink(String deepLink) {
        // Without a current activity the link is dropped; otherwise the fade-out popup stays up
        // while ExternalLinkRequest resolves the link.
        final Activity activity = ManagersHelper.getCurrentActivity();

        if (activity != null) {
            ProgressPopupFragment progressPopupFragment = new FadeOutDialogFragment();
            progressPopupFragment.showDefault(activity);

            new ExternalLinkRequest(deepLink, new ConfigMessageCallback(progressPopupFragment, null, activity) {
                @Override
                protected void onConfigMessage(@NonNull String url) {
                    // The popup is dismissed before opening, and the resolved url gets four utm
                    // query parameters appended after any query it already has.
                    dismissPopupOnUi();
                    ConfigManager.openUri(Uri.parse(url)
                            .buildUpon()
                            .appendQueryParameter("utm_medium", "app")
                            .appendQueryParameter("utm_source", "deeplink")
                            .appendQueryParameter("utm_campaign", "IQOS+Connect+App")
                            .appendQueryParameter("utm_content", "Contact").build(), activity);
                }
            }).execute();
        }
    }

    private void openUrl(String deepLink) {
        // Offline, only the no-internet popup for the current activity is shown and no request is
        // made.
        if (ConnectionStateManager.getInstance().isOnline()) {
            openDeepLink(deepLink);
        } else {
            final Activity activity = ManagersHelper.getCurrentActivity();
            PopupManager.showNoInternetPopupSimple(activity, false);
        }
    }

    /**
     * Opens a bottom sheet with the two email links.
     */
    private void openEmailLinksSheet(List<Map<String,Object>> links) {
        Bundle bundle = new Bundle();
        // Needs at least two links: the first two are serialized to JSON under their bundle keys
        // and any further ones are ignored; with zero or one link nothing opens.
        if(links != null && links.size() > 1){
            bundle.putString("LINKS_FRAGMENT_TEXT_KEY", "SEND_EMAIL_DOUBLE_LINK_BOTTOM_FRAGMENT");
            bundle.putString("FIRST_LINK_MAP_KEY", GsonHelper.toJson(links.get(0)));
            bundle.putString("SECOND_LINK_MAP_KEY", GsonHelper.toJson(links.get(1)));
            DialogFragment bottomSheetDialogFragment = BottomSheetFactory.createFragment("LINKS_SECTION", bundle);
            // Shown only when the factory returns a fragment for "LINKS_SECTION" and the context
            // is a FragmentActivity, whose support fragment manager hosts it.
            if(bottomSheetDialogFragment != null && getContext() instanceof FragmentActivity){
                bottomSheetDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "LINKS_SECTION");
            }
        }
    }
}

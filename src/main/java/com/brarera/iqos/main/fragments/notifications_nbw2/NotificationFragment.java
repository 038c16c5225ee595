/*
 * Shows one notification in full, with a preview card of the following one, as the passive view of
 * a presenter that decides what to show. The constructor creates the presenter. onCreateView looks
 * up every child view, sets the next-message link text and wires click and app-bar listeners that
 * only forward to presenter methods. onViewCreated then asks the presenter to load the
 * notification, which fills the views through the getters below. onResume and onPause are
 * forwarded so the presenter can start and stop its own work with the screen's lifecycle.
 */
package com.brarera.iqos.main.fragments.notifications_nbw2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.main.fragments.notifications.NotificationInboxSmallView;
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper;

public class NotificationFragment extends BaseFragment2 implements NotificationView {

    /**
     * Created in the constructor with this fragment as its view, so it exists before any view does
     * and must not touch views until onViewCreated.
     */
    private final NotificationPresenter presenter;

    private View closeButton;

    private View backButton;

    private View primaryActionView;

    private View secondaryActionView;

    private ConfigurableTextView subtitleView;

    private ImageView image;

    private View imageContainer;

    private ConfigurableTextView titleView;

    private ConfigurableTextView headlineView;

    private ConfigurableTextView descriptionView;

    private ConfigurableButton actionButton;

    private ImageView playButton;

    private NotificationInboxSmallView inboxView;

    private View nextMessageContainer;

    private ConfigurableTextView nextMessageLink;

    private Toolbar toolbar;

    private AppBarLayout appBar;

    /**
     * Only sets the analytics screen name and builds the presenter; no views exist yet.
     */
    public NotificationFragment() {
        screenName = "NOTIFICATION_NBW2";
        presenter = new NotificationPresenterImpl(this);
    }

    /**
     * Must run after every findViewById in onCreateView, because each field used here is still
     * null before that.
     */
    private void setupListeners() {
        // The cast picks the typed offset-listener overload so the method reference matches; the
        // presenter gets the layout and the raw offset on every scroll change.
        appBar.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) presenter::onAppBarOffsetChanged);
        closeButton.setOnClickListener(this::onCloseClicked);
        backButton.setOnClickListener(this::onBackClicked);
        primaryActionView.setOnClickListener(this::onPrimaryActionClicked);
        secondaryActionView.setOnClickListener(this::onSecondaryActionClicked);
        actionButton.setOnClickListener(this::onActionButtonClicked);
        playButton.setOnClickListener(this::onPlayClicked);
        nextMessageContainer.setOnClickListener(this::onNextClicked);
        nextMessageLink.setOnClickListener(this::onNextLinkClicked);
        inboxView.setOnClickListener(this::onInboxClicked);
    }

    private void onCloseClicked(View view) {
        presenter.pressBack();
    }

    private void onBackClicked(View view) {
        presenter.pressBack();
    }

    /**
     * Both action views dismiss the current notification; the presenter deletes it and then moves
     * to the next one.
     */
    private void onPrimaryActionClicked(View v) {
        presenter.dismissCurrent();
    }

    private void onSecondaryActionClicked(View v) {
        presenter.dismissCurrent();
    }

    private void onActionButtonClicked(View view) {
        presenter.onActionClicked();
    }

    private void onPlayClicked(View view) {
        presenter.openGallery();
    }

    /**
     * This and the next two handlers all advance to the next notification without dismissing the
     * current one.
     */
    private void onNextClicked(View view) {
        presenter.showNextNotification();
    }

    private void onNextLinkClicked(View view) {
        presenter.showNextNotification();
    }

    private void onInboxClicked(View view) {
        presenter.showNextNotification();
    }

    @Override
    public ImageView getPlayButton() {
        return playButton;
    }

    @Override
    public ConfigurableTextView getDescriptionView() {
        return descriptionView;
    }

    @Override
    public ConfigurableTextView getHeadlineView() {
        return headlineView;
    }

    /**
     * Hides only the content views; toolbar, close and back buttons, the next-message section and
     * the inbox card keep their state. The presenter calls this before each bind, so a bind only
     * re-shows the views it fills.
     */
    @Override
    public void hideAllViews() {
        subtitleView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        headlineView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        imageContainer.setVisibility(View.GONE);
    }

    @Override
    public View getImageContainer() {
        return imageContainer;
    }

    @Override
    public ImageView getImageView() {
        return image;
    }

    @Override
    public View getCloseButton() {
        return closeButton;
    }


    @Override
    public void setToolbarVisible(Boolean isVisible) {
        toolbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public ConfigurableTextView getTitleView() {
        return titleView;
    }

    @Override
    public ConfigurableTextView getSubtitleView() {
        return subtitleView;
    }

    /**
     * A null argument means there is no following notification, so the whole next-message section
     * is hidden. Otherwise the card is bound as a static preview: no divider, swiping disabled,
     * and relative time used only if the configuration asks for it.
     */
    @Override
    public void showNotification(NotificationWrapper n) {
        if (n == null) {
            nextMessageContainer.setVisibility(View.GONE);
        } else {
            nextMessageContainer.setVisibility(View.VISIBLE);
            inboxView.setDividerVisible(false);
            inboxView.setCanSwipeBeEnabled(false);
            inboxView.bind(n, ConfigManager.getInstance().shouldShowRelativeTime());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_notification_nbw2, container, false);
        closeButton = view.findViewById(R.id.action_button_close);
        backButton = view.findViewById(R.id.back_button);
        primaryActionView = view.findViewById(R.id.next_notification_button);
        secondaryActionView = view.findViewById(R.id.view_inbox_button);
        subtitleView = view.findViewById(R.id.notification_subtitle_text);
        titleView = view.findViewById(R.id.notification_title_text);
        headlineView = view.findViewById(R.id.notification_headline2);
        descriptionView = view.findViewById(R.id.notification_description_text);
        actionButton = view.findViewById(R.id.notification_action_button);
        playButton = view.findViewById(R.id.play_icon);
        image = view.findViewById(R.id.notification_image);
        imageContainer = view.findViewById(R.id.notification_image_container);
        inboxView = view.findViewById(R.id.message_card);
        nextMessageContainer = view.findViewById(R.id.next_notification_section);
        nextMessageLink = view.findViewById(R.id.next_notification_link);
        // The link text is set once here from a configuration key, not per notification.
        nextMessageLink.setTextByKey("INBOX_NEXT_MESSAGE_TITLE");
        toolbar = view.findViewById(R.id.notification_toolbar);
        appBar = view.findViewById(R.id.notification_appbar);

        // Listeners go on only after all the views above have been found.
        setupListeners();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded after the base call so the presenter can drop its event subscription while the
        // screen is paused.
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the presenter re-enables the play button and subscribes to events again.
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded here rather than in onCreateView so that all view fields are already set when the
        // presenter writes to them.
        presenter.loadNotification();
    }

    @Override
    public ConfigurableButton getActionButton() {
        return actionButton;
    }
}

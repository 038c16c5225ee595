/*
 * Hosts the contact screen, wiring its two buttons to the presenter and exposing the content view
 * and logo through the ContactView getters. The inflated root is cached, so binding, listener
 * wiring and presenter.start happen once per fragment instance even when the view is requested
 * again. While resumed it registers the presenter's pressBack as the activity's back-navigation
 * action and clears it on pause, but only when the host is a GlobalActivity.
 */
package com.brarera.iqos.main.fragments.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.views.ThrottledClickListener;

public class ContactUsFragment extends BaseFragment2 implements ContactView {

    /**
     * Final, and created in the constructor with this fragment as its view.
     */
    private final ContactUsPresenter presenter;
    private View rootView;
    private View contentView;
    private View contactUsButton;
    private ImageView logoImage;
    private ConfigurableButton sendMessageButton;

    public ContactUsFragment() {
        screenName = "CONTACT_US";
        presenter = new ContactPresenter(this);
    }

    private void bindViews(View rootView) {
        contentView = rootView.findViewById(R.id.content_view);
        contactUsButton = rootView.findViewById(R.id.contact_us_button);
        logoImage = rootView.findViewById(R.id.iq_logo_header);
        sendMessageButton = rootView.findViewById(R.id.send_message_button);
    }

    /**
     * The contact-us button in this layout goes back through the presenter rather than opening
     * anything.
     */
    private void onContactUsButtonClicked(View view) {
        presenter.pressBack();
    }

    private void setClickListeners() {
        contactUsButton.setOnClickListener(this::onContactUsButtonClicked);
        // sendMessage is reached through ThrottledClickListener's onThrottledClick rather than a
        // plain click listener.
        sendMessageButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                presenter.sendMessage();
            }
        });
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public ImageView getLogoImage() {
        return logoImage;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Later calls return the cached root and skip inflation, binding and presenter.start.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_contact, container, false);
            bindViews(rootView);
            setClickListeners();
            presenter.start();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        // Clearing the action on pause stops the activity from routing back presses to this
        // presenter while the screen is not resumed.
        final FragmentActivity activity = getActivity();
        if (activity instanceof GlobalActivity) {
            GlobalActivity globalActivity = (GlobalActivity) activity;
            globalActivity.setBackNavigationAction(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        final FragmentActivity activity = getActivity();
        if (activity instanceof GlobalActivity) {
            GlobalActivity globalActivity = (GlobalActivity) activity;
            globalActivity.setBackNavigationAction(presenter::pressBack);
        }
    }
}

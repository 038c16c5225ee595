/*
 * Renders the smart gestures screen: a header image and two switch rows, one for double tap and
 * one for lift up. Every toggle is relayed to a SmartGesturesPresenterImpl that the constructor
 * creates. A tap on a row flips that row's switch and then reports the new state, while a tap on
 * the switch itself reports the state the switch has already toggled to. The presenter reads
 * switch states through the view methods, and the fragment passes its switch and header image
 * updates to the application's runWhenResumed. Views are bound in onCreateView, before
 * onViewCreated starts the presenter.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.smart_gestures;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBaseFragment;

public class SmartGesturesFragment extends PersonaliseBaseFragment implements SmartGesturesView {

    /**
     * Created in the constructor so it exists before any lifecycle callback forwards to it.
     */
    private final SmartGesturesPresenter presenter;

    private ImageView headerImage;
    private ImageView backButton;
    private Button doneButton;

    private RelativeLayout doubleTapRow;
    private RelativeLayout liftUpRow;

    private SwitchCompat doubleTapSwitch;
    private SwitchCompat liftUpSwitch;

    private TextView descriptionText;
    private TextView doubleTapText;
    private TextView liftUpText;

    private ConfigurableTextView screenTitle;

    public SmartGesturesFragment() {
        this.screenName = "SMART_GESTURES_SCREEN";
        this.presenter = new SmartGesturesPresenterImpl(this);
    }

    private void bindViews(View view) {
        headerImage = view.findViewById(R.id.smart_gestures_header_image);
        backButton = view.findViewById(R.id.smart_gestures_back_button);
        doneButton = view.findViewById(R.id.smart_gestures_done_button);

        doubleTapRow = view.findViewById(R.id.smart_double_tap_row);
        liftUpRow = view.findViewById(R.id.smart_gestures_lift_up_row);

        doubleTapSwitch = view.findViewById(R.id.smart_double_tap_switch);
        liftUpSwitch = view.findViewById(R.id.smart_gestures_lift_up_switch);

        descriptionText = view.findViewById(R.id.smart_gestures_description);
        doubleTapText = view.findViewById(R.id.smart_double_tap_text);
        liftUpText = view.findViewById(R.id.smart_gestures_lift_up_text);

        screenTitle = view.findViewById(R.id.smart_gestures_title);
    }

    private void setHolderImage() {
        // Shown when both gestures are off; the presenter chooses between this image and the
        // charger image.
        headerImage.setImageResource(R.drawable.smart_gesture_device_h);
    }

    private void setChargerImage() {
        // Shown when at least one gesture switch is on.
        headerImage.setImageResource(R.drawable.smart_gesture_device_c);
    }

    private void onBackClicked(View view) {
        presenter.pressBack();
    }

    private void onDoneClicked(View view) {
        presenter.applyChanges();
    }

    private void onDoubleTapRowClicked(View view) {
        toggleDoubleTap();
    }

    private void onLiftUpRowClicked(View view) {
        toggleLiftUp();
    }

    private void onDoubleTapToggled(View view) {
        // A CompoundButton has already toggled itself when its click listener runs, so isChecked
        // here gives the new state.
        presenter.onDoubleTapChanged(doubleTapSwitch.isChecked());
    }

    private void onLiftUpToggled(View view) {
        presenter.onLiftUpChanged(liftUpSwitch.isChecked());
    }

    private void updateDoubleTapSwitch(boolean checked) {
        doubleTapSwitch.setChecked(checked);
    }

    private void updateLiftUpSwitch(boolean checked) {
        liftUpSwitch.setChecked(checked);
    }

    private void toggleDoubleTap() {
        // A row click must flip the switch by hand, because the row received the tap and the
        // switch did not.
        doubleTapSwitch.setChecked(!doubleTapSwitch.isChecked());
        presenter.onDoubleTapChanged(doubleTapSwitch.isChecked());
    }

    private void toggleLiftUp() {
        liftUpSwitch.setChecked(!liftUpSwitch.isChecked());
        presenter.onLiftUpChanged(liftUpSwitch.isChecked());
    }

    private void setListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        doneButton.setOnClickListener(this::onDoneClicked);

        doubleTapRow.setOnClickListener(this::onDoubleTapRowClicked);
        liftUpRow.setOnClickListener(this::onLiftUpRowClicked);

        // Switch clicks have their own listeners, which only report the state, since the switch
        // has already flipped.
        doubleTapSwitch.setOnClickListener(this::onDoubleTapToggled);
        liftUpSwitch.setOnClickListener(this::onLiftUpToggled);
    }

    @Override
    public boolean isDoubleTapChecked() {
        // The presenter compares this value with its initial value in applyChanges to decide what
        // to send.
        return doubleTapSwitch.isChecked();
    }

    @Override
    public boolean isLiftUpChecked() {
        return liftUpSwitch.isChecked();
    }

    @Override
    public void setDoubleTapText(String text) {
        doubleTapText.setText(text);
    }

    @Override
    public void setLiftUpText(String text) {
        liftUpText.setText(text);
    }

    @Override
    public void setDescriptionText(String text) {
        descriptionText.setText(text);
    }

    @Override
    public void showChargerImage() {
        // Image and switch updates from the presenter go through the application's runWhenResumed
        // instead of being applied to the views directly.
        IQOSApplication.getInstance().runWhenResumed(this::setChargerImage);
    }

    @Override
    public void showHolderImage() {
        IQOSApplication.getInstance().runWhenResumed(this::setHolderImage);
    }

    @Override
    public void setLiftUpChecked(boolean checked) {
        IQOSApplication.getInstance().runWhenResumed(() -> updateLiftUpSwitch(checked));
    }

    @Override
    public void setDoubleTapChecked(boolean checked) {
        IQOSApplication.getInstance().runWhenResumed(() -> updateDoubleTapSwitch(checked));
    }

    /**
     * Exposed so the presenter can hide the double tap row on P1V41 platforms.
     */
    @Override
    public View getDoubleTapRow() {
        return doubleTapRow;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_smart_gesrures, container, false);
        bindViews(view);
        setListeners();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Reads the screen title aloud for accessibility after the presenter resumes.
        AccessibilityAnnouncer.INSTANCE.announceLocalizedText(getActivity(), screenTitle.getText().toString());

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter's start reads and sets the switches, so it must run after bindViews has
        // filled them.
        presenter.start();
    }
}

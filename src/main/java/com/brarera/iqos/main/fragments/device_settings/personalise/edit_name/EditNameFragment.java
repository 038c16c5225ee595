/*
 * Shows a screen for renaming a device, where the user picks either the platform's default name or
 * a custom name typed into a text field. All decisions go to an EditNamePresenter built in the
 * constructor. The fragment forwards clicks, text changes, focus and touches on the field to it,
 * and the presenter calls back through the EditNameView methods to switch layouts, show counts or
 * errors, and toggle editing. The isEditing flag, set by enableEditing and cleared by
 * disableEditing, decides whether tapping the field's icon clears the text. While the screen is
 * resumed the window uses SOFT_INPUT_ADJUST_RESIZE, and the earlier mode is put back on pause.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.edit_name;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.annimon.stream.Optional;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.TextInputEditTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBaseFragment;

public class EditNameFragment extends PersonaliseBaseFragment implements EditNameView {

    public static final String TAG = "p";
    /**
     * Created in the constructor before any view exists, so its calls into the view must wait
     * until onCreateView has bound the fields; for that reason start runs from onViewCreated.
     */
    private final EditNamePresenter presenter;
    private RelativeLayout defaultNameOption;
    private RelativeLayout customNameOption;
    private LinearLayout defaultNameContainer;
    private LinearLayout customNameContainer;
    private RadioButton defaultRadio;
    private RadioButton customRadio;
    private ImageView deviceImage;
    private ImageView defaultIcon;
    private ImageView customIcon;
    private ImageView clearButton;
    private Button confirmButton;
    private TextInputEditTextView nameInput;
    private TextView counterText;
    private TextView nameText;
    private View hintView;
    private ConfigurableTextView deviceNameLabel;
    private NestedScrollView scrollView;
    /**
     * Soft input mode read from the window in onResume before it is switched to adjust-resize, and
     * written back to the window in onPause.
     */
    private int savedSoftInputMode = 0;
    /**
     * True only between enableEditing and disableEditing; onInputTouched ignores taps unless it is
     * set.
     */
    private boolean isEditing = false;

    /**
     * Sets the inherited screen name and builds the presenter with this fragment as its view.
     */
    public EditNameFragment() {
        screenName = "EDIT_DEVICE_NAME";
        presenter = new EditNamePresenterImpl(this);
    }

    private static Drawable loadDrawableResource(int resId, Resources resources) {
        return ResourcesCompat.getDrawable(resources, resId, null);
    }

    private static void setWindowSoftInputMode(int mode, Window window) {
        window.setSoftInputMode(mode);
    }

    private void updateDeviceImage() {
        int iconRes = presenter.getIconResource();
        deviceImage.setImageResource(iconRes);
    }

    /**
     * Clearing the Editable fires the text watcher, so the presenter recounts to zero; the gray
     * counter colour and edit pencil are then set here, replacing any red error colour and error
     * icon.
     */
    private void clearInput() {
        nameInput.getText().clear();
        counterText.setTextColor(ContextCompat.getColor(counterText.getContext(), R.color.light_gray));
        setInputIcon(R.drawable.pencil_edit);
    }

    private View.OnFocusChangeListener createFocusListener() {
        return this::onFocusChanged;
    }

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only afterTextChanged reports to the presenter, once per edit, including edits made
            // by setText and clear.
            public void afterTextChanged(Editable editable) {
                presenter.onTextChanged();
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener createTouchListener() {
        return this::onInputTouched;
    }

    private Optional<Drawable> loadInputIcon(int resId) {
        // An empty Optional here means setInputIcon applies no icon.
        return Optional.ofNullable(getResources()).map(resources -> loadDrawableResource(resId, resources));
    }

    private Optional<Window> getInputWindow() {
        // Empty when the fragment has no activity, and then window mode changes are skipped.
        return Optional.ofNullable(getActivity()).map(Activity::getWindow);
    }

    /**
     * Must run before bindClickListeners and before the presenter's start, since both use these
     * fields.
     */
    private void bindViews(View view) {
        defaultNameOption = view.findViewById(R.id.defaultNameOption);
        customNameOption = view.findViewById(R.id.customNameOption);
        defaultNameContainer = view.findViewById(R.id.defaultNameContainer);
        customNameContainer = view.findViewById(R.id.customNameContainer);
        defaultRadio = view.findViewById(R.id.defaultRadio);
        customRadio = view.findViewById(R.id.customRadio);
        deviceImage = view.findViewById(R.id.deviceImage);
        defaultIcon = view.findViewById(R.id.defaultIcon);
        customIcon = view.findViewById(R.id.customIcon);
        clearButton = view.findViewById(R.id.clearButton);
        confirmButton = view.findViewById(R.id.confirmButton);
        counterText = view.findViewById(R.id.counterText);
        nameText = view.findViewById(R.id.nameText);
        hintView = view.findViewById(R.id.hintView);
        nameInput = view.findViewById(R.id.nameInput);
        scrollView = view.findViewById(R.id.scrollView);
        deviceNameLabel = view.findViewById(R.id.deviceNameLabel);
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        presenter.onFocusChanged(hasFocus);
    }

    // A tap on the input's icon (left side in RTL, right side otherwise) clears the text.
    private boolean onInputTouched(View view, MotionEvent event) {
        // Returning true consumes the up event; false lets the field handle the touch normally,
        // such as placing the cursor.
        if (isEditing) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (IQOSApplication.isRtl()) {
                    // Index 0 of getCompoundDrawables is the left drawable, where applyInputIcon
                    // puts the icon in RTL, and index 2 is the right one; the hit area is that
                    // icon's width measured from the matching edge of the field.
                    if (event.getRawX() <= nameInput.getLeft() + nameInput.getCompoundDrawables()[0].getBounds().width()) {
                        clearInput();
                        return true;
                    }
                } else  if (event.getRawX() >= nameInput.getRight() - nameInput.getCompoundDrawables()[2].getBounds().width()) {
                    clearInput();
                    return true;
                }
            }
        }
        return false;
    }

    private void saveSoftInputMode(WindowManager.LayoutParams params) {
        savedSoftInputMode = params.softInputMode;
    }

    private void scrollToBottom() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void applyInputIcon(Drawable drawable) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
        // intrinsic size first; onInputTouched also reads this width for its hit test.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // In RTL the icon goes on the left, otherwise on the right, which matches the side that
        // onInputTouched checks.
        if (IQOSApplication.isRtl()) {
            nameInput.setCompoundDrawables(drawable, null, null, null);
        } else {
            nameInput.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Tapping an option row and tapping its radio button lead to the same view change, without
     * asking the presenter to decide.
     */
    private void onDefaultNameClicked(View v) {
        showDefaultName(presenter.getDefaultName());
    }

    private void onCustomNameClicked(View v) {
        showCustomName(presenter.getCurrentName());
    }

    private void onDefaultRadioClicked(View v) {
        showDefaultName(presenter.getDefaultName());
    }

    private void onCustomRadioClicked(View v) {
        showCustomName(presenter.getCurrentName());
    }

    /**
     * The clear button leaves the screen through the presenter's pressBack; emptying the field is
     * done by clearInput instead.
     */
    private void onClearClicked(View v) {
        presenter.pressBack();
    }

    /**
     * The presenter handles validation and saving, and reads the radio state back through
     * isDefaultSelected and isCustomSelected.
     */
    private void onConfirmClicked(View v) {
        presenter.onConfirm();
    }

    private void restoreSoftInputMode() {
        // Reads the window's current soft input mode into savedSoftInputMode without changing the
        // window; onResume calls it before forcing adjust-resize so that onPause can write the
        // earlier mode back.
        getInputWindow().map(Window::getAttributes).ifPresent(this::saveSoftInputMode);
    }

    private void setInputText(String text) {
        // setText also fires the text watcher, so the presenter updates the counter; showCharCount
        // then writes the count for the new text, for example 6 for a six-character name.
        nameInput.setText(text);
        showCharCount(text.length());
    }

    private void setInputIcon(int iconRes) {
        loadInputIcon(iconRes).ifPresent(this::applyInputIcon);
    }

    private void bindClickListeners() {
        defaultNameOption.setOnClickListener(this::onDefaultNameClicked);
        customNameOption.setOnClickListener(this::onCustomNameClicked);
        defaultRadio.setOnClickListener(this::onDefaultRadioClicked);
        customRadio.setOnClickListener(this::onCustomRadioClicked);
        clearButton.setOnClickListener(this::onClearClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void setWindowInputMode(int mode) {
        getInputWindow().ifPresent(window -> setWindowSoftInputMode(mode, window));
    }

    @Override
    public int getInputLength() {
        // A missing Editable counts as length 0.
        return nameInput.getText() != null ? nameInput.getText().length() : 0;
    }

    @Override
    public boolean isCustomSelected() {
        return customRadio.isChecked();
    }

    @Override
    public void showCharCount(int charCount) {
        // The localized template gets the count first and the maximum second, for example 5 and
        // 20.
        String text = String.format(presenter.getCharactersHint(), charCount, presenter.getMaxLength());
        counterText.setText(text);
    }

    @Override
    public void scrollToBottomDelayed() {
        // Posted on the scroll view with a 200 ms delay instead of scrolling during the focus
        // change.
        scrollView.postDelayed(this::scrollToBottom, 200);
    }

    @Override
    public void clearFocusAndHideKeyboard() {
        nameInput.clearFocus();
        hideKeyboard();
    }

    @Override
    public void showError(String error) {
        // Replaces the counter text with the error, turns it red, and marks the underline and icon
        // invalid; isEditing is not changed here.
        counterText.setText(error);
        counterText.setTextColor(ContextCompat.getColor(counterText.getContext(), R.color.red));
        nameInput.setBackground(ContextCompat.getDrawable(nameInput.getContext(), R.drawable.underline_invalid));
        setInputIcon(R.drawable.pencil_error);
    }

    @Override
    public void onSaveSucceeded() {
        // A successful save closes the screen the same way the clear button does.
        presenter.pressBack();
    }

    @Override
    public void hideKeyboard() {
        ConfigManager.hideKeyboard(getActivity(), nameInput.getWindowToken());
    }

    @Override
    public void showCustomName(String currentName) {
        // Switches to the custom layout: the default option is unchecked with its disabled-state
        // icon, the custom option is checked with fixed cherry icons, the hint is hidden, and the
        // field is filled with the current name. Editing stays as it was until the field gains
        // focus and the presenter enables it.
        defaultRadio.setChecked(false);
        boolean disabledState = false;
        defaultIcon.setImageResource(presenter.getIconForState(disabledState));
        int hidden = View.GONE;
        defaultNameContainer.setVisibility(hidden);
        customRadio.setChecked(true);
        customIcon.setImageResource(R.drawable.device_1_cherry);
        int visible = View.VISIBLE;
        customNameContainer.setVisibility(visible);
        deviceImage.setImageResource(R.drawable.device_1_cherry_big);
        hintView.setVisibility(hidden);
        setInputText(currentName);
        setInputIcon(R.drawable.pencil);
    }

    @Override
    public void disableEditing() {
        // Only clears the flag and leaves the styling alone, so an error shown just before stays
        // visible.
        isEditing = false;
    }

    @Override
    public boolean isDefaultSelected() {
        return defaultRadio.isChecked();
    }

    @Override
    public void enableEditing() {
        // Restores normal styling after an error and sets isEditing, which turns on tap-to-clear
        // for the icon.
        counterText.setTextColor(ContextCompat.getColor(counterText.getContext(), R.color.light_gray));
        nameInput.setBackground(ContextCompat.getDrawable(nameInput.getContext(), R.drawable.underline));
        setInputIcon(R.drawable.pencil_edit);
        isEditing = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views and listeners are set up here, before onViewCreated starts the presenter.
        View view = inflater.inflate(R.layout.edit_name_fragment, container, false);
        bindViews(view);
        bindClickListeners();
        nameInput.addTextChangedListener(createTextWatcher());
        nameInput.setOnFocusChangeListener(createFocusListener());
        nameInput.setOnTouchListener(createTouchListener());
        return view;
    }

    @Override
    public void onPause() {
        // Writes back the mode saved in onResume, then drops focus and hides the keyboard as the
        // screen leaves the foreground.
        super.onPause();
        presenter.onPause();
        setWindowInputMode(savedSoftInputMode);
        nameInput.clearFocus();
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // The current mode must be saved before the next line overwrites it; otherwise onPause
        // would restore adjust-resize instead of the earlier mode.
        restoreSoftInputMode();
        setWindowInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Announces the device name label for accessibility services each time the screen resumes.
        AccessibilityAnnouncer.INSTANCE.announceText(getActivity(), deviceNameLabel.getText().toString());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // start picks the default or custom layout, which needs the views bound in onCreateView.
        presenter.start();
    }

    @Override
    public void showDefaultName(String defaultName) {
        // Hides the keyboard and turns off editing before hiding the custom container, so
        // tap-to-clear cannot act on the hidden field. The field's text is left as it is, because
        // showCustomName refills it from the current name.
        hideKeyboard();
        disableEditing();
        customRadio.setChecked(false);
        customIcon.setImageResource(R.drawable.device_1_cherry_disabled);
        customNameContainer.setVisibility(View.GONE);
        defaultRadio.setChecked(true);
        boolean enabledState = true;
        defaultIcon.setImageResource(presenter.getIconForState(enabledState));
        defaultNameContainer.setVisibility(View.VISIBLE);
        updateDeviceImage();
        hintView.setVisibility(View.VISIBLE);
        nameInput.clearFocus();
        nameText.setText(defaultName);
    }

    @Override
    public Optional<String> getInputText() {
        // Wraps the field's text; the presenter applies its length filter and empty check to this
        // value.
        return Optional.ofNullable(nameInput.getText().toString());
    }
}

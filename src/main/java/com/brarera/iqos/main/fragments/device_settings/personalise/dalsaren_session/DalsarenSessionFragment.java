/*
 * Screen half of a view/presenter pair. The fragment builds its presenter in the constructor,
 * binds views and click listeners in onCreateView, and only then calls presenter.initialize; it
 * also forwards onViewCreated, onResume and onPause to the presenter. The presenter calls back
 * setRanges to fill both pickers, and setState or setOff to select a mode and show values. Every
 * mode change, whether from a row, a radio or the presenter, goes through showMode, which records
 * the mode in the presenter before switching panels, radios and icons. Confirm reads both pickers
 * and passes the pair to the presenter, which decides whether to send it and when to leave.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.dalsaren_session;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.parser.DalsarenSessionRanges;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBaseFragment;
import com.brarera.iqos.views.PickerView;
import com.brarera.iqossdk.connection.uam.assets_resposne.SessionProfiling;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Dalsaren session screen with three options, each with a radio, a panel and, for time and number, a
 * picker. Confirm passes both picker values; the presenter keeps only the one for the active mode.
 */
public class DalsarenSessionFragment extends PersonaliseBaseFragment implements DalsarenSessionView {

    /**
     * Title whose text is announced for accessibility each time the screen resumes.
     */
    private TextView titleText;

    private ImageView closeButton;
    /**
     * iconMain shows the large picture for the active mode. The next three are the time, number
     * and off icons, which showMode swaps between selected and unselected drawables.
     */
    private AppCompatImageView iconMain;
    private AppCompatImageView iconSecond;
    private AppCompatImageView iconTertiary;
    private AppCompatImageView iconFourth;

    /**
     * Whole option rows; tapping a row does exactly what tapping its radio button does.
     */
    private RelativeLayout timeOption;
    private RelativeLayout numberOption;
    private RelativeLayout offOption;

    private RadioButton timeRadio;
    private RadioButton numberRadio;
    private RadioButton offRadio;

    /**
     * Only the panel for the active mode is shown; setPanelVisible collapses the other two.
     */
    private LinearLayout timePanel;
    private LinearLayout numberPanel;
    private LinearLayout offPanel;

    /**
     * Items come from setRanges; on confirm their selected values are read as Double.
     */
    private PickerView timePicker;
    private PickerView numberPicker;

    private ConfigurableButton confirmButton;
    private ConfigurableButton resetTimeButton;
    private ConfigurableButton resetNumberButton;

    /**
     * Labels show the picked value in full localized form. The picker listeners, the reset buttons
     * and setState all rewrite them.
     */
    private ConfigurableTextView timeValueText;
    private ConfigurableTextView numberValueText;

    /**
     * Built in the constructor with this fragment as its view, so it exists before any view is
     * bound.
     */
    private final DalsarenSessionPresenter presenter;

    /**
     * screenName is inherited. Creating the presenter here lets every lifecycle callback forward
     * to it at once.
     */
    public DalsarenSessionFragment() {
        screenName = "DALSAREN_SESSION";
        presenter = new DalsarenSessionPresenterImpl(this);
    }

    @Override
    public void setRanges(DalsarenSessionRanges ranges) {
        // The presenter only calls this with ranges whose maxima and steps are all above zero; a
        // step of zero would keep the loops below from ending.
        final int maxTime = ranges.getMaxPuffingTime();
        final int maxNumber = ranges.getMaxPuffNumber();
        final int timeStep = ranges.getPuffingTimeStep();
        final int numberStep = ranges.getPuffNumberStep();
        final List<PickerView.PickerItem> times = new ArrayList<>();
        // Items run 0, step, 2×step and so on, up to the largest multiple not above the maximum.
        // With maxTime 100 and step 30 that gives 0, 30, 60, 90, shown as 30, 1:00 and 1:30 after
        // the 0.
        for (int i = 0; i <= maxTime; i += timeStep) {
            times.add(new PickerView.PickerItem(formatPuffTime(i, false), (double) i));
        }
        timePicker.setValues(times);
        // Each picker selection rewrites the matching label through this listener.
        timePicker.setListener(this::onTimeSelected);
        final List<PickerView.PickerItem> numbers = new ArrayList<>();
        for (int i = 0; i <= maxNumber; i += numberStep) {
            // Puff counts are labelled with their plain digits.
            numbers.add(new PickerView.PickerItem(String.valueOf(i), (double) i));
        }
        numberPicker.setValues(numbers);
        numberPicker.setListener(this::onNumberSelected);
    }

    /**
     * Short form (fullFormat false) gives the bare number under 60 and minutes:seconds otherwise:
     * 45 gives 45, 90 gives 1:30, 120 gives 2:00. Full form fills the localized templates instead,
     * using the one-minute variants when min is 1. All five strings are fetched from ConfigManager
     * on every call.
     */
    public static String formatPuffTime(final int seconds, final boolean fullFormat) {
        String format = ConfigManager.getInstance().getLocalizedString("DALSAREN_SESSION_PUFF_TIME_SECONDS_TEXT");
        String single = ConfigManager.getInstance().getLocalizedString("DALSAREN_SESSION_PUFF_TIME_MINUTE_TEXT");
        String multiple = ConfigManager.getInstance().getLocalizedString("DALSAREN_SESSION_PUFF_TIME_MINUTES_TEXT");
        String singleAndTime = ConfigManager.getInstance().getLocalizedString("DALSAREN_SESSION_PUFF_TIME_MINUTE_SECONDS_TEXT");
        String minutesAndTime = ConfigManager.getInstance().getLocalizedString("DALSAREN_SESSION_PUFF_TIME_MINUTES_SECONDS_TEXT");
        // Negative seconds also take this branch and are shown as they are.
        if (seconds < 60) {
            return fullFormat ? String.format(Locale.getDefault(), format, seconds) : String.valueOf(seconds);
        } else {
            final int secs = seconds % 60;
            // secs is subtracted first so the division is exact; 125 gives secs 5 and min 2.
            final int min = (seconds - secs) / 60;
            if (secs > 0) {
                // The minutes-and-seconds templates receive min then secs; 125 in full form fills
                // minutesAndTime with 2 and 5.
                return String.format(Locale.getDefault(), fullFormat ? min == 1 ? singleAndTime : minutesAndTime : "%d:%02d", min, secs);
            } else {
                // The minutes-only templates receive only min; 60 in full form fills the
                // one-minute template with 1.
                return String.format(Locale.getDefault(), fullFormat ? min == 1 ? single : multiple : "%d:00", min);
            }
        }
    }

    /**
     * Picker values are doubles; intValue drops any fraction before formatting.
     */
    private void onTimeSelected(final PickerView.PickerItem item) {
        timeValueText.setText(formatPuffTime(item.getValue().intValue(), true));
    }

    /**
     * The localized template gets the count as its only argument.
     */
    private void onNumberSelected(final PickerView.PickerItem item) {
        numberValueText.setText(
                String.format(ConfigManager.getInstance().getLocalizedString("DALSAREN_SESSION_NUMBER_OF_PUFFS_TEXT"), item.getValue().intValue()));
    }

    /**
     * Must run before setClickListeners and before the presenter's posted setRanges or setState,
     * since all of them use these fields.
     */
    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.dalsaren_session_close_iv);
        iconMain = view.findViewById(R.id.icon_main_vs_iv);
        timeOption = view.findViewById(R.id.time_optin_rl);
        numberOption = view.findViewById(R.id.number_option_rl);
        offOption = view.findViewById(R.id.off_option_rl);
        timeRadio = view.findViewById(R.id.time_optin_rb);
        numberRadio = view.findViewById(R.id.number_option_rb);
        offRadio = view.findViewById(R.id.off_option_rb);
        iconSecond = view.findViewById(R.id.icon_vs_second_iv);
        iconTertiary = view.findViewById(R.id.icon_vs_third_iv);
        iconFourth = view.findViewById(R.id.icon_vs_fourth_iv);
        timePanel = view.findViewById(R.id.time_lv);
        numberPanel = view.findViewById(R.id.number_lv);
        offPanel = view.findViewById(R.id.off_lv);
        confirmButton = view.findViewById(R.id.vs_confirm_selection_cb);
        timePicker = view.findViewById(R.id.time_picker_hpv);
        numberPicker = view.findViewById(R.id.number_picker_hpv);
        timeValueText = view.findViewById(R.id.puff_time_number_text_ctv);
        numberValueText = view.findViewById(R.id.puff_number_text_ctv);
        resetTimeButton = view.findViewById(R.id.reset_time_cb);
        resetNumberButton = view.findViewById(R.id.reset_number_cb);
        titleText = view.findViewById(R.id.dalsaren_session_title_text_tv);
    }

    /**
     * Each setter writes only its own slot and leaves the other at its current value.
     */
    private static void setTimeValue(final int[] result, final int time) {
        result[0] = time;
    }

    private static void setNumberValue(final int[] result, final int number) {
        result[1] = number;
    }

    /**
     * Moves the time picker back to 0 and rewrites the label here; the selected mode does not
     * change.
     */
    private void resetTime(View ignored) {
        timePicker.setSelectedValue(0);
        timeValueText.setText(formatPuffTime(0, true));
    }

    private void resetNumber(View ignored) {
        numberPicker.setSelectedValue(0);
        numberValueText.setText(String.format(
                ConfigManager.getInstance().getLocalizedString("DALSAREN_SESSION_NUMBER_OF_PUFFS_TEXT"), 0));
    }

    /**
     * Rows and radios call the same showMode. Whichever is tapped, the radio state, the panels and
     * the presenter's mode stay in step.
     */
    private void setClickListeners() {
        confirmButton.setOnClickListener(this::onConfirmClick);
        closeButton.setOnClickListener(this::onCloseClick);
        timeOption.setOnClickListener(this::onTimeOptionClick);
        numberOption.setOnClickListener(this::onNumberOptionClick);
        offOption.setOnClickListener(this::onOffOptionClick);
        timeRadio.setOnClickListener(this::onTimeRadioClick);
        numberRadio.setOnClickListener(this::onNumberRadioClick);
        offRadio.setOnClickListener(this::onOffRadioClick);
        resetTimeButton.setOnClickListener(this::resetTime);
        resetNumberButton.setOnClickListener(this::resetNumber);
    }

    /**
     * Confirm does not leave the screen itself; the presenter sends or skips the update and then
     * calls pressBack.
     */
    private void onConfirmClick(final View view) {
        submitSelection();
    }

    private void onCloseClick(final View view) {
        // Close sends nothing and leaves through pressBack.
        presenter.pressBack();
    }

    private void onTimeOptionClick(final View view) {
        showMode(DalsarenSessionPresenter.Mode.TIME);
    }

    private void onNumberOptionClick(final View view) {
        showMode(DalsarenSessionPresenter.Mode.NUMBER);
    }

    private void onOffOptionClick(final View view) {
        showMode(DalsarenSessionPresenter.Mode.OFF);
    }

    private void onTimeRadioClick(final View view) {
        showMode(DalsarenSessionPresenter.Mode.TIME);
    }

    private void onNumberRadioClick(final View view) {
        showMode(DalsarenSessionPresenter.Mode.NUMBER);
    }

    private void onOffRadioClick(final View view) {
        showMode(DalsarenSessionPresenter.Mode.OFF);
    }

    private void submitSelection() {
        // index 0 holds the selected time, index 1 the selected number of puffs
        final int[] result = new int[2];
        // Both slots start at 0 and stay so while a picker has no snapped value (null).
        Double time = timePicker.getSelectedValue();
        if (time != null) {
            setTimeValue(result, time.intValue());
        }
        Double number = numberPicker.getSelectedValue();
        if (number != null) {
            setNumberValue(result, number.intValue());
        }
        // Both values always go to the presenter. With mode TIME, time 90 and number 5, it builds
        // SessionProfiling(0, 90) and drops the 5.
        presenter.onValuesSelected(result[0], result[1]);
    }

    /**
     * setMode runs first, so the mode the presenter uses on confirm always matches what the screen
     * shows.
     */
    private void showMode(final DalsarenSessionPresenter.Mode mode) {
        presenter.setMode(mode);
        // mode equals exactly one constant, so exactly one panel and one radio are switched on.
        setPanelVisible(timePanel, mode == DalsarenSessionPresenter.Mode.TIME);
        setPanelVisible(numberPanel, mode == DalsarenSessionPresenter.Mode.NUMBER);
        setPanelVisible(offPanel, mode == DalsarenSessionPresenter.Mode.OFF);
        timeRadio.setChecked(mode == DalsarenSessionPresenter.Mode.TIME);
        numberRadio.setChecked(mode == DalsarenSessionPresenter.Mode.NUMBER);
        offRadio.setChecked(mode == DalsarenSessionPresenter.Mode.OFF);
        // drawable resource ids for the four icons
        int image;
        int imageSecond;
        int imageTertiary;
        int imageFourth;
        // Every constant has a case, so default is never reached for a non-null mode; a null mode
        // would throw at the switch.
        switch (mode) {
            case TIME:
                image = R.drawable.img_dalsaren_session_time;
                imageSecond = R.drawable.ic_dalsaren_session_time_selected;
                imageTertiary = R.drawable.ic_dalsaren_session_number_unselected;
                imageFourth = R.drawable.ic_dalsaren_session_off_unselected;
                break;
            case NUMBER:
                image = R.drawable.img_dalsaren_session_number;
                imageSecond = R.drawable.ic_dalsaren_session_time_unselected;
                imageTertiary = R.drawable.ic_dalsaren_session_number_selected;
                imageFourth = R.drawable.ic_dalsaren_session_off_unselected;
                break;
            case OFF:
                image = R.drawable.img_dalsaren_session_off;
                imageSecond = R.drawable.ic_dalsaren_session_time_unselected;
                imageTertiary = R.drawable.ic_dalsaren_session_number_unselected;
                imageFourth = R.drawable.ic_dalsaren_session_off_selected;
                break;
            default:
                image = -1;
                imageSecond = -1;
                imageTertiary = -1;
                imageFourth = -1;
                break;
        }
        // Glide loads the drawable ids into the icon views, using the application as its context.
        Glide.with(IQOSApplication.getInstance()).load(image).into(iconMain);
        Glide.with(IQOSApplication.getInstance()).load(imageSecond).into(iconSecond);
        Glide.with(IQOSApplication.getInstance()).load(imageTertiary).into(iconTertiary);
        Glide.with(IQOSApplication.getInstance()).load(imageFourth).into(iconFourth);
    }

    /**
     * A hidden panel becomes INVISIBLE and 1 pixel high, so it takes almost no room; a visible one
     * goes back to WRAP_CONTENT. The params are changed in place and then set back on the view so
     * its layout is requested again.
     */
    private void setPanelVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 1;
        view.setLayoutParams(params);
    }

    /**
     * Positions both pickers and also writes both labels in full form. For example, 90 seconds
     * fills the minute-and-seconds template with 1 and 30.
     */
    @Override
    public void setState(DalsarenSessionPresenter.Mode mode, DalsarenSessionValues values) {
        showMode(mode);
        timePicker.setSelectedValue(values.getPuffingTime());
        numberPicker.setSelectedValue(values.getPuffNumber());
        timeValueText.setText(formatPuffTime(values.getPuffingTime(), true));
        numberValueText.setText(String.format(
                ConfigManager.getInstance().getLocalizedString("DALSAREN_SESSION_NUMBER_OF_PUFFS_TEXT"), values.getPuffNumber()));
    }

    /**
     * Order matters: views are bound and listeners set before presenter.initialize, because its
     * posted setRanges and setState calls use those views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dalsaren_session, container, false);
        bindViews(view);
        setClickListeners();
        presenter.initialize();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    /**
     * The title is announced after the presenter resumes, each time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        AccessibilityAnnouncer.INSTANCE.announceLocalizedText(getActivity(), titleText.getText().toString());
    }

    /**
     * The presenter starts following the device only once the view exists.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onViewCreated();
    }

    /**
     * Reached when no opening values were passed. It shows off mode with both pickers and labels
     * at 0, and setState runs showMode again with the same mode.
     */
    @Override
    public void setOff() {
        final DalsarenSessionPresenter.Mode mode = DalsarenSessionPresenter.Mode.OFF;
        showMode(mode);
        setState(mode, new DalsarenSessionValues(new SessionProfiling(0, 0)));
    }
}

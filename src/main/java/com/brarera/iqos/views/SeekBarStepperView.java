/*
 * Compound control that inflates a seek bar with a text label and decrement and increment buttons,
 * keeping the label in step with the bar's progress. The buttons move progress by one between 0
 * and the maximum set by setRange, and every progress change re-renders the label through the seek
 * bar listener. The template and zero text affect the label only for changes made after they are
 * set.
 */
package com.brarera.iqos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brarera.iqos.R;

public class SeekBarStepperView extends RelativeLayout {

    private SeekBarView seekBar;

    private TextView valueLabel;

    private View decrementButton;

    private View incrementButton;

    private String valueTemplate;

    private String zeroValueText;

    public SeekBarStepperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_seek_bar_stepper, this);

        bindViews();
        setupListeners();
    }

    private void bindViews() {
        seekBar = findViewById(R.id.datePicker_seekBar_picker);

        valueLabel = findViewById(R.id.datePicker_textView_dateNumeric);

        decrementButton = findViewById(R.id.datePicker_button_dateDown);
        incrementButton = findViewById(R.id.datePicker_button_dateUp);
    }

    private void decrementProgress(View v) {
        // Stepping stops at 0 and at getMax, so clicks at either end change nothing.
        if (seekBar.getProgress() > 0) {
            seekBar.setProgress(seekBar.getProgress() - 1);
        }
    }

    private void incrementProgress(View v) {
        if (seekBar.getProgress() < seekBar.getMax()) {
            seekBar.setProgress(seekBar.getProgress() + 1);
        }
    }

    private void setupListeners() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String text = String.valueOf(progress);

                // Zero, or any value when no template is set, shows zeroValueText if one is given,
                // otherwise the plain number. Example: template "%d days" gives "3 days" for 3;
                // with no zero text, 0 shows "0".
                if (progress == 0 || valueTemplate == null) {
                    if (zeroValueText != null) {
                        text = zeroValueText;
                    }
                } else {
                    text = String.format(valueTemplate, progress);
                }

                valueLabel.setText(text);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        decrementButton.setOnClickListener(v -> decrementProgress(v));
        incrementButton.setOnClickListener(v -> incrementProgress(v));
    }

    public int getValue() {
        return seekBar.getProgress();
    }

    public void setRange(int range) {
        seekBar.setMax(range);
    }

    public void setValue(int value) {
        // The listener fires only when progress actually changes, so setting the current value
        // again leaves the label as it is.
        seekBar.setProgress(value);
    }

    public void setValueTemplate(String string) {
        this.valueTemplate = string;
    }

    public void setZeroValueText(String string) {
        this.zeroValueText = string;
    }
}

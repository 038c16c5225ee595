/*
 * An edit text that shows a dropdown of predictions under the field as the user types. A text
 * watcher passes each changed text to the adapter's Filter once it reaches the threshold, and the
 * filter's result count decides whether the popup is shown or dismissed. Picking a row forwards
 * the adapter item to the registered click listener. Losing focus or pressing back dismisses the
 * popup, and back also clears the text. Predictions appear only after setPredictionsPopupAdapter
 * has supplied the adapter and its filter.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.viewpresenter.BasePresenter;

import interfaces.HintConfigurable;

public class ConfigurableCustomSearchView extends AppCompatEditText implements HintConfigurable {

    private static final int DROPDOWN_OFFSET_DP = 56;
    private static final int DEFAULT_THRESHOLD = 3;
    private final ListPopupWindow popup;
    private PredictionItemClickListener itemClickListener;
    private Filter filter;
    private int threshold;


    public ConfigurableCustomSearchView(Context context) {
        this(context, null);
    }

    public ConfigurableCustomSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigurableCustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ConfigurableCustomSearchView);
        // The popup style can be overridden by the ccsvPopupStyle attribute; otherwise the
        // SearchPredictionsPopup style is used.
        int style = ta.getResourceId(R.styleable.ConfigurableCustomSearchView_ccsvPopupStyle, R.style.SearchPredictionsPopup);
        ta.recycle();
        popup = new ListPopupWindow(context, null, style);
        // The watcher is added before any adapter exists; until one is set, filterPredictions does
        // nothing because filter is null.
        addTextChangedListener(new PredictionTextWatcher());
        configurePopup();
        setOnKeyListener((v, keyCode, event) -> onPopupKey(v, keyCode, event));
        popup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_search_suggestions_popup));
        popup.setOnItemClickListener((parent, view, position, id) -> onPopupItemClick(parent, view, position, id));
    }

    private boolean onPopupKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            clearText();
            popup.dismiss();
        }
        // Returning false lets the back key continue to its normal handling after the text is
        // cleared.
        return false;
    }

    private void onPopupItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is read once into a local so the null check and the call use the same
        // reference.
        PredictionItemClickListener listener = itemClickListener;
        if (listener != null) {
            Object item = parent.getItemAtPosition(position);
            listener.onItemSelected(item);
        }
    }

    /**
     * Called with the number of filtered rows; zero rows hide the popup rather than showing an
     * empty list.
     */
    private void onFilterResults(int count) {
        if (count > 0) {
            showPopup();
        } else {
            dismissPopup();
        }
    }

    private void filterPredictions(Editable s) {
        // Filtering is skipped while the field is unfocused, so text set from code does not open
        // the popup.
        if (isFocused() && filter != null && s != null) {
            // With the default threshold of 3, typing "ab" dismisses the popup and typing "abc"
            // starts filtering.
            if (s.length() >= threshold) {
                // The Filter works off the calling thread and reports the count back through
                // onFilterResults on the thread that called filter.
                filter.filter(s, this::onFilterResults);
            } else {
                dismissPopup();
            }
        }
    }

    private void configurePopup() {
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setPredictionsPopupThreshold(DEFAULT_THRESHOLD);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        // Focusability is turned off and back on in both modes right after focus is cleared.
        setFocusableInTouchMode(false);
        setFocusable(false);
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    public void clearText() {
        setText("");
    }

    public void dismissPopup() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void updatePopupAnchor(@NonNull View anchor, @Nullable View anchorBelow) {
        // The popup hangs under anchorBelow when given, otherwise under anchor.
        popup.setAnchorView(anchorBelow != null ? anchorBelow : anchor);

        if (anchorBelow != null) {
            int extraSpaceForLabelPx = BasePresenter.dpToPx(getContext(), DROPDOWN_OFFSET_DP);
            int height = anchor.getMeasuredHeight();
            int belowHeight = anchorBelow.getMeasuredHeight();
            // Example: if dpToPx gives 112 px for 56 dp, anchor is 150 px tall and anchorBelow is
            // 50 px, the offset is 112 + 150 - 50 = 212 px.
            float vOffset = extraSpaceForLabelPx + height - belowHeight;
            popup.setVerticalOffset((int) vOffset);
        }
    }

    public void showPopup() {
        // INPUT_METHOD_NEEDED lets the popup work alongside the soft keyboard while the user keeps
        // typing.
        popup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        popup.show();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            dismissPopup();
        }
    }

    @Override
    public void setHintByKey(String hintKey) {
        setHint(ConfigManager.getInstance().getLocalizedText(hintKey));
    }

    public void setPredictionsPopupAdapter(ArrayAdapter<?> adapter) {
        // The adapter's own Filter becomes the one used for every later text change.
        filter = adapter.getFilter();
        popup.setAdapter(adapter);
    }

    public void setPredictionsPopupItemClickListener(PredictionItemClickListener<?> listener) {
        itemClickListener = listener;
    }

    public void setPredictionsPopupThreshold(int threshold) {
        this.threshold = threshold;
    }

    private class PredictionTextWatcher implements TextWatcher {

        /**
         * Remembers the last filtered text so a change that leaves the same string, such as
         * setting identical text, does not refilter.
         */
        String lastText = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!lastText.equals(s.toString())) {
                filterPredictions(s);
                lastText = s.toString();
            }
        }
    }

    public interface PredictionItemClickListener<T> {
        void onItemSelected(T item);
    }
}

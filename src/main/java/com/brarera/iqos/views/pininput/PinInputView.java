/*
 * Shows a row of one-character text cells whose contents join into one PIN, set up from a control
 * map that ConfigManager finds with the controlId, section and synchronous values read from XML
 * attributes. Construction follows a fixed order: it reads the attributes, hides the view when the
 * map is missing or not visible, reads the cell count and mandatory flag, and only then builds the
 * cells. Each cell reports back to this view as text watcher, key listener and editor-action
 * listener. Typing moves focus right and emptying a cell moves it left. Every text change
 * re-checks validity, which drives the ValidationListener and an extra drawable state.
 */
package com.brarera.iqos.views.pininput;

import interfaces.ConfigurableField;
import interfaces.ConfigurableView;
import interfaces.ValidationListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableEditText;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.util.HashMap;
import java.util.Map;

import com.brarera.iqos.R;

public class PinInputView extends LinearLayout implements TextWatcher, View.OnKeyListener, ConfigurableView, TextView.OnEditorActionListener, ConfigurableField {
    /**
     * Merged into the drawable state by onCreateDrawableState only while valid is true; cells
     * duplicate the parent state, so they can be styled for a valid PIN.
     */
    private static final int[] VALID_STATE_SET = {2130968578};
    private boolean synchronous;
    /**
     * Default only; applyConfiguration replaces it from the control map before any cell is built.
     */
    private Integer inputCount = 10;
    /**
     * Filled by addInputCells from each cell in turn, so the value from the last cell is kept;
     * setValidationRegexp can replace it afterwards.
     */
    private String validationRegexp;
    private String controlId;
    /**
     * Starts false and changes only in updateValidity, which notifies only when the value flips.
     */
    private boolean valid;
    private boolean mandatory;
    private String section;
    private ValidationListener validationListener;
    private boolean reversed = false;
    private PinEnteredListener pinListener;
    /**
     * Sizes in pixels from XML; both stay 0 when the attribute is absent or the one-argument
     * constructor is used.
     */
    private int cellWidth;
    private int cellHeight;
    private int[] cellStyleIds;
    private KeyboardActionListener keyboardActionListener;
    /**
     * Together with lastEditable and lastText, this records the last edit afterTextChanged acted
     * on. A repeated callback for the same cell with the same text then moves focus only once.
     */
    private int lastLength;
    private Editable lastEditable;
    private String lastText;

    public PinInputView(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public PinInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public PinInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs);
    }

    /**
     * Adds inputCount cells with a spacer between each neighbouring pair, so n cells give n-1
     * spacers and children alternate cell, spacer, cell. createLengthFilters caps each cell at one
     * character, and each cell is styled from the same control map as this view.
     */
    private void addInputCells() {
        for (int i = 0; i < inputCount; i++) {
            ConfigurableEditText editText = new ConfigurableEditText(getContext());

            editText.setSelectAllOnFocus(true);
            editText.setGravity(Gravity.CENTER);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editText.setOnEditorActionListener(this);
            editText.setPadding(0, 0, 0, 0);
            editText.setCursorVisible(false);
            // Lets the cells show the parent's drawable state, including VALID_STATE_SET.
            editText.setDuplicateParentStateEnabled(true);
            editText.setOnKeyListener(this);
            editText.addTextChangedListener(this);
            editText.setNinePatchData(cellStyleIds);
            editText.applyMapStyle(ConfigManager.getInstance().getControlMap(getConfig()));
            editText.setFilters(createLengthFilters());
            this.validationRegexp = editText.getValidationRegexp();

            addView(editText, createCellParams());

            // No spacer follows the last cell, so spare width is shared only between cells.
            if (i != inputCount - 1) {
                final View spacer = new View(getContext());
                addView(spacer, createSpacerParams());
            }
        }
    }

    private LayoutParams createCellParams() {
        return new LayoutParams(cellWidth, cellHeight);
    }

    /**
     * Zero width with weight 1 makes the spacers share equally the width left after the fixed-size
     * cells; for example, 300 px of free space with 4 cells gives three 100 px gaps.
     */
    private LayoutParams createSpacerParams() {
        final LayoutParams spacerParams = new LayoutParams(0, cellHeight);
        spacerParams.weight = 1f;
        return spacerParams;
    }

    @Override
    public boolean isReversed() {
        return reversed;
    }

    private void initFromAttributes(AttributeSet attributeSet) {
        // With no attributes, controlId and section stay null and reach getConfig as null.
        if (attributeSet != null) {
            readAttributes(getContext(), attributeSet);
        }

        final ConfigManager configManager = ConfigManager.getInstance();
        final Map controlMap = configManager.getControlMap(getConfig());

        // A hidden view gets no cells, so getPin then returns an empty string.
        if (controlMap == null || !configManager.isVisible(controlMap)) {
            setVisibility(View.GONE);
            return;
        }

        setOrientation(HORIZONTAL);
        // Clicks on the row itself, such as on a spacer, toggle the soft keyboard; a second click
        // hides it again.
        setOnClickListener(this::showKeyboard);

        // Must run before addInputCells, which uses the inputCount read here.
        applyConfiguration();

        addInputCells();
    }

    private void showKeyboard(View view) {
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private InputFilter[] createLengthFilters() {
        return new InputFilter[]{new InputFilter.LengthFilter(1)};
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.DynamicPinInput);
        try {
            this.controlId = ta.getString(R.styleable.DynamicPinInput_dpiControlId);
            this.section = ta.getString(R.styleable.DynamicPinInput_dpiSection);
            this.synchronous = ta.getBoolean(R.styleable.DynamicPinInput_dpiSynchronous, true);
            final int cellStyleArrayId = ta.getResourceId(R.styleable.DynamicPinInput_dpiCellStyle, 0);
            // Without a style array, cellStyleIds stays null and each cell receives null.
            if (cellStyleArrayId != 0) {
                this.cellStyleIds = getResources().getIntArray(cellStyleArrayId);
            }

            this.cellWidth = (int) ta.getDimension(R.styleable.DynamicPinInput_dpiCellWidth, 0);
            this.cellHeight = (int) ta.getDimension(R.styleable.DynamicPinInput_dpiCellHeight, 0);
        } finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            ta.recycle();
        }
    }

    /**
     * Runs on every cell change through onTextChanged. An empty PIN is valid only when not
     * mandatory; otherwise String.matches must match the whole PIN, and any PIN passes when there
     * is no regexp. Example: with regexp \d{4}, typing 1, 2, 3 keeps valid false, and the fourth
     * digit sends true to the listener once and refreshes the drawable state.
     */
    private void updateValidity() {
        boolean wasValid = valid;

        String currentPin = getPin();
        if (currentPin.isEmpty()) {
            valid = !mandatory;
        } else {
            valid = validationRegexp == null || currentPin.matches(validationRegexp);
        }

        // Notifies and redraws only on a transition; repeated checks with the same outcome stay
        // silent.
        if (valid != wasValid) {
            if (validationListener != null) {
                validationListener.onValidationChanged(valid);
            }
            refreshDrawableState();
        }
    }

    @Override
    public void setReversed(Boolean isReversed) {
        if (isReversed != null) {
            this.reversed = isReversed;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Focus moves relative to whichever cell holds focus, which may not be the cell whose text
        // changed. With no focused cell, nothing moves and pinListener is not called.
        final View focusedView = this.findFocus();
        if (focusedView == null || (lastEditable == s && lastLength == s.length() && s.toString().equals(lastText))) {
            return;
        }

        lastEditable = s;
        lastLength = s.length();
        lastText = s.toString();

        View nextFocus = null;
        // A filled cell passes focus right and an emptied one passes it left; spacers are plain
        // views and not focusable, so the search lands on the neighbouring cell.
        if (s.length() > 0) {
            nextFocus = focusedView.focusSearch(View.FOCUS_RIGHT);
        } else {
            nextFocus = focusedView.focusSearch(View.FOCUS_LEFT);
        }

        if (nextFocus != null) {
            nextFocus.requestFocus();
        }

        // The listener gets the joined PIN and the cell count, so an entry is complete when its
        // length equals the count; for example, "123" with 4 cells is not yet complete.
        if (pinListener != null) {
            final String enteredPin = getPin();
            pinListener.onPinEntered(enteredPin, inputCount);
        }
    }

    @Override
    public void updateErrorState() {
    }

    public PinInputView clearPin() {
        // Each setText fires the cell's watchers, so clearing re-runs the validity check, and
        // while a cell has focus afterTextChanged can move focus left.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                ((EditText) getChildAt(i)).setText("");
            }
        }
        return this;
    }

    public PinInputView focusFirstCell() {
        // Index 0 is a cell whenever any cell exists, since spacers only go between cells.
        final View firstView = getChildAt(0);
        if (firstView != null) {
            firstView.requestFocus();
        }

        return this;
    }

    /**
     * Empty cells add nothing, so gaps collapse: cells holding 1, nothing and 3 give "13".
     */
    public String getPin() {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                builder.append(((EditText) getChildAt(i)).getText().toString());
            }
        }

        return builder.toString();
    }

    @Override
    public String getKey() {
        // Fetches the control map again from the current config on each call and reads its "key"
        // entry; the map must exist for this to succeed.
        return (String) ConfigManager.getInstance().getControlMap(getConfig()).get("key");
    }

    @Nullable
    @Override
    public String getSection() {
        return this.section;
    }

    @Override
    public Object getValue() {
        return null;
    }

    public String getValidationRegexp() {
        return validationRegexp;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void applyConfiguration() {
        final Map controlMap = ConfigManager.getInstance().getControlMap(getConfig());

        if (controlMap != null) {
            // The "inputs_number" entry must be present and hold a decimal string, since
            // Integer.parseInt throws NumberFormatException otherwise. Cells already built are not
            // rebuilt, but pinListener receives the new count.
            inputCount = Integer.parseInt((String) controlMap.get("inputs_number"));
        }

        if (controlMap != null && controlMap.containsKey("mandatory")) {
            // The entry must hold a Boolean; when the key is absent, the current mandatory value
            // is kept.
            mandatory = (Boolean) controlMap.get("mandatory");
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for the single state that mergeDrawableStates may add.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (valid) {
            mergeDrawableStates(drawableState, VALID_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action on any cell is forwarded with the whole PIN; with no listener it
        // returns false, so the cell handles the action its default way.
        return this.keyboardActionListener != null && this.keyboardActionListener.onKeyboardAction(getPin(), actionId, event);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Handles Delete only on key release in a cell that is already empty. The key has nothing
        // to erase there, so focus steps back to the previous cell without clearing it.
        if (((EditText) view).getText().toString().length() == 0 && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
            final View nextFocus = view.focusSearch(View.FOCUS_LEFT);
            if (nextFocus != null) {
                nextFocus.requestFocus();
            }

            // Forgets the last edit, so the next change in the newly focused cell is not skipped
            // as a repeat.
            lastEditable = null;
            lastLength = 0;

            // Consumes the event; every other key returns false and the cell handles it.
            return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateValidity();
    }

    @Override
    public HashMap<String, String> getConfig() {
        // Builds a new map on each call from the three XML values; ConfigManager uses it to find
        // this control's map.
        HashMap<String, String> configParamsMap = new HashMap<String, String>();
        configParamsMap.put("controlId", controlId);
        configParamsMap.put("section", section);
        configParamsMap.put("synchronous", Boolean.toString(synchronous));

        return configParamsMap;
    }

    /**
     * Takes effect at the next text change, since validity is only recomputed then.
     */
    public void setIsMandatory(boolean isMandatory) {
        this.mandatory = isMandatory;
    }

    public void setOnKeyboardAction(KeyboardActionListener actionListener) {
        this.keyboardActionListener = actionListener;
    }

    public void setOnPinEnteredListener(PinEnteredListener pinEnteredListener) {
        this.pinListener = pinEnteredListener;
    }

    @Override
    public void setSection(String section) {
        // Re-applying the configuration can change inputCount and mandatory, but the existing
        // cells are kept as built.
        this.section = section;

        applyConfiguration();
    }

    @Override
    public void setValidationChangeListener(ValidationListener validationListener) {
        this.validationListener = validationListener;
    }

    /**
     * Cells are built in the constructor, so a value set here replaces the one read from the last
     * cell and is used from the next text change.
     */
    public void setValidationRegexp(String pattern) {
        this.validationRegexp = pattern;
    }
}

/*
 * Builds a horizontal row of single-character numeric cells whose joined texts form one code.
 * Attributes set the cell count and spacing; then the cells are created, and each one gets a text
 * watcher that moves focus forward and a key listener that steps back on delete. An input filter
 * on every cell admits one character into an empty cell and spreads pasted text as digits across
 * the row. The listener hears of every text change, and the keyboard hides once no cell is empty.
 */
package com.brarera.iqos.views

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.annimon.stream.Stream
import com.brarera.iqos.R
import com.brarera.iqos.viewpresenter.BasePresenter

class CodeEditText @JvmOverloads constructor(context: Context, private val attrs: AttributeSet? = null,
                                             defStyle: Int = 0, defAttrStyle: Int = 0) :
        LinearLayout(context, attrs, defStyle, defAttrStyle) {

    interface TextChangeListener {
        fun onCodeChanged()
    }

    companion object {
        const val DEFAULT_MARGIN = 12
        const val MIN_CELL_COUNT = 1
    }

    private val editTextList = ArrayList<CellEditText>()
    private var codeLength = 4
    private var marginBetweenCells = DEFAULT_MARGIN
    private var textChangeListener: TextChangeListener? = null

    /**
     * Attributes must be read first, because addCells uses codeLength and the margin; watchers
     * come last, as they link each cell to its neighbours in the list.
     */
    init {
        orientation = LinearLayout.HORIZONTAL
        readAttributes()
        addCells()
        attachWatchers()
    }

    private fun readAttributes() {
        // If the theme or an attribute is missing, the defaults of 4 cells and 12 dp spacing
        // apply; recycle in finally returns the array even when a read throws.
        val a: TypedArray? = context.theme?.obtainStyledAttributes(attrs, R.styleable.CodeEditText, 0, 0)
        try {
            codeLength = a?.getInteger(R.styleable.CodeEditText_cellCount, 4) ?: 4
            marginBetweenCells = a?.getInteger(R.styleable.CodeEditText_marginBetweenCells, DEFAULT_MARGIN)
                    ?: DEFAULT_MARGIN

        } finally {
            a?.recycle()
        }
    }

    /**
     * Cells are joined in order and empty cells add nothing, so cells "1", "", "3", "" give "13".
     */
    fun getCode(): String =
            editTextList.joinToString("") { cellText(it) }

    fun setTextChangeListener(textChangeListener: TextChangeListener) {
        this.textChangeListener = textChangeListener
    }

    fun clearCells() {
        editTextList.forEach { it.text?.clear() }
    }

    /**
     * The old cells are dropped together with their watchers before new ones are built; passing
     * the current length does nothing at all.
     */
    fun setCodeLength(cellCount: Int) {
        if (cellCount != codeLength) {
            if (editTextList.isNotEmpty()) {
                removeAllViews()
                editTextList.clear()
            }
            codeLength = cellCount
            addCells()
            attachWatchers()
            invalidate()
        }
    }

    /**
     * Each text watcher knows the next cell and each key listener knows the previous one, so the
     * last cell has no next and the first has no previous.
     */
    private fun attachWatchers() {
        for (i in 0 until editTextList.size) {
            val cellTextWatcher: CellTextWatcher =
                    if (i < editTextList.size - 1)
                        CellTextWatcher(editTextList[i], editTextList[i + 1])
                    else
                        CellTextWatcher(editTextList[i], null)

            val cellKeyListener = if (i == 0)
                CellKeyListener(editTextList[i], null)
            else
                CellKeyListener(editTextList[i], editTextList[i - 1])

            editTextList[i].addTextChangedListener(cellTextWatcher)
            editTextList[i].setOnKeyListener(cellKeyListener)
        }
    }

    inner class CellTextWatcher(private val currentView: EditText, private val nextView: EditText?) : TextWatcher {

        override fun beforeTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            // Fires on every change to any cell, including clears made by this view itself.
            textChangeListener?.onCodeChanged()
        }

        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            // Matching on the last cell's id comes first, so the null next view of the last cell
            // is never dereferenced; ids stay distinct because each cell gets a generated id.
            if (currentView.id == editTextList.last().id) {
                checkCompletion()
            } else if (text.length == 1) {
                nextView!!.requestFocus()
            }
        }
    }

    inner class CellKeyListener(private val currentView: EditText, private val previousView: EditText?)
        : OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
            return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                // Backspace in an empty cell clears the previous cell and moves focus to it, and
                // the event is consumed; on the first cell it is consumed with no effect.
                if (currentView.text.toString().isEmpty()) {
                    previousView?.text?.clear()
                    previousView?.requestFocus()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    private fun createCellView(): CellEditText {
        val editText = CellEditText(rootView.context)
        setupEditTextAttrs(editText)
        return editText
    }

    private fun createInputFilter(): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            filterInput(source, start, end, dest, dstart, dend)
        }
    }

    // Pasted text is spread over the cells as digits; a cell that already holds a character takes no more input.
    private fun filterInput(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        if (source.length > 1)
            clearCells()

        // Returning null accepts a single typed character into an empty cell, and returning ""
        // rejects any insertion into a filled cell. The same "" still lets a deletion through,
        // since a deletion replaces its range with empty text anyway.
        if (dest.length < MIN_CELL_COUNT) {
            if (source.length > 1) {
                clearCells()
                // The paste itself is dropped from this cell, because the return below is "";
                // fillCells writes the digits into the cells instead.
                fillCells(digitsOnly(source.toString()))
            } else {
                return null
            }
        }
        return ""
    }

    private fun createCellLayoutParams(): LayoutParams {
        // Equal weight 1 on every cell gives each one the same share of the row width.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f)
        // Half the spacing goes on each side, so with the default of 12, neighbouring cells sit 6
        // + 6 = 12 dp apart and the outer edges get 6 dp.
        val margin = BasePresenter.dpToPx(rootView.context, marginBetweenCells / 2)
        params.setMargins(margin, 0, margin, 0)
        return params
    }

    private fun addCells() {
        repeat(codeLength) {
            val cellEditText = createCellView()
            editTextList += cellEditText
            addView(cellEditText)
        }
    }

    // True when every cell holds an empty text.
    fun isAllEmpty(): Boolean = editTextList.all { it.text.isNullOrEmpty() }

    fun setCellNormalBackground() {
        for(cellEditText in editTextList){
            cellEditText.setBackgroundResource(R.drawable.shape_cell_normal)
        }
    }

    fun setCellFocusedBackground() {
        for(cellEditText in editTextList){
            cellEditText.setBackgroundResource(R.drawable.shape_cell_focused)
        }
    }


    private fun fillCells(code: String) {
        // Digits beyond the cell count are skipped, so "12 34 5" in four cells fills 1, 2, 3 and
        // 4.
        code.forEachIndexed { index: Int, char: Char ->
            if (index <= editTextList.size - 1) {
                // Clearing first is needed because the filter rejects input into a filled cell;
                // each set also fires the watcher, which moves focus ahead and checks completion
                // on the last cell.
                editTextList[index].setText("")
                editTextList[index].setText(char.toString())
            }
        }
    }

    private fun cellText(cell: CellEditText): String = cell.text.toString()

    /**
     * Strips every non-digit, so "12-34" becomes "1234".
     */
    private fun digitsOnly(s: String): String = s.replace(Regex("[^0-9]"), "")

    private fun checkCompletion() {
        // The keyboard hides only when no cell is empty, and this is checked only after the last
        // cell changes.
        if (!Stream.of(editTextList).anyMatch { isCellEmpty(it) }) {
            hideKeyboard()
        }
    }

    private fun setupEditTextAttrs(editText: EditText) {
        editText.id = View.generateViewId()
        editText.layoutParams = createCellLayoutParams()
        editText.gravity = Gravity.CENTER
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.setTextColor(ContextCompat.getColor(rootView.context, R.color.color021))
        editText.textSize = 16F
        editText.typeface = ResourcesCompat.getFont(rootView.context, R.font.museo_sans_rounded_700)
        editText.setBackgroundResource(R.drawable.shape_cell_normal)
        // Replaces any existing filters, so the one-character rule comes only from filterInput.
        editText.filters = arrayOf(createInputFilter())
    }

    /**
     * A null text counts as not empty here, while isAllEmpty counts it as empty.
     */
    private fun isCellEmpty(editText: CellEditText): Boolean = editText.text?.isEmpty() ?: false

    private fun hideKeyboard() {
        val imm: InputMethodManager? = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, so the keyboard hides whichever view in that window
        // has focus.
        imm?.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    inner class CellEditText : androidx.appcompat.widget.AppCompatEditText {

        constructor(context: Context) : super(context)

        constructor(context: Context, attr: AttributeSet?) : super(context, attr)

        constructor(context: Context, attr: AttributeSet?, style: Int) : super(context, attr, style)

        /**
         * Keeps the caret pinned at the end of the text. setSelection calls back here with the end
         * position, which then reaches super; the early return keeps super from seeing the
         * rejected position.
         */
        override fun onSelectionChanged(selStart: Int, selEnd: Int) {
            val text = text
            if (text != null) {
                if (selStart != text.length || selEnd != text.length) {
                    setSelection(text.length, text.length)
                    return
                }
            }
            super.onSelectionChanged(selStart, selEnd)
        }
    }

}

/*
 * Builds a vertical LinearLayout inside a ScrollView in onCreateView and keeps each child in a
 * lateinit field, so the accessors and setErrorState may only be used after onCreateView has run.
 * Before that, they throw. title and description have public getters and a private setter; the
 * rest are reached through protected accessors. setErrorState toggles only the error text against
 * the image, title and description, leaving every other view as the subclass set it.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.brarera.iqos.main.fragments.BaseFragment2
import com.google.android.material.tabs.TabLayout
import com.obdefen.support.configurable.views.ConfigurableButton
import com.obdefen.support.configurable.views.ConfigurableTextView

/**
 * Base of the advanced-diagnostics result screens: a result picture, title, description, a pager
 * of issues with its dots, up to three buttons, the charger and holder error codes (each with a
 * copy button), contact-us / find-store hints and a BLE support note.
 *
 * The app's layout for this screen is not in the resources, so the view tree is built here in
 * code, top to bottom in the order above. Subclasses reach the views through the accessors and
 * fill texts by key; everything optional starts hidden.
 */
abstract class AdvancedDiagnosticsFragment : BaseFragment2() {

    /**
     * Other classes may read it, but only onCreateView assigns it.
     */
    lateinit var title: ConfigurableTextView
        private set
    lateinit var description: ConfigurableTextView
        private set

    private lateinit var resultImage: ImageView
    private lateinit var partialDescription: ConfigurableTextView
    private lateinit var resultsPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var additionalView: ConfigurableTextView
    private lateinit var chargerErrorCodeLayout: LinearLayout
    private lateinit var chargerErrorCodeText: TextView
    private lateinit var chargerErrorCodeCopyButton: ConfigurableButton
    private lateinit var holderErrorCodeLayout: LinearLayout
    private lateinit var holderErrorCodeText: TextView
    private lateinit var holderErrorCodeCopyButton: ConfigurableButton
    private lateinit var primaryButton: ConfigurableButton
    private lateinit var secondaryButton: ConfigurableButton
    private lateinit var tertiaryButton: ConfigurableButton
    private lateinit var contactUsHint: ConfigurableTextView
    private lateinit var contactUsDivider: View
    private lateinit var findStoreHint: ConfigurableTextView
    private lateinit var findStoreDivider: View
    private lateinit var bleSupportView: ConfigurableTextView
    private lateinit var errorView: ConfigurableTextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16 times the screen density, in pixels, on all four sides: 32 px at density 2.0. The
        // cast truncates, so at density 1.3 the 20.8 becomes 20.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        // Appends a view to the column at full width and, by default, wrap-content height. It
        // returns the same view with its own type so callers can chain apply blocks.
        fun <T : View> add(view: T, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT): T {
            column.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
            return view
        }
        fun text() = add(ConfigurableTextView(context))
        fun button() = add(ConfigurableButton(context))
        // Dividers are one pixel high, since the height is passed in px, and they start GONE like
        // the hints they sit above.
        fun divider() = add(View(context), 1).apply { visibility = View.GONE }
        // Builds a horizontal row, GONE at first, with a code text that takes all free width
        // (weight 1 on width 0) and a copy button at its natural width to its right. One call
        // returns all three so they can fill three fields.
        fun errorCodeRow(): Triple<LinearLayout, TextView, ConfigurableButton> {
            val row = add(LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; visibility = View.GONE })
            val text = TextView(context)
            val copy = ConfigurableButton(context).apply { setTextByKey("ADVANCED_DIAGNOSTICS_ERROR_CODE_COPY_BUTTON") }
            row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(copy)
            return Triple(row, text, copy)
        }

        // The order of these calls is the order on screen, since each add appends to the end of
        // the column.
        resultImage = add(ImageView(context))
        title = text()
        description = text()
        partialDescription = text().apply { visibility = View.GONE }
        // The pager alone gets a fixed height of 320 dp, so 960 px at density 3.0. It and its dot
        // tabs start GONE.
        resultsPager = add(ViewPager2(context), (320 * context.resources.displayMetrics.density).toInt()).apply { visibility = View.GONE }
        tabLayout = add(TabLayout(context)).apply { visibility = View.GONE }
        additionalView = text()
        errorCodeRow().let { (row, text, copy) -> chargerErrorCodeLayout = row; chargerErrorCodeText = text; chargerErrorCodeCopyButton = copy }
        errorCodeRow().let { (row, text, copy) -> holderErrorCodeLayout = row; holderErrorCodeText = text; holderErrorCodeCopyButton = copy }
        primaryButton = button()
        secondaryButton = button()
        tertiaryButton = button()
        contactUsDivider = divider()
        // The hints and the support note get their keyed text now but stay GONE until a subclass
        // shows them; their dividers are toggled separately through their own accessors.
        contactUsHint = text().apply { visibility = View.GONE; setTextByKey("ADVANCED_DIAGNOSTICS_CONTACT_US_HINT") }
        findStoreDivider = divider()
        findStoreHint = text().apply { visibility = View.GONE; setTextByKey("ADVANCED_DIAGNOSTICS_FIND_STORE_HINT") }
        bleSupportView = text().apply { visibility = View.GONE; setTextByKey("ADVANCED_DIAGNOSTICS_BLE_SUPPORT") }
        // errorView has no accessor, so only setErrorState shows or hides it.
        errorView = text().apply { visibility = View.GONE; setTextByKey("ADVANCED_DIAGNOSTICS_ERROR") }

        // A ScrollView takes a single child, so the whole column goes in as one and long results
        // scroll rather than being cut off.
        return ScrollView(context).apply { addView(column) }
    }

    /** true shows the generic error text and hides the result content; false the reverse. */
    protected fun setErrorState(isError: Boolean) {
        // Buttons, pager, tabs, error-code rows and hints keep whatever visibility they had, so a
        // subclass must hide them itself for a clean error screen.
        errorView.visibility = if (isError) View.VISIBLE else View.GONE
        val content = if (isError) View.GONE else View.VISIBLE
        resultImage.visibility = content
        title.visibility = content
        description.visibility = content
    }

    /**
     * Each accessor returns the view made in onCreateView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    protected fun resultImage(): ImageView = resultImage
    protected fun partialDescription(): ConfigurableTextView = partialDescription
    protected fun resultsPager(): ViewPager2 = resultsPager
    protected fun tabLayout(): TabLayout = tabLayout
    protected fun additionalView(): ConfigurableTextView = additionalView
    protected fun chargerErrorCodeLayout(): LinearLayout = chargerErrorCodeLayout
    protected fun chargerErrorCodeText(): TextView = chargerErrorCodeText
    protected fun chargerErrorCodeCopyButton(): ConfigurableButton = chargerErrorCodeCopyButton
    protected fun holderErrorCodeLayout(): LinearLayout = holderErrorCodeLayout
    protected fun holderErrorCodeText(): TextView = holderErrorCodeText
    protected fun holderErrorCodeCopyButton(): ConfigurableButton = holderErrorCodeCopyButton
    protected fun primaryButton(): ConfigurableButton = primaryButton
    protected fun secondaryButton(): ConfigurableButton = secondaryButton
    protected fun tertiaryButton(): ConfigurableButton = tertiaryButton
    protected fun contactUsHint(): ConfigurableTextView = contactUsHint
    protected fun contactUsDivider(): View = contactUsDivider
    protected fun findStoreHint(): ConfigurableTextView = findStoreHint
    protected fun findStoreDivider(): View = findStoreDivider
    protected fun bleSupportView(): ConfigurableTextView = bleSupportView
}

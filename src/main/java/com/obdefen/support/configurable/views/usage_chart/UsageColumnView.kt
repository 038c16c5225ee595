package com.obdefen.support.configurable.views.usage_chart

import com.brarera.iqos.R

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.brarera.iqos.helpers.animation.ViewSizeAnimation

/**
 * <h1>UsageColumnView class</h1> The view that represents a data value and the corresponding
 * horizontal bar for comparison with other values. Meant to be used in a collection of other UsageColumnViews.
 */
class UsageColumnView @JvmOverloads constructor(
    context: Context,
    highlighted: Boolean = false,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val valueText: TextView
    private val barView: View
    private val titleText: ConfigurableTextView
    private var highlighted: Boolean = false
    private var pendingBarAnimation: Runnable? = null
    private var extraDescriptionVisible: Boolean = false

    init {
        View.inflate(context, R.layout.view_usage_chart_column, this)
        valueText = findViewById(R.id.tvData)
        barView = findViewById(R.id.viewBar)
        titleText = findViewById(R.id.tvName)
        // Fixed at construction; setColumnValue reapplies this style on every call.
        this.highlighted = highlighted
        setStyle(highlighted)
    }

    /**
     * Same truncating conversion as the top-level dpToPx.
     */
    fun dpToPx(dp: Int): Int {
        return if (context != null) {
            val scale = context.resources.displayMetrics.density
            (dp * scale).toInt()
        } else
            dp
    }

    private fun computeBarOffset(parentWidth: Float, availableWidthPercentage: Float): Int {

        // A fraction of 0 or -3 maps straight to a target of -3 instead of a computed width.
        if (availableWidthPercentage == -3f || availableWidthPercentage == 0f) {
            return -3
        }

        // The bar leaves room for the value text: with parentWidth 400, fraction 0.5 and text 60
        // px wide, the target is 140 px. It goes negative if the text is wider.
        return (parentWidth * availableWidthPercentage - valueText.width).toInt()
    }

    private fun createBarAnimation(barSize: Int): Animation {
        val animation = ViewSizeAnimation(this, barView, barSize.toFloat(), barView.height.toFloat())
        animation.setDuration(300L)
        return animation
    }

    private fun animateBar(availableWidthPercentage: Float) {
        // Stops any running bar animation before starting the new one.
        barView.clearAnimation()
        // Reads this view's measured width, so it must run after layout.
        val barOffset = computeBarOffset(measuredWidth.toFloat(), availableWidthPercentage)
        barView.startAnimation(createBarAnimation(barOffset))
    }

    private fun setStyle(highlighted: Boolean) {

        // Only the highlighted style is applied; false leaves the inflated defaults, so this never
        // removes a highlight.
        if (highlighted) {
            barView.setBackgroundResource(R.drawable.usage_bar_highlighted)
            valueText.setBackgroundResource(R.drawable.usage_bubble_highlighted)
            valueText.setTextColor(ContextCompat.getColor(context, R.color.iqos_silver_blue))
        }
    }

    /**
     * Convenience method which orchestrates all necessary actions for having this column drawn
     * properly.
     *
     * @param title                     A label for the column
     * @param value                     A numeric quantity that acts as the value for the column
     * @param availableWidthPercentage  The fraction of the total available width that this column
     * will occupy
     * @param extraDescriptionVisible   If true, the value and the bar are shown disabled.
     * If false, they are enabled as per normal usage
     */
    fun bindColumn(
        title: String,
        value: Int,
        availableWidthPercentage: Float,
        extraDescriptionVisible: Boolean
    ) {
        // Order matters: setColumnValue runs after this and, for a highlighted column, its
        // setStyle replaces the granite text color.
        setExtraDescriptionVisible(extraDescriptionVisible)
        setTitle(title)
        setColumnValue(value)

        //Ensure the bar is animated once the UI is correctly rendered
        pendingBarAnimation =
            Runnable { animateBar(availableWidthPercentage) }
        // Posted so animateBar runs after layout, when measuredWidth and the value text width are
        // known.
        post(pendingBarAnimation)
    }

    /**
     * Sets the size of the dynamic bar component relative its container's width. Should be a fraction
     * between 0 and 1
     *
     * @param availableWidthPercentage The fraction of the total available width that will be used by
     * this column's dynamic bar component
     */
    fun setBaseLineSizes(availableWidthPercentage: Float) {
        //In case this gets bound more than once, make sure to cancel any pending invocations
        if (pendingBarAnimation != null) {
            this.removeCallbacks(pendingBarAnimation)
        }

        //Enqueue a new invocation
        pendingBarAnimation = Runnable { animateBar(availableWidthPercentage) }
        post(pendingBarAnimation)
    }

    /**
     * Sets the value for this column
     */
    fun setColumnValue(value: Int) {
        valueText.text = value.toString()
        // Reapplies the highlighted text color, overriding the granite color for a disabled
        // highlighted column.
        setStyle(highlighted)
    }

    /**
     * When set to true, this disables the value and the bar of the current column and greys out
     * the value text. When set to false, it will re-enable them.
     * @param extraDescriptionVisible   On/Off extra description
     */
    fun setExtraDescriptionVisible(extraDescriptionVisible: Boolean) {
        this.extraDescriptionVisible = extraDescriptionVisible
        valueText.isEnabled = !extraDescriptionVisible
        barView.isEnabled = !extraDescriptionVisible

        // Re-enabling does not restore the earlier text color; only the disabled case sets one.
        if (!valueText.isEnabled) {
            valueText.setTextColor(ContextCompat.getColor(context, R.color.granite))
        }
    }

    /**
     * Sets a title for this column
     */
    fun setTitle(title: String) {
        titleText.setTextSaveStyle(title)
    }
}

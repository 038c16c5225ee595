/*
 * Custom view that draws a half-ring gauge: a track arc, a progress arc filled over a percentage
 * of the half circle, and an optional radial dashed marker with a label. Setters clamp percentages
 * to 0..100 and call invalidate, and onDraw recomputes all geometry from the current size on each
 * pass. In right-to-left layouts the arcs start at the right and sweep counterclockwise, so every
 * percentage maps to the mirrored angle. The label sits either at the marker's outer end or at its
 * own percentage along the ring.
 */
package com.brarera.iqos.main.fragments.experience_insight.result_screen

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.brarera.iqos.R
import com.brarera.iqos.main.application.IQOSApplication
import kotlin.math.cos
import kotlin.math.sin

class SemiCircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Arc thickness in pixels; declared before the paints because their initializers read it.
     */
    private var strokeWidth = dpToPx(24f)
    private val primaryTextSize = dpToPx(14f)
    private val secondaryTextSize = dpToPx(12f)

    private var wantedText = ""
    private var secondAboveWantedText = ""
    /**
     * Progress, marker and label positions are percentages of the half circle, 0..100, set only
     * through the clamping setters.
     */
    private var progress = 0
    private var wantedTextPosition = 0
    private var wantedLinePosition = 0

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.stix_white)
        style = Paint.Style.STROKE
        strokeWidth = this@SemiCircularProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.stix_gray95)
        style = Paint.Style.STROKE
        strokeWidth = this@SemiCircularProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    private val dashedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.stix_white_80)
            style = Paint.Style.STROKE
            strokeWidth = dpToPx(1.5f)
            pathEffect = DashPathEffect(floatArrayOf(dpToPx(2f), dpToPx(2f)), 0f)
        }

    private val wantedTextPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.stix_primary)
        textSize = primaryTextSize
        isAntiAlias = true
        typeface = ResourcesCompat.getFont(rootView.context, R.font.ggsans_medium)
    }

    private val secondaryTextPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.stix_primary)
        textSize = secondaryTextSize
        isAntiAlias = true
        typeface = ResourcesCompat.getFont(rootView.context, R.font.ggsans_regular)
    }

    /**
     * Converts density-independent pixels using the display density; at density 2.0, 24dp gives
     * 48px.
     */
    fun dpToPx(dp: Float): Float {
        val density = context.resources.displayMetrics.density
        return dp * density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val horizontalPadding = dpToPx(32f)

        // Usable width after 32dp of padding on each side; the arc spans only this band.
        val width = width - horizontalPadding * 2
        val height = height
        // Example: a 400px-wide view at density 2 leaves 272px, so the radius is 136 minus the
        // 48px stroke, which gives 88px.
        val radius = (width / 2) - strokeWidth

        val rtl = IQOSApplication.isRtl()

        // Canvas angles run clockwise from 3 o'clock. LTR starts at the left (180°) and sweeps
        // clockwise over the top; RTL starts at the right (0°) and sweeps the other way.
        val startAngle = if (rtl) 0f else 180f
        val sweepSign = if (rtl) -1f else 1f // RTL = counterclockwise, LTR = clockwise

        val arcWidth = width - strokeWidth
        // Adding radius to the view height puts the oval's center at (height + radius) / 2, the
        // same centerY the marker uses below.
        val arcHeight = height + radius - strokeWidth

        val left = strokeWidth / 2 + horizontalPadding
        val top = strokeWidth / 2
        val right = left + arcWidth
        val bottom = top + arcHeight


        canvas.drawArc(
            left, top,
            right, bottom,
            startAngle, 180f * sweepSign,
            false, backgroundPaint
        )

        // Percent to degrees: 50 gives 90°, so LTR sweeps from 180° to 270° (top center) and RTL
        // from 0° back to -90°, the same point.
        val progressAngle = (progress * 180f / 100f) * sweepSign
        canvas.drawArc(
            left, top,
            right, bottom,
            startAngle, progressAngle,
            false, progressPaint
        )

        // A marker position of 0 hides both the marker and its label.
        if (wantedLinePosition > 0) {
            val centerX = this.width / 2
            val centerY = (height + radius) / 2
            val angle = (startAngle + (wantedLinePosition * 180f / 100f) * sweepSign)
            val radian = Math.toRadians(angle.toDouble())

            // The marker starts on the circle of this radius and runs outward by one stroke width
            // along the same angle.
            val startX = (centerX + radius * cos(radian)).toFloat()
            val startY = (centerY + radius * sin(radian)).toFloat()

            val stopX = (startX + strokeWidth * cos(radian)).toFloat()
            val stopY = (startY + strokeWidth * sin(radian)).toFloat()

            // A marker that progress has not reached is drawn in the primary color; once progress
            // meets or passes it, it turns pale white.
            if (progress < wantedLinePosition) {
                dashedPaint.color = ContextCompat.getColor(context, R.color.stix_primary)
            } else {
                dashedPaint.color = ContextCompat.getColor(context, R.color.stix_white_80)
            }
            canvas.drawLine(startX, startY, stopX, stopY, dashedPaint)
            if(wantedText.isNotEmpty()) {
                // A label position of 0 attaches the label to the marker's outer end; any other
                // value places it at its own angle.
                if (wantedTextPosition == 0) {
                    drawWantedText(rtl, stopX, stopY, canvas, wantedLinePosition)
                } else {
                    positionWantedText(rtl, radius, startAngle, canvas)
                }
            }
        }
    }

    private fun positionWantedText(
        rtl: Boolean,
        radius: Float,
        startAngle: Float,
        canvas: Canvas
    ) {
        val direction = if (rtl) -1 else 1
        // Same percent-to-angle mapping as the marker: 25 in LTR gives 180 + 45 = 225°.
        val angle = (startAngle + (direction * 180 * wantedTextPosition / 100f))

        // These locals shadow the view's size and hold the circle center, matching the center the
        // marker uses.
        val width = width / 2
        val height = (height + radius) / 2
        val radian = Math.toRadians(angle.toDouble())

        val startXPoint = (width + radius * cos(radian)).toFloat()
        val startYPoint = (height + radius * sin(radian)).toFloat()

        val x = (startXPoint + strokeWidth * cos(radian)).toFloat()
        val y = (startYPoint + strokeWidth * sin(radian)).toFloat()

        drawWantedText(rtl, x, y, canvas, wantedTextPosition)
    }

    private fun drawWantedText(rtl: Boolean, x: Float, y: Float, canvas: Canvas, position: Int) {
        val textWidthP = wantedTextPaint.measureText(wantedText)
        val xPos =
            if ((position >= 50 && !rtl) || (position < 50 && rtl)) {
                x
            } else {
                x - textWidthP
            }
        // With a second line, the main text drops to the smaller secondary paint. The second line
        // uses the larger paint and sits above it, centered by half the width difference. It rises
        // 1.5 times the gap from wantedTextPaint's bottom to progressPaint's top.
        if (secondAboveWantedText.isNotEmpty()) {
            canvas.drawText(wantedText, xPos, y, secondaryTextPaint)

            val heightDiff =
                wantedTextPaint.fontMetrics.bottom - progressPaint.fontMetrics.top
            val textWidth = wantedTextPaint.measureText(secondAboveWantedText)
            val textWidthBelow = secondaryTextPaint.measureText(wantedText)
            canvas.drawText(
                secondAboveWantedText,
                xPos + (textWidthBelow - textWidth) / 2,
                y - (heightDiff * 1.5).toInt(),
                wantedTextPaint
            )
        } else {
            canvas.drawText(wantedText, xPos, y, wantedTextPaint)
        }
    }

    /**
     * Recolors only the track arc with a color int; this override leaves the view's own background
     * unchanged.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    /**
     * Out-of-range values are clamped: 120 becomes 100 and -5 becomes 0.
     */
    fun setProgress(value: Int) {
        progress = value.coerceIn(0, 100)
        invalidate()
    }

    fun setWantedLinePosition(value: Int) {
        wantedLinePosition = value.coerceIn(0, 100)
        invalidate()
    }

    fun setWantedTextPosition(value: Int) {
        wantedTextPosition = value.coerceIn(0, 100)
        invalidate()
    }

    fun setWantedText(wantedText: String) {
        this.wantedText = wantedText
        invalidate()
    }

    fun setSecondTextAboveWanted(secondAboveWantedText: String) {
        this.secondAboveWantedText = secondAboveWantedText
        invalidate()
    }

    /**
     * Takes a color resource id resolved through ContextCompat, unlike setBackgroundColor, which
     * takes a resolved color.
     */
    fun setProgressPaint(color: Int) {
        progressPaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }
}

/*
 * Draws up to four concentric rings, each a 270-degree track with a filled arc whose length shows
 * one entity's value relative to the largest value, plus a label, an optional info icon and an
 * optional marker circle showing the value. setEntities turns each value into a 0–100 progress,
 * either at once or through a one-second animator, and invalidates the view. onDraw lays out the
 * center and radii from the current size, stores the canvas, then calls the drawing helpers ring
 * by ring. drawLabelAndIcon records icon touch rectangles in clickableAreas, which onTouchEvent
 * checks on ACTION_DOWN before calling the listener.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.usage

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.brarera.iqos.R
import com.brarera.iqos.main.application.IQOSApplication
import kotlin.math.cos
import kotlin.math.sin

class MultiCircularGraphView : View {
    constructor(context: Context) : super(context)
    /**
     * Property initializers run before this body, so the paints were built with ringWidth 0; their
     * stroke widths must be set again here once the attribute is read.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.MultiCircularGraphView)
        try {
            ringWidth = attributes.getDimension(R.styleable.MultiCircularGraphView_ringWidth, 0f)
            ringDistance = attributes.getDimension(R.styleable.MultiCircularGraphView_ringDistance, 0f)
            showValueCircles =
                attributes.getBoolean(R.styleable.MultiCircularGraphView_showValueCircles, false)

            defaultPaint.strokeWidth = ringWidth
            progressPaint.strokeWidth = ringWidth
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Neither this constructor nor the one-argument one reads styled attributes, so ringWidth and
     * ringDistance stay 0 and showValueCircles stays false.
     */
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Assigned at the start of each onDraw; the drawing helpers read it and would throw if called
     * before the first draw.
     */
    private lateinit var canvas: Canvas
    var infoIconClickListener: InfoIconClickListener? = null

    private var centerX = 0f
    private var centerY = 0f
    private var maxRadius = 0f
    private var sweepAngle: Float = 0f
    private var maxLabelWidth: Float = 0f

    private val isRtl = IQOSApplication.isRtl()
    private var entities = arrayListOf<MultiCircularGraphEntity>()

    // Track clickable areas and their locations
    private val clickableAreas = mutableMapOf<Rect, InfoIconType>()

    /* Const values */
    private val emptySpacePercent = 25
    /**
     * Entities beyond the fourth are never drawn.
     */
    private val ringsCount = 4
    private val animationDuration = 1_000L
    private val infoIcon =
        BitmapFactory.decodeResource(this.resources, R.drawable.ic_question_mark_navy)
    private val infoIconSize = dpToPx(16).toInt()
    private val labelMargin = dpToPx(18)
    private val progressTextSize = dpToPx(16)
    /**
     * Same size as single-digit text, so only values of three or more characters shrink.
     */
    private val progressTextSizeTwoDigits = dpToPx(16)
    private val progressTextSizeThreeDigits = dpToPx(12)
    private val progressTextSizeFourPlusDigits = dpToPx(10)
    /**
     * Canvas angles run clockwise from 3 o'clock, so LTR starts at 12 o'clock and leaves the gap
     * in the upper-left quadrant where labels go; RTL starts at 3 o'clock, leaving the gap
     * upper-right.
     */
    private val startAngle = if (isRtl) 0f else -90f
    /**
     * Used with cos and a subtracted sin, i.e. counterclockwise with y up; 90 is 12 o'clock,
     * matching startAngle for each direction.
     */
    private val progressTextStart = if (isRtl) 0f else 90f

    /* Custom defined - readonly */
    private var ringWidth = 0f
    private var ringDistance = 0f
    private var showValueCircles = false

    /* Paints */
    private val defaultPaint: Paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.paleGrey40)
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        isAntiAlias = true
    }
    private val progressPaint: Paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.teal)
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        isAntiAlias = true
    }
    private val circlePaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.nbwTvTextSecondary)
        isAntiAlias = true
    }
    private val labelPaint: Paint = Paint().apply {
        this.color = ContextCompat.getColor(context, R.color.nbwTvTextSecondary)
        textSize = dpToPx(12)
        typeface =
            ResourcesCompat.getFont(this@MultiCircularGraphView.rootView.context, R.font.graph_label_font)
        isAntiAlias = true
    }
    private val progressTextPaint: Paint = Paint().apply {
        this.color = ContextCompat.getColor(context, R.color.denim)
        textSize = progressTextSize
        isAntiAlias = true
        typeface =
            ResourcesCompat.getFont(this@MultiCircularGraphView.rootView.context, R.font.graph_progress_font)
    }

    /**
     * Sets entities of graph
     */
    fun setEntities(entities: ArrayList<MultiCircularGraphEntity>, withAnimation: Boolean) {
        this.entities = entities
        clickableAreas.clear()
        // maxOf throws on an empty list, so at least one entity is required. Example: values 30
        // and 120 give progress 25 and 100; a maximum of 0 gives every entity 0.
        val maxValue = entities.maxOf { it.value }
        this.entities.forEach { entity ->
            val progressValue = if (maxValue == 0) {
                maxValue.toFloat()
            } else {
                (entity.value / maxValue.toFloat()) * 100
            }
            if (withAnimation) {
                // Each entity gets its own animator; every frame writes its progress and redraws.
                val animator = ValueAnimator.ofFloat(0f, progressValue)
                animator.interpolator = DecelerateInterpolator()
                animator.duration = animationDuration
                animator.addUpdateListener { valueAnimator ->
                    entity.progress = valueAnimator.animatedValue as Float
                    invalidate()
                }
                animator.start()
            } else {
                entity.progress = progressValue
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.canvas = canvas
        // Simplifies to width / 2; e.g. width 300, ringWidth 20 gives 140 + 10 = 150.
        centerX = (width.toFloat() - ringWidth) / 2 + ringWidth / 2
        centerY = (height.toFloat() - ringWidth) / 2 + ringWidth / 2
        // Half the stroke lies outside the radius, so subtracting ringWidth keeps it inside the
        // view: 300x200 with ringWidth 20 gives 90, and the stroke reaches 100.
        maxRadius = minOf(width - ringWidth, height - ringWidth) / 2.0f

        // 360 - 9000 / 100 = 270 degrees, leaving a 90-degree gap.
        sweepAngle = 360f - emptySpacePercent * 360 / 100

        for (i in 0 until ringsCount) {
            // Each ring steps inward by ringWidth + ringDistance; maxRadius 90, ringWidth 20,
            // distance 10 gives 90, 60, 30, 0.
            val radius = maxRadius - i * (ringWidth + ringDistance)

            drawBaseRing(radius)

            if (entities.size > i) {
                // Progress 50 of a 270-degree sweep gives 135 degrees.
                val progressAngle = entities[i].progress / 100 * sweepAngle

                drawProgressArc(radius, progressAngle)
                drawLabelAndIcon(i, radius)
                if (showValueCircles) drawProgressMarker(i, radius, progressAngle)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            val x = it.x
            val y = it.y

            // Only the down event is checked; returning false elsewhere leaves the rest of the
            // gesture to other views.
            if (event.action == MotionEvent.ACTION_DOWN) {
                clickableAreas.forEach { (rect, iconType) ->
                    if (rect.contains(x.toInt(), y.toInt())) {
                        infoIconClickListener?.onInfoIconClick(iconType)
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun dpToPx(dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        )
    }

    private fun drawBaseRing(radius: Float) {
        canvas.drawArc(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            startAngle,
            sweepAngle,
            false,
            defaultPaint
        )
    }

    private fun drawProgressArc(radius: Float, progressAngle: Float) {
        // Draw the progress arc
        canvas.drawArc(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            startAngle,
            progressAngle,
            false,
            progressPaint
        )
    }

    private fun drawLabelAndIcon(entityIndex: Int, radius: Float) {
        entities[entityIndex].label?.let { label ->
            maxLabelWidth = entities.maxOf { labelPaint.measureText(it.label.orEmpty()) }

            val textBounds = Rect()
            labelPaint.getTextBounds(label, 0, label.length, textBounds)
            // With ringWidth 20 and text height 10 the offset is 5, and labelY below becomes ring
            // center + 5, so the text is centered vertically on the ring stroke.
            val labelVerticalOffset = (ringWidth - textBounds.height()) / 2

            val labelX = if (isRtl) {
                centerX + labelMargin
            } else {
                // Reduces to centerX - textWidth - labelMargin: the label ends labelMargin left of
                // center, in the gap. In RTL it starts labelMargin right of center instead.
                centerX - maxLabelWidth + (maxLabelWidth - textBounds.width()) - labelMargin
            }

            val labelY = centerY - radius + (ringWidth / 2) - labelVerticalOffset

            canvas.drawText(label, labelX, labelY, labelPaint)

            if (entities[entityIndex].infoIconType != InfoIconType.NONE) {
                // Despite its name this is an x coordinate: the icon's right edge in LTR, or its
                // left edge in RTL, just past the widest label.
                val iconTopOffset = if (isRtl) centerX + maxLabelWidth + labelMargin
                else centerX - maxLabelWidth - labelMargin

                val iconRect = if (isRtl) {
                    Rect(
                        iconTopOffset.toInt(),
                        labelY.toInt() - infoIconSize + dpToPx(3).toInt(),
                        infoIconSize + iconTopOffset.toInt(),
                        (labelY).toInt() + dpToPx(3).toInt()
                    )
                } else {
                    // The icon's bottom sits 3dp below the text baseline, and it is infoIconSize
                    // tall.
                    Rect(
                        iconTopOffset.toInt() - infoIconSize,
                        labelY.toInt() - infoIconSize + dpToPx(3).toInt(),
                        iconTopOffset.toInt(),
                        labelY.toInt() + dpToPx(3).toInt()
                    )
                }

                // A null source rect scales the whole bitmap into iconRect.
                canvas.drawBitmap(infoIcon, null, iconRect, Paint())

                // Expand clickable area slightly for better touch detection
                val touchPadding = dpToPx(4).toInt()
                // 4dp on each side turns the 16dp icon into a 24dp square target.
                val clickableRect = Rect(
                    iconRect.left - touchPadding,
                    iconRect.top - touchPadding,
                    iconRect.right + touchPadding,
                    iconRect.bottom + touchPadding
                )

                // Store the clickable area with its corresponding icon type
                clickableAreas[clickableRect] = entities[entityIndex].infoIconType
            }
        }
    }

    private fun drawProgressMarker(entityIndex: Int, radius: Float, progressAngle: Float) {
        // At progressAngle 270 in LTR the angle is 90 - 270 = -180, so cos is -1 and sin 0,
        // placing the marker at 9 o'clock, where the arc ends.
        val circleX =
            centerX + cos(Math.toRadians(progressTextStart - progressAngle.toDouble())).toFloat() * radius
        val circleY =
            centerY - radius * sin(Math.toRadians(progressTextStart - progressAngle.toDouble())).toFloat()
        // Diameter equals ringWidth, so the marker covers the arc's rounded end.
        canvas.drawCircle(circleX, circleY, (ringWidth / 2), circlePaint)

        val text = entities[entityIndex].value.toString()
        progressTextPaint.textSize = when (text.length) {
            1 -> progressTextSize
            2 -> progressTextSizeTwoDigits
            3 -> progressTextSizeThreeDigits
            else -> progressTextSizeFourPlusDigits
        }
        val textWidth: Float = progressTextPaint.measureText(text)

        // Adjust position to center the text in the circle (center of the marker)
        val x = circleX - textWidth / 2
        // Ascent is negative and descent positive, so half their sum is the glyph midpoint's
        // offset from the baseline; subtracting it centers the text on circleY.
        val y =
            circleY - (progressTextPaint.descent() + progressTextPaint.ascent()) / 2

        canvas.drawText(text, x, y, progressTextPaint)
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the context.
     */
    fun setProgressColor(@ColorRes color: Int) {
        progressPaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    /**
     * progress holds the 0–100 share of the largest value; setEntities or its animator writes it
     * and onDraw reads it.
     */
    data class MultiCircularGraphEntity(
        val label: String? = null,
        val value: Int,
        var progress: Float = 0f,
        val infoIconType: InfoIconType = InfoIconType.NONE
    )

    enum class InfoIconType {
        /**
         * NONE draws no icon and registers no touch area.
         */
        FLAT_BATTERY, NO_DATA_YET, NONE
    }

    // Callback interface for handling clicks on info icons
    interface InfoIconClickListener {
        fun onInfoIconClick(infoIconType: InfoIconType)
    }

}

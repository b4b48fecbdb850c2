package com.solnebex.music8d.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Rotary knob for the bass and virtualizer strengths. Progress runs from 0 to 40, which the
 * service scales by 25 onto the effects' 0..1000. It is drawn as an arc open at the bottom, with
 * the progress in the gap, and dragging round the knob sets the progress while it can change.
 */
class CrollerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnCrollerChangeListener {
        fun onProgressChanged(croller: CrollerView, progress: Int)
        fun onStartTrackingTouch(croller: CrollerView)
        fun onStopTrackingTouch(croller: CrollerView)
    }

    private val max = 40
    private var progress = 0
    private var canChange = true
    private var listener: OnCrollerChangeListener? = null

    private val density = resources.displayMetrics.density
    private val backCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val secondaryPaint = arcPaint(Color.WHITE)
    private val primaryPaint = arcPaint(Color.BLUE)
    private val indicatorPaint = arcPaint(Color.BLUE)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 14 * density
    }
    private val arc = RectF()

    private fun arcPaint(paintColor: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = paintColor
        style = Paint.Style.STROKE
        strokeWidth = 4 * density
        strokeCap = Paint.Cap.ROUND
    }

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    /** While false, touches leave the progress alone. */
    fun setCanChange(canChange: Boolean) {
        this.canChange = canChange
    }

    fun setOnCrollerChangeListener(listener: OnCrollerChangeListener?) {
        this.listener = listener
    }

    fun setBackCircleColor(color: Int) {
        backCirclePaint.color = color
        invalidate()
    }

    fun setProgressPrimaryColor(color: Int) {
        primaryPaint.color = color
        invalidate()
    }

    fun setProgressSecondaryColor(color: Int) {
        secondaryPaint.color = color
        invalidate()
    }

    fun setIndicatorColor(color: Int) {
        indicatorPaint.color = color
        invalidate()
    }

    fun setLabelColor(color: Int) {
        labelPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(width, height) / 2f - secondaryPaint.strokeWidth
        if (radius <= 0) return
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius)
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE, false, secondaryPaint)
        val sweep = SWEEP_ANGLE * progress / max
        canvas.drawArc(arc, START_ANGLE, sweep, false, primaryPaint)
        val knobRadius = radius * 0.75f
        canvas.drawCircle(cx, cy, knobRadius, backCirclePaint)
        // The indicator points from the knob's centre towards the progress end of the arc.
        val angle = Math.toRadians((START_ANGLE + sweep).toDouble())
        canvas.drawLine(
            cx + (cos(angle) * knobRadius * 0.4).toFloat(), cy + (sin(angle) * knobRadius * 0.4).toFloat(),
            cx + (cos(angle) * knobRadius * 0.9).toFloat(), cy + (sin(angle) * knobRadius * 0.9).toFloat(),
            indicatorPaint
        )
        canvas.drawText(progress.toString(), cx, cy + radius, labelPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canChange) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this)
                moveTo(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> moveTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onStopTrackingTouch(this)
        }
        return true
    }

    /** Sets the progress from the angle of (x, y) round the centre; the gap at the bottom is ignored. */
    private fun moveTo(x: Float, y: Float) {
        val angle = Math.toDegrees(atan2((y - height / 2f).toDouble(), (x - width / 2f).toDouble()))
        val fromStart = (angle - START_ANGLE + 720) % 360
        if (fromStart > SWEEP_ANGLE) return
        val newProgress = (fromStart / SWEEP_ANGLE * max).roundToInt()
        if (newProgress != progress) {
            progress = newProgress
            invalidate()
            listener?.onProgressChanged(this, progress)
        }
    }

    private companion object {
        /** The arc starts at the lower left (clockwise from 3 o'clock) and runs 300 degrees. */
        const val START_ANGLE = 120f
        const val SWEEP_ANGLE = 300f
    }
}

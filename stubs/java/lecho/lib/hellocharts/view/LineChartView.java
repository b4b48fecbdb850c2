// Stand-in for hellocharts' lecho.lib.hellocharts.view.LineChartView in the modified form the app's
// equalizer uses (the published hellocharts 1.5.8 lacks setWithView, setHeghtView,
// setListenerSeekbar, setEnabledQualizer and the nested listener "a"). It draws the lines of its
// LineChartData on the current viewport with the bottom and left axes, animates points to the
// targets set on them, and reports touches that move a point up or down to the listener "a".
// There is no zoom or scroll gesture (the equalizer turns zoom off).
package lecho.lib.hellocharts.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;

public class LineChartView extends View {

    /**
     * Touches on the chart. A touch takes the point nearest to it horizontally: g when it starts;
     * b with the level under the finger when it starts away from the point; a for each move, with
     * the upward movement in pixels on a chart heghtView pixels tall; c when it ends.
     */
    public interface a {
        void a(int lineIndex, int pointIndex, PointValue point, float newTop);

        void b(int lineIndex, int pointIndex, PointValue point, float newTop);

        void c(int pointIndex);

        void g(int pointIndex);
    }

    private static final long DEFAULT_ANIMATION_DURATION = 500;

    private final float pointRadius = dp(5);
    private final float padding = dp(20);
    private final float touchRadius = dp(24);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelBackgroundPaint = new Paint();
    private final Path path = new Path();
    private final RectF content = new RectF();

    private LineChartData data;
    private Viewport maximumViewport;
    private Viewport currentViewport;
    private boolean viewportCalculationEnabled = true;
    private int withView;
    private float heghtView;
    private a listener;
    private boolean enabledQualizer = true;
    private ValueAnimator animator;
    private int touchedLineIndex;
    private int touchedPointIndex = -1;
    private float lastTouchY;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(3));
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        axisPaint.setStrokeWidth(dp(1));
        axisPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setLineChartData(LineChartData data) {
        this.data = data;
        if (viewportCalculationEnabled) calculateViewport();
        invalidate();
    }

    /** Fits the maximum and current viewports to the points. */
    private void calculateViewport() {
        Viewport v = null;
        for (Line line : data.getLines()) {
            for (PointValue p : line.getValues()) {
                if (v == null) {
                    v = new Viewport(p.getX(), p.getY(), p.getX(), p.getY());
                } else {
                    v.left = Math.min(v.left, p.getX());
                    v.right = Math.max(v.right, p.getX());
                    v.top = Math.max(v.top, p.getY());
                    v.bottom = Math.min(v.bottom, p.getY());
                }
            }
        }
        if (v != null) {
            maximumViewport = v;
            currentViewport = new Viewport(v.left, v.top, v.right, v.bottom);
        }
    }

    public void setViewportCalculationEnabled(boolean enabled) {
        viewportCalculationEnabled = enabled;
    }

    public void setMaximumViewport(Viewport v) {
        maximumViewport = new Viewport(v.left, v.top, v.right, v.bottom);
    }

    /** Shows v, kept inside the maximum viewport. */
    public void setCurrentViewport(Viewport v) {
        Viewport max = maximumViewport;
        currentViewport = max == null ? new Viewport(v.left, v.top, v.right, v.bottom)
                : new Viewport(Math.max(v.left, max.left), Math.min(v.top, max.top),
                        Math.min(v.right, max.right), Math.max(v.bottom, max.bottom));
        invalidate();
    }

    /** Kept for the caller; the stand-in has no zoom gesture. */
    public void setZoomType(ZoomType zoomType) {
    }

    /** Kept for the caller; the stand-in has no zoom gesture, as if always disabled. */
    public void setZoomEnabled(boolean enabled) {
    }

    /** Width in pixels of the area the chart is drawn in. */
    public void setWithView(int width) {
        withView = width;
        invalidate();
    }

    /** Height in pixels of the area the chart is drawn in; drags are reported on this scale. */
    public void setHeghtView(float height) {
        heghtView = height;
        invalidate();
    }

    public void setListenerSeekbar(a listener) {
        this.listener = listener;
    }

    /** While false, touches move no point. */
    public void setEnabledQualizer(boolean enabled) {
        enabledQualizer = enabled;
    }

    public void startDataAnimation() {
        startDataAnimation(DEFAULT_ANIMATION_DURATION);
    }

    /** Moves every point from where it stands to its target over duration ms. */
    public void startDataAnimation(long duration) {
        if (animator != null) {
            // The running animation stops where it stands; new targets were set from there.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            for (Line line : data.getLines()) {
                for (PointValue value : line.getValues()) value.update(scale);
            }
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (Line line : data.getLines()) {
                    for (PointValue value : line.getValues()) value.finish();
                }
                invalidate();
            }
        });
        animator.start();
    }

    /** Ends a running data animation with every point on its target. */
    public void cancelDataAnimation() {
        if (animator != null) animator.cancel();
    }

    /** Lays out the drawing area in the set width and height; false when nothing can be drawn. */
    private boolean computeContent() {
        if (data == null || currentViewport == null || currentViewport.width() == 0
                || currentViewport.height() == 0) return false;
        float axisHeight = data.getAxisXBottom() != null ? textPaint.getTextSize() + dp(8) : 0;
        content.set(padding, padding, withView - padding, heghtView - padding - axisHeight);
        return content.width() > 0 && content.height() > 0;
    }

    private float px(float x) {
        return content.left + (x - currentViewport.left) / currentViewport.width() * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - currentViewport.bottom) / currentViewport.height() * content.height();
    }

    private float valueAtY(float py) {
        return currentViewport.bottom + (content.bottom - py) / content.height() * currentViewport.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!computeContent()) return;
        drawAxis(canvas, data.getAxisXBottom(), true);
        drawAxis(canvas, data.getAxisYLeft(), false);
        for (Line line : data.getLines()) {
            List<PointValue> values = line.getValues();
            path.reset();
            for (int i = 0; i < values.size(); i++) {
                float x = px(values.get(i).getX());
                float y = py(values.get(i).getY());
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            linePaint.setColor(line.getColor());
            canvas.drawPath(path, linePaint);
            pointPaint.setColor(line.getColor());
            for (PointValue value : values) {
                float x = px(value.getX());
                float y = py(value.getY());
                canvas.drawCircle(x, y, pointRadius, pointPaint);
                if (line.hasLabels()) drawValueLabel(canvas, line, value, x, y);
            }
        }
    }

    private void drawAxis(Canvas canvas, Axis axis, boolean bottom) {
        if (axis == null) return;
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(bottom ? Paint.Align.CENTER : Paint.Align.LEFT);
        for (AxisValue value : axis.getValues()) {
            if (bottom) {
                float x = px(value.getValue());
                if (axis.hasLines()) canvas.drawLine(x, content.top, x, content.bottom, axisPaint);
                canvas.drawText(value.getLabel(), x, content.bottom + dp(4) + textPaint.getTextSize(), textPaint);
            } else {
                float y = py(value.getValue());
                if (axis.hasLines()) canvas.drawLine(content.left, y, content.right, y, axisPaint);
                canvas.drawText(value.getLabel(), content.left + dp(2), y - dp(2), textPaint);
            }
        }
        if (axis.hasSeparationLine()) {
            if (bottom) canvas.drawLine(content.left, content.bottom, content.right, content.bottom, axisPaint);
            else canvas.drawLine(content.left, content.top, content.left, content.bottom, axisPaint);
        }
    }

    /** The point's value, rounded, above it; on a darkened line colour if backgrounds are on. */
    private void drawValueLabel(Canvas canvas, Line line, PointValue value, float x, float y) {
        String text = String.valueOf(Math.round(value.getY()));
        float baseline = y - pointRadius - dp(6);
        if (data.isValueLabelBackgroundEnabled()) {
            int c = line.getColor();
            labelBackgroundPaint.setColor(Color.rgb(Color.red(c) * 7 / 10, Color.green(c) * 7 / 10,
                    Color.blue(c) * 7 / 10));
            float half = textPaint.measureText(text) / 2 + dp(3);
            canvas.drawRect(x - half, baseline - textPaint.getTextSize() - dp(1), x + half, baseline + dp(3),
                    labelBackgroundPaint);
        }
        textPaint.setColor(data.getValueLabelTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || !enabledQualizer || !computeContent()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!pickPoint(event.getX())) return false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                lastTouchY = event.getY();
                PointValue point = touchedPoint();
                listener.g(touchedPointIndex);
                if (Math.abs(event.getY() - py(point.getY())) > touchRadius) {
                    listener.b(touchedLineIndex, touchedPointIndex, point, valueAtY(event.getY()));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedPointIndex >= 0) {
                    float up = (lastTouchY - event.getY()) * heghtView / content.height();
                    lastTouchY = event.getY();
                    listener.a(touchedLineIndex, touchedPointIndex, touchedPoint(), up);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedPointIndex >= 0) listener.c(touchedPointIndex);
                touchedPointIndex = -1;
                return true;
            default:
                return true;
        }
    }

    /** Takes the point horizontally nearest to x; false when there is none. */
    private boolean pickPoint(float x) {
        touchedPointIndex = -1;
        float best = Float.MAX_VALUE;
        List<Line> lines = data.getLines();
        for (int l = 0; l < lines.size(); l++) {
            List<PointValue> values = lines.get(l).getValues();
            for (int i = 0; i < values.size(); i++) {
                float distance = Math.abs(px(values.get(i).getX()) - x);
                if (distance < best) {
                    best = distance;
                    touchedLineIndex = l;
                    touchedPointIndex = i;
                }
            }
        }
        return touchedPointIndex >= 0;
    }

    private PointValue touchedPoint() {
        return data.getLines().get(touchedLineIndex).getValues().get(touchedPointIndex);
    }
}

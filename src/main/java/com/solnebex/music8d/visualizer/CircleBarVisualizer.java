/*
 * Draws a ring at 30% of the view width and 120 bars radiating from it, one every 3 degrees. Bar
 * lengths come from waveform samples taken about every 8.5 bytes. The ring radius and bar stroke
 * are computed once, on the first draw, when the view width is known.
 */
package com.solnebex.music8d.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CircleBarVisualizer extends BaseVisualizer {

    private Paint ringPaint;
    /**
     * -1 marks the radius as not yet computed. For example, a width of 1000 gives a radius of 300
     * and a bar stroke of π·2.5·300/2000 ≈ 1.18 px.
     */
    private int radius=-1;
    private float[] points;

    public CircleBarVisualizer(Context context) {
        super(context);
    }

    public CircleBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleBarVisualizer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setup() {
        paint.setStyle(Paint.Style.STROKE);
        ringPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius == -1) {
            radius = (int) (getWidth() * 0.6 / 2);
            paint.setStrokeWidth((float) (Math.PI * 2.5 * radius / 2000.0));

            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(2);
        }
        ringPaint.setColor(color);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, ringPaint);

        if ( waveform!=null) {
            // Holds x0, y0, x1, y1 for each bar. It is reused across frames and only reallocated
            // when a longer capture arrives.
            if (points == null || points.length < waveform.length * 4) {
                points = new float[waveform.length * 4];
            }
            int  sampleIndex=0;
            // 120 bars, one every 3 degrees
            for (int i = 0; i < 240 / 2; i++) {
                // The last bar reads index ceil(119 × 8.5) = 1012, so the capture must hold at
                // least 1013 bytes.
                sampleIndex = (int) Math.ceil(i * 8.5);

                // Integer arithmetic: a sample of 100 gives 128 − 100 = 28, and with a height of
                // 800, 28 × 200 / 316 = 17 px.
                int barLength = (byte)(-Math.abs(waveform[sampleIndex])+128)*(getHeight()/4)/316;

                points[i * 4] = (float) (getWidth() / 2 + radius * Math.cos(Math.toRadians(i * 3)));
                points[i * 4 + 1] = (float) (getHeight() / 2 + radius * Math.sin(Math.toRadians(i * 3)));
                points[i * 4 + 2] = (float) (getWidth() / 2 + (radius + barLength) * Math.cos(Math.toRadians(i * 3)));
                points[i * 4 + 3] = (float) (getHeight() / 2 + (radius + barLength) * Math.sin(Math.toRadians(i * 3)));
            }

            canvas.drawLines(points, paint);
        }
        super.onDraw(canvas);
    }

}

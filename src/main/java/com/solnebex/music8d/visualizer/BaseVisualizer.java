/*
 * Base view that draws live audio. setPlayer attaches an Android Visualizer to an audio session;
 * its waveform callbacks store the newest capture and request a redraw, and subclasses paint that
 * array in onDraw. Each constructor builds the paint before calling the subclass's setup hook.
 * release stops capture and clears the waveform, so the next draw has no data.
 */
package com.solnebex.music8d.visualizer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseVisualizer extends View {

    protected byte[] waveform;
    protected Paint paint;
    protected int color = Color.WHITE;
    protected Visualizer visualizer;

    public BaseVisualizer(Context context) {
        super(context);
        initPaint(null);
        setup();
    }

    public BaseVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(attrs);
        setup();
    }

    public BaseVisualizer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(attrs);
        setup();
    }


    /**
     * Runs inside this constructor, before subclass field initializers, so a subclass field with
     * an explicit initializer would overwrite what setup assigned.
     */
    protected abstract void setup();

    private void initPaint(AttributeSet attrs) {
        paint = new Paint();
    }

    public void release() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
        }
        visualizer = null;
        waveform = null;
        invalidate();
    }

    public Visualizer getVisualizer() {
        return visualizer;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    @Deprecated
    public void setPlayer(MediaPlayer player) {
        setPlayer(player.getAudioSessionId());
    }


    public void setPlayer(int audioSessionId) {
        visualizer = new Visualizer(audioSessionId);
        // The capture size may only change while the Visualizer is disabled, so it is enabled only
        // at the end. Index 1 of the range is the largest size.
        visualizer.setEnabled(false);
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Waveform callbacks arrive at half the maximum capture rate; FFT capture is off.
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                BaseVisualizer.this.waveform = waveform;
                invalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {

            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }


}

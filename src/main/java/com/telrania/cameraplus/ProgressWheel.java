/*
 * Draws a full grey ring and, while spinning, a quarter-circle blue arc on top that redraws itself
 * about every 16 ms to move around the ring.
 */
package com.telrania.cameraplus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round spinner: a grey rim with a blue arc that turns while spinning (pw_spinner in
 * activity_camera).
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int angle = 0;
    private boolean isSpinning = false;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width is 6 dp, converted to pixels with the display density.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(stroke);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setColor(getResources().getColor(R.color.blue));
    }

    public void startSpinning() {
        isSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        isSpinning = false;
        // Resetting the angle makes the next spin start again from the top.
        angle = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the ring's outer edge stays inside the padded
        // area.
        float inset = rimPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        if (isSpinning) {
            // Angle 0 of drawArc is at three o'clock, so subtracting 90 starts the arc at twelve.
            // Each frame moves it 10 degrees, a full turn every 36 frames, roughly 36 × 16 ms.
            canvas.drawArc(bounds, angle - 90, 90, false, barPaint);
            angle = (angle + 10) % 360;
            postInvalidateDelayed(16);
        }
    }
}

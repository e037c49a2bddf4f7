package com.telrania.cameraplus.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows a bitmap fitted into the view and erases it by finger. While the erase pointer is shown
 * (showErasebutton), a touch moves a pointer circle that sits offsetDistance pixels above the
 * finger; with the erase flag set, the pixels under that pointer are cleared with a round brush of
 * brushSize pixels. Each stroke is kept, so undo and redo rebuild the bitmap from a copy of the
 * original.
 */
public class ScaleImageView extends View {

    private final Bitmap original;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private final Paint erasePaint = new Paint();
    private final Paint pointerPaint = new Paint();
    private final Matrix fitMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();

    private final ArrayList<Path> paths = new ArrayList<>();
    private final ArrayList<Float> widths = new ArrayList<>();
    private final ArrayList<Path> undonePaths = new ArrayList<>();
    private final ArrayList<Float> undoneWidths = new ArrayList<>();
    private Path currentPath;

    private boolean flag_erase;
    private boolean showErase;
    private int brushSize = 50;
    private int offsetDistance = 90;
    private float pointCircleRadius = brushSize / 2f;
    private float offsetCircleRadius = brushSize / 4f;
    private float fingerX = -1, fingerY = -1;
    private float pointerX = -1, pointerY = -1;

    public ScaleImageView(Context context, Bitmap bitmap) {
        super(context);
        original = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(this.bitmap);
        erasePaint.setAntiAlias(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        pointerPaint.setAntiAlias(true);
        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setStrokeWidth(3f);
        pointerPaint.setColor(Color.RED);
    }

    /** With true, touches erase under the pointer (while it is shown). */
    public void setbooleanflag_erase(boolean flag) {
        flag_erase = flag;
    }

    /** Shows the pointer and lets touches reach this view. */
    public void showErasebutton() {
        showErase = true;
        invalidate();
    }

    /** Hides the pointer; touches are then left to the parent (zoom and pan). */
    public void hideErasebutton() {
        showErase = false;
        invalidate();
    }

    public void setBrushSize(int size) {
        brushSize = size;
        resizePontCircle_OffsetCircle();
    }

    public void setOffsetDistanceSize(int distance) {
        offsetDistance = distance;
        ResizeDustanceOffset();
    }

    /** Sizes the pointer circle to the brush and the finger circle to half of it. */
    public void resizePontCircle_OffsetCircle() {
        pointCircleRadius = brushSize / 2f;
        offsetCircleRadius = brushSize / 4f;
        invalidate();
    }

    /** Places the pointer offsetDistance above the last finger position. */
    public void ResizeDustanceOffset() {
        if (fingerX >= 0) {
            pointerX = fingerX;
            pointerY = fingerY - offsetDistance;
        }
        invalidate();
    }

    /** Takes back the last stroke. */
    public void reDrawUndo() {
        if (paths.size() > 0) {
            undonePaths.add(paths.remove(paths.size() - 1));
            undoneWidths.add(widths.remove(widths.size() - 1));
            redrawStrokes();
        }
    }

    /** Puts back the last stroke taken back by reDrawUndo. */
    public void reDrawRedo() {
        if (undonePaths.size() > 0) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            widths.add(undoneWidths.remove(undoneWidths.size() - 1));
            redrawStrokes();
        }
    }

    /** The erased bitmap, at the size of the bitmap given to the constructor. */
    public Bitmap getBitmap2() {
        return bitmap;
    }

    private void redrawStrokes() {
        bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(bitmap);
        for (int i = 0; i < paths.size(); i++) {
            erasePaint.setStrokeWidth(widths.get(i));
            bitmapCanvas.drawPath(paths.get(i), erasePaint);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(original.getWidth(), widthMeasureSpec),
                resolveSize(original.getHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits the bitmap inside the view, centred, keeping its aspect ratio.
        float scale = Math.min((float) w / original.getWidth(), (float) h / original.getHeight());
        fitMatrix.reset();
        fitMatrix.postScale(scale, scale);
        fitMatrix.postTranslate((w - original.getWidth() * scale) / 2f, (h - original.getHeight() * scale) / 2f);
        fitMatrix.invert(inverseMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, fitMatrix, null);
        if (showErase && pointerX >= 0) {
            canvas.drawCircle(pointerX, pointerY, pointCircleRadius, pointerPaint);
            canvas.drawCircle(fingerX, fingerY, offsetCircleRadius, pointerPaint);
            canvas.drawLine(fingerX, fingerY - offsetCircleRadius, pointerX, pointerY + pointCircleRadius, pointerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showErase) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        pointerX = fingerX;
        pointerY = fingerY - offsetDistance;
        float[] p = {pointerX, pointerY};
        inverseMatrix.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (flag_erase) {
                    currentPath = new Path();
                    currentPath.moveTo(p[0], p[1]);
                    // A touch without movement still erases a dot.
                    currentPath.lineTo(p[0] + 0.1f, p[1]);
                    paths.add(currentPath);
                    widths.add(brushSize / fitMatrix.mapRadius(1f));
                    undonePaths.clear();
                    undoneWidths.clear();
                    drawCurrent();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (flag_erase && currentPath != null) {
                    currentPath.lineTo(p[0], p[1]);
                    drawCurrent();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                break;
        }
        invalidate();
        return true;
    }

    private void drawCurrent() {
        erasePaint.setStrokeWidth(widths.get(widths.size() - 1));
        bitmapCanvas.drawPath(currentPath, erasePaint);
    }
}

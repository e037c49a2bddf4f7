/*
 * Keeps one Matrix that maps bitmap pixels to view pixels, and routes every step through it.
 * place() builds the starting scale and offset once both the bitmap and a non-zero view size are
 * known. onDraw draws the bitmap, frame and handles through the matrix. onTouchEvent hit-tests
 * through it (forward for the corner handles, inverted for the body), then posts translations,
 * scales and rotations onto it. Gesture state is mode plus the last finger position, distance and
 * angle; each MOVE compares against these and then overwrites them, so the matrix only ever
 * changes by increments.
 */
package com.telrania.cameraplus.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap sticker that fills its parent: one finger moves it, two fingers (or the handle at its
 * bottom-right corner) scale and rotate it. In edit mode a frame is drawn around it, with the
 * delete handle at its top-left corner; out of edit mode only the bitmap is drawn.
 */
public class NewStickerView extends View {

    /**
     * Gesture states of onTouchEvent: DRAG follows one finger, ZOOM two fingers about their
     * midpoint, and HANDLE the corner handle about the bitmap's centre. In NONE, MOVE events
     * change nothing.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_HANDLE = 3;

    private Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private int stickerWidth, stickerHeight;
    /**
     * Set once place() has built the starting matrix and cleared only by setImageBitmap, so later
     * size changes keep what the user has moved and scaled.
     */
    private boolean placed;
    private boolean isInEdit;
    private OperationListener operationListener;

    private int mode = MODE_NONE;
    private float lastX, lastY;
    /**
     * In ZOOM, the spacing and angle (degrees) between the two fingers; in HANDLE, from the
     * bitmap's centre to the finger. Each MOVE scales by the ratio of new to old and rotates by
     * the difference.
     */
    private float lastDistance, lastAngle;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(NewStickerView stickerView);

        void onTop(NewStickerView stickerView);
    }

    public NewStickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 12 dp: on a density-2 screen the handles are drawn with a 24 px radius and, through
        // isNear, answer touches within 36 px.
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        handlePaint.setColor(Color.BLUE);
    }

    /**
     * Shows the bitmap at width x height pixels (shrunk to fit the view if it is larger), centred.
     */
    public void setImageBitmap(Bitmap bitmap, int width, int height) {
        mBitmap = bitmap;
        stickerWidth = width;
        stickerHeight = height;
        // Cleared so place() rebuilds the matrix for the new bitmap; if the view has no size yet,
        // place() returns early and onSizeChanged places it later.
        placed = false;
        place();
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    /**
     * Sets the sticker's opacity, from 0 (clear) to 255 (opaque).
     */
    public void settingBlur(int value) {
        bitmapPaint.setAlpha(value);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Sets the starting matrix once both the bitmap and the view's size are known. */
    private void place() {
        if (placed || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // fit is never above 1, so the sticker can only shrink. Example: a 400x400 sticker in a
        // 300x600 view gives fit = min(1, 0.75, 1.5) = 0.75, shown 300 px wide.
        float fit = Math.min(1f, Math.min(getWidth() / (float) stickerWidth, getHeight() / (float) stickerHeight));
        // Turns the requested width into a factor on the bitmap's own pixels: a 200 px wide bitmap
        // asked for 400 px at fit 0.75 gets 0.75*400/200 = 1.5. The same factor scales the height,
        // so the shown height follows the bitmap's aspect ratio rather than stickerHeight.
        float scale = fit * stickerWidth / mBitmap.getWidth();
        matrix.setScale(scale, scale);
        // Posted after the scale, so the offsets are in view pixels; they split the leftover space
        // equally on each side.
        matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2,
                (getHeight() - mBitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /** The bitmap's corners on screen: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        // Pairs of x then y. onDraw and onTouchEvent rely on this order: c[0], c[1] is the delete
        // handle and c[4], c[5] the scale/rotate handle.
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    /**
     * The bitmap's centre in view coordinates, used as the pivot for handle scaling and rotation.
     */
    private float[] center() {
        float[] point = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    private boolean isInBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap pixels, so the test follows the sticker's rotation
        // instead of checking an upright box on screen.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= mBitmap.getWidth() && point[1] >= 0 && point[1] <= mBitmap.getHeight();
    }

    private boolean isNear(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        // The bitmap is drawn first, so the frame and handles lie on top of it.
        canvas.drawBitmap(mBitmap, matrix, bitmapPaint);
        if (isInEdit) {
            float[] c = corners();
            Path frame = new Path();
            frame.moveTo(c[0], c[1]);
            frame.lineTo(c[2], c[3]);
            frame.lineTo(c[4], c[5]);
            frame.lineTo(c[6], c[7]);
            frame.close();
            canvas.drawPath(frame, framePaint);
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = corners();
                // Delete is tested first, so where its circle overlaps the bitmap a tap deletes
                // rather than drags. Both handles answer only in edit mode.
                if (isInEdit && isNear(x, y, c[0], c[1])) {
                    // NONE makes the rest of this gesture's MOVE events do nothing.
                    mode = MODE_NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                } else if (isInEdit && isNear(x, y, c[4], c[5])) {
                    mode = MODE_HANDLE;
                    float[] center = center();
                    // Baseline for the first MOVE of the handle gesture.
                    lastDistance = distance(center[0], center[1], x, y);
                    lastAngle = angle(center[0], center[1], x, y);
                } else if (isInBitmap(x, y)) {
                    mode = MODE_DRAG;
                    lastX = x;
                    lastY = y;
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    // Returning false on ACTION_DOWN leaves the touch to views beneath, and this
                    // view receives no further events of that gesture.
                    return false;
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom starts only from a drag, so a second finger during a handle gesture changes
                // nothing.
                if (event.getPointerCount() == 2 && mode == MODE_DRAG) {
                    mode = MODE_ZOOM;
                    lastDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2) {
                    float distance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    float angle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    // Scales by the ratio of new to last spacing about the midpoint: fingers going
                    // from 100 to 120 px apart scale by 1.2.
                    matrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                    // Rotates by the change in the fingers' angle: going from 30 to 40 degrees
                    // turns the sticker 10 degrees clockwise on screen, since y grows downward.
                    matrix.postRotate(angle - lastAngle, midX, midY);
                    lastDistance = distance;
                    lastAngle = angle;
                } else if (mode == MODE_HANDLE) {
                    float[] center = center();
                    float distance = distance(center[0], center[1], x, y);
                    float angle = angle(center[0], center[1], x, y);
                    // Pivot is the bitmap's centre, so the centre stays put while the corner
                    // follows the finger.
                    matrix.postScale(distance / lastDistance, distance / lastDistance, center[0], center[1]);
                    matrix.postRotate(angle - lastAngle, center[0], center[1]);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on screen carries on moving the sticker.
                if (mode == MODE_ZOOM) {
                    // The other of the two fingers carries on the drag; resetting lastX/lastY to
                    // it keeps the next MOVE from jumping by the gap between the fingers.
                    int left = event.getActionIndex() == 0 ? 1 : 0;
                    mode = MODE_DRAG;
                    lastX = event.getX(left);
                    lastY = event.getY(left);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the gesture ends; the matrix keeps its transform.
                mode = MODE_NONE;
                return true;
        }
        return true;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * In degrees from -180 to 180, measured from the positive x axis.
     */
    private static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}

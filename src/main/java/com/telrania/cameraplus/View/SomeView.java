package com.telrania.cameraplus.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrania.cameraplus.Activities.CropActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The crop view: shows the bitmap at its own pixel size and takes an outline drawn by finger into
 * the static points, in bitmap coordinates. When the finger comes back near the first point the
 * outline is closed (the first point is added again at its end) and CropActivity.check is set.
 * Lifting the finger before that leaves the outline open; the next touch carries it on.
 */
public class SomeView extends View {

    public static List<Point> points;

    /** How near, in pixels, the finger has to come back to the first point to close the outline. */
    private static final int CLOSE_DISTANCE = 25;
    /** Points needed before the outline may close, so a first tap doesn't close it at once. */
    private static final int MIN_POINTS = 10;

    private Bitmap bitmap;
    private final Paint paint = new Paint();
    private boolean closed;

    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        points = new ArrayList<>();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
        paint.setStrokeWidth(5f);
        paint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** Drops the outline. */
    public void resetView() {
        points.clear();
        closed = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closed) {
            return true;
        }
        Point point = new Point((int) event.getX(), (int) event.getY());
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (points.size() >= MIN_POINTS && near(points.get(0), point)) {
                points.add(points.get(0));
                closed = true;
                CropActivity.check = true;
            } else {
                points.add(point);
            }
            invalidate();
        }
        return true;
    }

    private static boolean near(Point a, Point b) {
        int dx = a.x - b.x;
        int dy = a.y - b.y;
        return dx * dx + dy * dy <= CLOSE_DISTANCE * CLOSE_DISTANCE;
    }
}

/*
 * Moves the target only through its translation and scale properties, never its layout. Positions
 * come from getX/getY of the view the listener is set on, and mode, last point, starting spacing
 * and starting scale carry over between the events of one gesture. A drag adds each MOVE's finger
 * step to the translation. A pinch sets the scale from the ratio of current to starting spacing
 * and also pans with the fingers' midpoint.
 */
package com.telrania.cameraplus.multitouch_utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pans (one finger) and pinch-zooms (two fingers) the first child of the view it is set on, or
 * that view itself when it has no children.
 */
public class NewTouchListener implements View.OnTouchListener {

    /**
     * The pinch scale stays between half and eight times the target's unscaled size.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 8f;

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private int mode = NONE;
    private float lastX, lastY;
    private float startDistance, startScale;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View target = v;
        // Chosen anew on every event, not once per gesture.
        if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            target = ((ViewGroup) v).getChildAt(0);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(event);
                // Fingers closer than 10 px start no zoom; this keeps startDistance well above
                // zero for the division at MOVE, and the mode stays as it was.
                if (startDistance > 10f) {
                    startScale = target.getScaleX();
                    // The midpoint becomes the pan reference, so the first zoom MOVE does not jump
                    // by the gap between the first finger and the midpoint.
                    lastX = midX(event);
                    lastY = midY(event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    target.setTranslationX(target.getTranslationX() + event.getX() - lastX);
                    target.setTranslationY(target.getTranslationY() + event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    // Example: with startScale 1, fingers going from 200 to 300 px apart give 1.5;
                    // spreading to 2000 px would give 10, clamped to 8.
                    float scale = startScale * spacing(event) / startDistance;
                    scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                    target.setScaleX(scale);
                    target.setScaleY(scale);
                    // Moving the midpoint also pans, so the target follows both fingers while it
                    // scales.
                    target.setTranslationX(target.getTranslationX() + midX(event) - lastX);
                    target.setTranslationY(target.getTranslationY() + midY(event) - lastY);
                    lastX = midX(event);
                    lastY = midY(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting one of two fingers ends the gesture, so the other doesn't jump the view.
                mode = NONE;
                break;
        }
        return true;
    }

    /**
     * Reads pointer indices 0 and 1, so it needs at least two pointers in the event.
     */
    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private static float midX(MotionEvent event) {
        return (event.getX(0) + event.getX(1)) / 2f;
    }

    private static float midY(MotionEvent event) {
        return (event.getY(0) + event.getY(1)) / 2f;
    }
}

package com.telrania.cameraplus.afterEffect;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/****************************************************
 * Multi touch layer: moves the view it is set on with
 * one finger and scales it with a two-finger pinch.
 ****************************************************/

public class MtlAfterEffect implements View.OnTouchListener {

    private float downX, downY, startTranslationX, startTranslationY;
    private float startDistance, startScale;
    private boolean pinching;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pinching = false;
                startDrag(view, event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                startScale = view.getScaleX();
                startDistance = distance(event) * startScale;
                pinching = startDistance > 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() > 1) {
                    // getX/getY are in the view's scaled coordinates; times the scale they are
                    // the fingers' distance on screen.
                    float scale = startScale * distance(event) * view.getScaleX() / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!pinching) {
                    // Raw coordinates, because the view's own coordinates move with it.
                    view.setTranslationX(startTranslationX + event.getRawX() - downX);
                    view.setTranslationY(startTranslationY + event.getRawY() - downY);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drag starts again from wherever the next finger goes down.
                pinching = true;
                break;
        }
        return true;
    }

    private void startDrag(View view, MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();
        startTranslationX = view.getTranslationX();
        startTranslationY = view.getTranslationY();
    }

    private static float distance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}

package com.telrania.cameraplus.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the erase view. While touch is enabled it takes every touch from its child and hands it to
 * its own OnTouchListener (the pan and zoom listener); while disabled, touches go to the child only.
 */
public class ContainerLayout extends FrameLayout {

    private boolean touchEnabled;
    private OnTouchListener touchListener;

    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableTouch(boolean enable) {
        touchEnabled = enable;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && touchListener != null && touchListener.onTouch(this, event);
    }
}

package com.telrania.cameraplus.afterEffect;

/**
 * Download screen of the bokeh effects: the same work as ServerFrameActivity, for the
 * refCode and filename the intent names.
 */
public class ServerBokehActivity extends ServerFrameActivity {
}

/*
 * Stores the chosen mode in a static field and opens that mode's first screen; modes 1 to 4 share
 * Preview_Activity and mode 5 opens CollageActivity.
 */
package com.telrania.cameraplus.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrania.cameraplus.R;

/**
 * Home screen. Each button stores its mode in clickedbutton, which the later screens read, and
 * opens the first screen of that mode.
 */
public class MainActivity extends Activity {

    /**
     * Static so later screens read it without an Intent extra; ThirdActivity hides its sticker
     * button when it is 5.
     */
    public static int clickedbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        openOnClick(R.id.blend_button, 1, Preview_Activity.class);
        openOnClick(R.id.cutout_button, 2, Preview_Activity.class);
        openOnClick(R.id.filter_button, 3, Preview_Activity.class);
        openOnClick(R.id.effect_button, 4, Preview_Activity.class);
        openOnClick(R.id.collage_button, 5, CollageActivity.class);
    }

    private void openOnClick(int buttonId, final int mode, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity so the new screen's onCreate already sees the mode.
                clickedbutton = mode;
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}

/*
 * Presses the five home buttons in turn and checks two effects of each: the static mode
 * MainActivity.clickedbutton, numbered 1 to 5 in button order, and which screen was started.
 */
package com.telrania.cameraplus.Activities;

import android.content.Intent;

import com.telrania.cameraplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonSetsItsModeAndOpensItsScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.blend_button, R.id.cutout_button, R.id.filter_button,
                R.id.effect_button, R.id.collage_button};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(i + 1, MainActivity.clickedbutton);
            // The first four modes go through Preview_Activity; the fifth opens CollageActivity
            // directly.
            Class<?> expected = i < 4 ? Preview_Activity.class : CollageActivity.class;
            assertEquals(expected.getName(), next.getComponent().getClassName());
        }
    }
}

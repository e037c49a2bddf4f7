/*
 * Checks the filter editor's four adjustment tools and its curve thumbnail strip. setUp reports
 * OpenGL ES 2 support and seeds Preview_Activity.cImg. It then keeps the four seek bars in the
 * same order as the tool buttons, so index t pairs a tool with its bar, its filter class and its
 * parameter name. The applied filter is read from the GPUImage instance's private field by
 * reflection, which ties these tests to that library's field names.
 */
package com.telrania.cameraplus.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.telrania.cameraplus.GPUImageFilterTools;
import com.telrania.cameraplus.GPUImageFilterTools.FilterType;
import com.telrania.cameraplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private EditActivity activity;
    private SeekBar[] bars;

    @Before
    public void setUp() {
        // Mode 3: Preview_Activity fills cImg before it opens this screen.
        Preview_Activity.cImg = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Created but not yet set up, so the ActivityManager shadow can be changed before onCreate
        // runs.
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class);
        // The host has no GPU: the device reports OpenGL ES 2 so that GPUImage can be built.
        ConfigurationInfo info = new ConfigurationInfo();
        // The upper 16 bits hold the major version and the lower 16 the minor, so 0x20000 reads as
        // 2.0.
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(info);
        activity = controller.setup().get();
        // This order must match the tool, class and field arrays in the tests below.
        bars = new SeekBar[]{activity.brightbar, activity.contrastbar, activity.saturationbar, activity.vignettebar};
    }

    private GPUImageFilter shownFilter() {
        // Returns whatever filter is currently set on the GPUImage instance, read from its private
        // field named filter.
        return ReflectionHelpers.getField(activity.mGPUImage, "filter");
    }

    @Test
    public void eachToolShowsOnlyItsBarAndBuildsItsFilter() {
        View[] tools = {activity.brightness, activity.contrast, activity.saturation, activity.vignette};
        Class<?>[] types = {GPUImageBrightnessFilter.class, GPUImageContrastFilter.class,
                GPUImageSaturationFilter.class, GPUImageVignetteFilter.class};
        // For each tool, its own bar becomes visible, the other three become GONE, and the effects
        // strip is hidden.
        for (int t = 0; t < tools.length; t++) {
            tools[t].performClick();
            for (int b = 0; b < bars.length; b++) {
                assertEquals(b == t ? View.VISIBLE : View.GONE, bars[b].getVisibility());
            }
            assertEquals(View.GONE, activity.effectslayout.getVisibility());
            assertEquals(types[t], shownFilter().getClass());
        }
    }

    @Test
    public void barValueReachesFilterParameterAcrossItsRange() {
        View[] tools = {activity.brightness, activity.contrast, activity.saturation, activity.vignette};
        String[] fields = {"brightness", "contrast", "saturation", "vignetteStart"};
        // The expected values at progress 0, 50 and 100 are the ends and the middle of each range:
        // brightness -1..1, contrast and saturation 0..2, vignette start 0..1.
        float[][] expected = {{-1f, 0f, 1f}, {0f, 1f, 2f}, {0f, 1f, 2f}, {0f, 0.5f, 1f}};
        int[] progress = {0, 50, 100};
        for (int t = 0; t < tools.length; t++) {
            tools[t].performClick();
            for (int p = 0; p < progress.length; p++) {
                // setProgress notifies the bar's change listener, which is what pushes the value
                // into the shown filter.
                bars[t].setProgress(progress[p]);
                float value = ReflectionHelpers.<Float>getField(shownFilter(), fields[t]);
                // The message names the field and the progress, so a failure shows which pair is
                // wrong. 1e-5 absorbs float rounding.
                assertEquals(fields[t] + " at " + progress[p], expected[t][p], value, 1e-5f);
            }
        }
    }

    @Test
    public void eachThumbnailSelectsItsCurveAndTicksOnlyItself() {
        // Index 0 is the plain filter. Entries 1..24 follow the strip's thumbnail order.
        FilterType[] curves = {null, FilterType.ACV_AIMEI, FilterType.ACV_DANHUANG, FilterType.ACV_DANLAN,
                FilterType.ACV_FUGU, FilterType.ACV_GAOLENG, FilterType.ACV_HUAIJIU, FilterType.ACV_JIAOPIAN,
                FilterType.ACV_KEAI, FilterType.ACV_LOMO, FilterType.ACV_MORENJIAQIANG, FilterType.ACV_NUANXIN,
                FilterType.ACV_QINGXIN, FilterType.ACV_RIXI, FilterType.ACV_WENNUAN, FilterType.ACV_CURVES01,
                FilterType.ACV_CURVES02, FilterType.ACV_CURVES03, FilterType.ACV_AQUA, FilterType.ACV_ARROW,
                FilterType.AV_BERRY, FilterType.ACV_GREEN, FilterType.ACV_MIXED, FilterType.ACV_YELLOW,
                FilterType.ACV_ZEEBRA};
        ViewGroup strip = activity.scrollmenu;
        // 25 thumbnails: the plain one plus 24 curves.
        assertEquals(25, strip.getChildCount());
        for (int i = 0; i < 25; i++) {
            strip.getChildAt(i).performClick();
            // count records the position of the last tapped thumbnail.
            assertEquals(i, activity.count);
            GPUImageFilter shown = shownFilter();
            if (i == 0) {
                assertEquals(GPUImageFilter.class, shown.getClass());
            } else {
                // Two separately built tone-curve filters are different objects, so they are
                // compared by their composite control points.
                GPUImageFilter want = GPUImageFilterTools.createFilterForType(activity, curves[i]);
                assertArrayEquals(curves[i].name(), (PointF[]) ReflectionHelpers.getField(want, "rgbCompositeControlPoints"),
                        (PointF[]) ReflectionHelpers.getField(shown, "rgbCompositeControlPoints"));
            }
            // Only the tapped thumbnail shows the tick. Every other one must be back on its own
            // effectN drawable, so a tick left from an earlier tap fails here.
            for (int j = 0; j < 25; j++) {
                int res = j == i ? R.drawable.tickhighlight
                        : activity.getResources().getIdentifier("effect" + j, "drawable", activity.getPackageName());
                assertEquals("thumbnail " + j + " after tap " + i, res,
                        shadowOf(((ImageView) strip.getChildAt(j)).getDrawable()).getCreatedFromResId());
            }
        }
    }
}

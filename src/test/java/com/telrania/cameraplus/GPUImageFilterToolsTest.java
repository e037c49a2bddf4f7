package com.telrania.cameraplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

@RunWith(RobolectricTestRunner.class)
public class GPUImageFilterToolsTest {

    @Test
    public void everyCurveTypeLoadsItsOwnCurveFile() {
        String identity = Arrays.toString(new PointF[]{new PointF(0f, 0f), new PointF(0.5f, 0.5f), new PointF(1f, 1f)});
        Set<String> curves = new HashSet<>();
        int count = 0;
        for (GPUImageFilterTools.FilterType type : GPUImageFilterTools.FilterType.values()) {
            if (!type.name().contains("V_")) {
                continue;
            }
            count++;
            GPUImageFilter filter = GPUImageFilterTools.createFilterForType(RuntimeEnvironment.getApplication(), type);
            assertTrue(filter instanceof GPUImageToneCurveFilter);
            String curve = "";
            for (String channel : new String[]{"rgbComposite", "red", "green", "blue"}) {
                curve += Arrays.toString((PointF[]) ReflectionHelpers.getField(filter, channel + "ControlPoints"));
            }
            // A missing or unreadable file leaves the filter's identity curves in place.
            assertNotEquals(type.name(), identity + identity + identity + identity, curve);
            curves.add(curve);
        }
        assertEquals(24, count);
        assertEquals(24, curves.size());
    }
}

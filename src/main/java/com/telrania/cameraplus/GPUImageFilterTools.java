/*
 * Creates the GPU filters for each FilterType and turns a 0 to 100 seek bar value into each
 * adjustable filter's parameter. createFilterForType builds a filter at its neutral setting, or a
 * tone curve read from an asset file. A FilterAdjuster is then made around that same filter
 * instance, and each adjust call writes the mapped value into it. Tone-curve filters get no
 * adjuster, so moving the seek bar has no effect on them.
 */
package com.telrania.cameraplus;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * Builds the GPUImage filters EditActivity offers and maps its seek bars (0 to 100) onto each
 * filter's own range.
 */
public class GPUImageFilterTools {

    /**
     * The four adjustment tools, then the tone curves; each curve type names its .acv file in
     * assets.
     */
    public enum FilterType {
        /**
         * Only these first four constants have no curve file; every later constant passes an asset
         * name, and createFilterForType's default branch relies on that.
         */
        BRIGHTNESS, CONTRAST, SATURATION, VIGNETTE,
        ACV_AIMEI("aimei.acv"), ACV_DANHUANG("danhuang.acv"), ACV_DANLAN("danlan.acv"),
        ACV_FUGU("fugu.acv"), ACV_GAOLENG("gaoleng.acv"), ACV_HUAIJIU("huaijiu.acv"),
        ACV_JIAOPIAN("jiaopian.acv"), ACV_KEAI("keai.acv"), ACV_LOMO("lomo.acv"),
        ACV_MORENJIAQIANG("morenjiaqiang.acv"), ACV_NUANXIN("nuanxin.acv"),
        ACV_QINGXIN("qingxin.acv"), ACV_RIXI("rixi.acv"), ACV_WENNUAN("wennuan.acv"),
        ACV_CURVES01("curves01.acv"), ACV_CURVES02("curves02.acv"), ACV_CURVES03("curves03.acv"),
        ACV_AQUA("aqua.acv"), ACV_ARROW("arrow.acv"), AV_BERRY("berry.acv"),
        ACV_GREEN("green.acv"), ACV_MIXED("mixed.acv"), ACV_YELLOW("yellow.acv"),
        ACV_ZEEBRA("zeebra.acv");

        final String curveFile;

        FilterType() {
            this(null);
        }

        FilterType(String curveFile) {
            this.curveFile = curveFile;
        }
    }

    /**
     * Brightness starts at 0 and contrast and saturation at 1, the same values their adjusters
     * give for a seek bar at 50, so a new filter matches a centred bar.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.0f);
            case CONTRAST:
                return new GPUImageContrastFilter(1.0f);
            case SATURATION:
                return new GPUImageSaturationFilter(1.0f);
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            // Only the curve constants reach this branch, so curveFile is set here. If the asset
            // can't be opened or read, the stack trace is printed and the tone curve filter is
            // returned without that file's curves.
            default:
                GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
                try {
                    InputStream is = context.getAssets().open(type.curveFile);
                    toneCurve.setFromCurveFileInputStream(is);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return toneCurve;
        }
    }

    /** Moves one filter's parameter with a seek bar value from 0 to 100. */
    public static class FilterAdjuster {
        private final Adjuster<? extends GPUImageFilter> adjuster;

        /**
         * The filter's runtime class picks the adjuster; because each branch has already checked
         * instanceof, the unchecked cast inside Adjuster.filter always matches.
         */
        public FilterAdjuster(final GPUImageFilter filter) {
            if (filter instanceof GPUImageBrightnessFilter) {
                adjuster = new BrightnessAdjuster().filter(filter);
            } else if (filter instanceof GPUImageContrastFilter) {
                adjuster = new ContrastAdjuster().filter(filter);
            } else if (filter instanceof GPUImageSaturationFilter) {
                adjuster = new SaturationAdjuster().filter(filter);
            } else if (filter instanceof GPUImageVignetteFilter) {
                adjuster = new VignetteAdjuster().filter(filter);
            } else {
                // Tone curves and any other filter land here, so adjust ignores every value for
                // them.
                adjuster = null;
            }
        }

        public void adjust(final int percentage) {
            if (adjuster != null) {
                adjuster.adjust(percentage);
            }
        }

        private abstract class Adjuster<T extends GPUImageFilter> {
            private T filter;

            @SuppressWarnings("unchecked")
            public Adjuster<T> filter(final GPUImageFilter filter) {
                this.filter = (T) filter;
                return this;
            }

            public T getFilter() {
                return filter;
            }

            public abstract void adjust(int percentage);

            /**
             * Linear map from 0..100 onto start..end: for brightness, 25 gives 2 * 25 / 100 - 1 =
             * -0.5. Values outside 0..100 are not clamped and go past the ends.
             */
            protected float range(final int percentage, final float start, final float end) {
                return (end - start) * percentage / 100.0f + start;
            }
        }

        private class BrightnessAdjuster extends Adjuster<GPUImageBrightnessFilter> {
            @Override
            public void adjust(final int percentage) {
                getFilter().setBrightness(range(percentage, -1.0f, 1.0f));
            }
        }

        private class ContrastAdjuster extends Adjuster<GPUImageContrastFilter> {
            @Override
            public void adjust(final int percentage) {
                getFilter().setContrast(range(percentage, 0.0f, 2.0f));
            }
        }

        private class SaturationAdjuster extends Adjuster<GPUImageSaturationFilter> {
            @Override
            public void adjust(final int percentage) {
                getFilter().setSaturation(range(percentage, 0.0f, 2.0f));
            }
        }

        private class VignetteAdjuster extends Adjuster<GPUImageVignetteFilter> {
            @Override
            public void adjust(final int percentage) {
                // A bar at 30 sets the vignette start to 0.3; only the start moves, and the
                // vignette's other settings keep what the filter was built with.
                getFilter().setVignetteStart(range(percentage, 0.0f, 1.0f));
            }
        }
    }
}

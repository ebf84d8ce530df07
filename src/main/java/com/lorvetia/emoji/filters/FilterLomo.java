/*
 * Boosts saturation to 1.5 and contrast to 1.3, then darkens the edges with a tight black
 * vignette.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Lomo: vivid, punchy colour with heavy dark corners.
 */
public class FilterLomo extends GPUImageFilterGroup {
    public FilterLomo(Context context) {
        addFilter(new GPUImageSaturationFilter(1.5f));
        addFilter(new GPUImageContrastFilter(1.3f));
        // A black vignette centred in the frame that starts darkening at distance 0.2 from the
        // centre and reaches full strength by 0.65.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.2f, 0.65f));
    }
}

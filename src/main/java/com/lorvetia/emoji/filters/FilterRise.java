/*
 * Brightens by 0.05 and blends in 0.2 of sepia, then shades the edges with a warm-coloured
 * vignette instead of a black one.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Rise: a soft, warm glow with gently lit corners.
 */
public class FilterRise extends GPUImageFilterGroup {
    public FilterRise(Context context) {
        addFilter(new GPUImageBrightnessFilter(0.05f));
        addFilter(new GPUImageSepiaFilter(0.2f));
        // The vignette colour (0.2, 0.1, 0.0) is a dark warm brown that fades in from distance 0.5
        // to 0.9 from the centre, so only the outer edges take it.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.2f, 0.1f, 0.0f}, 0.5f, 0.9f));
    }
}

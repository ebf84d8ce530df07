/*
 * Blends in sepia at 0.35 intensity, then lowers contrast to 0.9 so the tones look faded. Last, it
 * darkens the corners with GPUImage's default vignette, in that order.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Earlybird: a warm, faded, sepia-toned print with dark corners.
 */
public class FilterEarlybird extends GPUImageFilterGroup {
    public FilterEarlybird(Context context) {
        addFilter(new GPUImageSepiaFilter(0.35f));
        addFilter(new GPUImageContrastFilter(0.9f));
        addFilter(new GPUImageVignetteFilter());
    }
}

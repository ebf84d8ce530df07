/*
 * Darkens by 0.1 and mutes saturation to 0.7. It then cuts green to 0.9 while lifting red by 0.04
 * and blue by 0.06 for the purple cast, and ends with the default vignette.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Sutro: dark, muted purples and browns with dark corners.
 */
public class FilterSutro extends GPUImageFilterGroup {
    public FilterSutro(Context context) {
        addFilter(new GPUImageBrightnessFilter(-0.1f));
        addFilter(new GPUImageSaturationFilter(0.7f));
        addFilter(ChannelShift.of(1.0f, 0.9f, 1.0f, 0.04f, 0.0f, 0.06f));
        addFilter(new GPUImageVignetteFilter());
    }
}

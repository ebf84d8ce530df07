/*
 * Lowers contrast and saturation to 0.8 each, then adds a small warm lift of 0.06 to red, 0.04 to
 * green and 0.02 to blue without scaling any channel.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Sierra: faded, soft and slightly warm.
 */
public class FilterSierra extends GPUImageFilterGroup {
    public FilterSierra(Context context) {
        addFilter(new GPUImageContrastFilter(0.8f));
        addFilter(new GPUImageSaturationFilter(0.8f));
        addFilter(ChannelShift.of(1.0f, 1.0f, 1.0f, 0.06f, 0.04f, 0.02f));
    }
}

/*
 * Scales red to 0.85 and green to 0.95, adds 0.12 to blue and 0.03 to green, then raises contrast
 * to 1.2.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * Hudson: cold blue light with raised contrast.
 */
public class FilterHudson extends GPUImageFilterGroup {
    public FilterHudson(Context context) {
        addFilter(ChannelShift.of(0.85f, 0.95f, 1.0f, 0.0f, 0.03f, 0.12f));
        addFilter(new GPUImageContrastFilter(1.2f));
    }
}

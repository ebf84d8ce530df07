/*
 * Brightens by 0.1, trims blue to 0.8 and lifts red and green by 0.05, then lowers contrast to
 * 0.85 to wash the picture out.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * Walden: washed-out, yellowish light.
 */
public class FilterWalden extends GPUImageFilterGroup {
    public FilterWalden(Context context) {
        addFilter(new GPUImageBrightnessFilter(0.1f));
        addFilter(ChannelShift.of(1.0f, 1.0f, 0.8f, 0.05f, 0.05f, 0.0f));
        addFilter(new GPUImageContrastFilter(0.85f));
    }
}

/*
 * Dims every channel and lifts red and blue more than green, then raises contrast to 1.1; a
 * GPUImageFilterGroup runs its filters in the order added.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * 1977: a rosy cast over faded, lifted blacks.
 */
public class Filter1977 extends GPUImageFilterGroup {
    public Filter1977(Context context) {
        addFilter(ChannelShift.of(0.9f, 0.85f, 0.85f, 0.12f, 0.05f, 0.1f));
        addFilter(new GPUImageContrastFilter(1.1f));
    }
}

/*
 * Blends in 0.15 of sepia, trims blue to 0.9 with small red and green lifts, and finishes with a
 * barely raised contrast of 1.05.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * Valencia: a faded, warm antique tone.
 */
public class FilterValencia extends GPUImageFilterGroup {
    public FilterValencia(Context context) {
        addFilter(new GPUImageSepiaFilter(0.15f));
        addFilter(ChannelShift.of(1.0f, 1.0f, 0.9f, 0.05f, 0.02f, 0.0f));
        addFilter(new GPUImageContrastFilter(1.05f));
    }
}

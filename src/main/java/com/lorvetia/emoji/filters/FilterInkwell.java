/*
 * Converts to grayscale first, so the contrast of 1.2 that follows stretches only the grey tones,
 * where 1.0 would leave them unchanged.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;

/**
 * Inkwell: black and white with a little more contrast.
 */
public class FilterInkwell extends GPUImageFilterGroup {
    public FilterInkwell(Context context) {
        addFilter(new GPUImageGrayscaleFilter());
        addFilter(new GPUImageContrastFilter(1.2f));
    }
}

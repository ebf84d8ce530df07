/*
 * Lifts red by 0.12 and green by 0.02 while scaling green and blue down, raises contrast to 1.2,
 * then darkens the corners with the default vignette.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Toaster: a burnt, hot centre fading to dark corners.
 */
public class FilterToaster extends GPUImageFilterGroup {
    public FilterToaster(Context context) {
        addFilter(ChannelShift.of(1.0f, 0.9f, 0.8f, 0.12f, 0.02f, 0.0f));
        addFilter(new GPUImageContrastFilter(1.2f));
        addFilter(new GPUImageVignetteFilter());
    }
}

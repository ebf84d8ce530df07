/*
 * Lifts blue by 0.15, red by 0.1 and green by 0.08 while scaling green and blue down, then softens
 * contrast to 0.9.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * Nashville: pink and cream, softened contrast.
 */
public class FilterNashville extends GPUImageFilterGroup {
    public FilterNashville(Context context) {
        addFilter(ChannelShift.of(1.0f, 0.85f, 0.8f, 0.1f, 0.08f, 0.15f));
        addFilter(new GPUImageContrastFilter(0.9f));
    }
}

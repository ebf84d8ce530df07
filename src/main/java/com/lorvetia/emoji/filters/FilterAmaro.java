/*
 * Brightens by 0.08, then scales every channel to 0.9 while lifting blue most (0.12) and red least
 * (0.05). Last, it darkens the corners with the default vignette.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Amaro: brighter, airy light with a cool lift in the shadows.
 */
public class FilterAmaro extends GPUImageFilterGroup {
    public FilterAmaro(Context context) {
        addFilter(new GPUImageBrightnessFilter(0.08f));
        addFilter(ChannelShift.of(0.9f, 0.9f, 0.9f, 0.05f, 0.08f, 0.12f));
        addFilter(new GPUImageVignetteFilter());
    }
}

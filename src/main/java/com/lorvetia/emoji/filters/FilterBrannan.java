/*
 * Raises contrast to 1.4 and cuts saturation to 0.7 before tinting. It then trims blue to 0.85 and
 * lifts red and green by 0.04, which together give the yellow-green cast.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Brannan: hard contrast, muted colour and a metallic yellow-green tint.
 */
public class FilterBrannan extends GPUImageFilterGroup {
    public FilterBrannan(Context context) {
        addFilter(new GPUImageContrastFilter(1.4f));
        addFilter(new GPUImageSaturationFilter(0.7f));
        addFilter(ChannelShift.of(1.0f, 1.0f, 0.85f, 0.04f, 0.04f, 0.0f));
    }
}

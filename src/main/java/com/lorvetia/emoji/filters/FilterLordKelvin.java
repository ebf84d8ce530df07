/*
 * Keeps red full and lifts it by 0.15, cuts blue to 0.6 and green to 0.9, then boosts saturation
 * to 1.2 to strengthen the orange.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * LordKelvin: a strong orange, sunburnt glow.
 */
public class FilterLordKelvin extends GPUImageFilterGroup {
    public FilterLordKelvin(Context context) {
        addFilter(ChannelShift.of(1.0f, 0.9f, 0.6f, 0.15f, 0.05f, 0.0f));
        addFilter(new GPUImageSaturationFilter(1.2f));
    }
}

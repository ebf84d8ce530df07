/*
 * Applies contrast 1.3 and then saturation 1.3, each 30 percent above the neutral 1.0, and
 * finishes with the default vignette.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Hefe: rich contrast and saturation with dark corners.
 */
public class FilterHefe extends GPUImageFilterGroup {
    public FilterHefe(Context context) {
        addFilter(new GPUImageContrastFilter(1.3f));
        addFilter(new GPUImageSaturationFilter(1.3f));
        addFilter(new GPUImageVignetteFilter());
    }
}

/*
 * Bends each channel through its own tone curve, then darkens the corners with the default
 * vignette.
 */
package com.lorvetia.emoji.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * XproII: cross-processed: hard red and green curves, flattened blue, dark corners.
 */
public class FilterXproII extends GPUImageFilterGroup {
    public FilterXproII(Context context) {
        GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
        // Red shadows are pulled down (0.25 becomes 0.15) and highlights pushed up (0.75 becomes
        // 0.85), an S-curve that raises red contrast. Green below follows the same shape more
        // gently.
        toneCurve.setRedControlPoints(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.25f, 0.15f), new PointF(0.75f, 0.85f), new PointF(1.0f, 1.0f)});
        toneCurve.setGreenControlPoints(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.25f, 0.2f), new PointF(0.75f, 0.8f), new PointF(1.0f, 1.0f)});
        // With only two points, blue becomes a straight line from 0.15 to 0.85: a blue of 0
        // becomes 0.15 and full blue becomes 0.85.
        toneCurve.setBlueControlPoints(new PointF[]{new PointF(0.0f, 0.15f), new PointF(1.0f, 0.85f)});
        addFilter(toneCurve);
        addFilter(new GPUImageVignetteFilter());
    }
}

package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * Hudson: cold blue light with raised contrast.
 */
public class FilterHudson extends GPUImageFilterGroup {
    public FilterHudson(Context context) {
        addFilter(new GPUImageColorMatrixFilter(1.0f, new float[]{
                0.85f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.95f, 0.0f, 0.03f,
                0.0f, 0.0f, 1.0f, 0.12f,
                0.0f, 0.0f, 0.0f, 1.0f}));
        addFilter(new GPUImageContrastFilter(1.2f));
    }
}

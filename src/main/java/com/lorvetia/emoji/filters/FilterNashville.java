package com.lorvetia.emoji.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * Nashville: pink and cream, softened contrast.
 */
public class FilterNashville extends GPUImageFilterGroup {
    public FilterNashville(Context context) {
        addFilter(new GPUImageColorMatrixFilter(1.0f, new float[]{
                1.0f, 0.0f, 0.0f, 0.1f,
                0.0f, 0.85f, 0.0f, 0.08f,
                0.0f, 0.0f, 0.8f, 0.15f,
                0.0f, 0.0f, 0.0f, 1.0f}));
        addFilter(new GPUImageContrastFilter(0.9f));
    }
}

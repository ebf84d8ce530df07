/*
 * Builds a GPUImage colour-matrix filter that multiplies red, green and blue by their own factors
 * and adds a fixed offset to each, for the Filter groups in this package.
 */
package com.lorvetia.emoji.filters;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A colour matrix that scales red, green and blue, each by its own factor, and lifts each by a
 * constant.
 */
class ChannelShift {
    /**
     * A row of the matrix gives one channel from red, green, blue and alpha; alpha is 1, so the
     * row's fourth number adds a constant.
     */
    static GPUImageColorMatrixFilter of(float red, float green, float blue, float redLift, float greenLift, float blueLift) {
        // Intensity 1.0 applies the matrix fully. For example, red 0.9 with a lift of 0.12 maps a
        // red of 1.0 to 1.02 and a red of 0 to 0.12.
        return new GPUImageColorMatrixFilter(1.0f, new float[]{
                red, 0.0f, 0.0f, redLift,
                0.0f, green, 0.0f, greenLift,
                0.0f, 0.0f, blue, blueLift,
                0.0f, 0.0f, 0.0f, 1.0f});
    }
}

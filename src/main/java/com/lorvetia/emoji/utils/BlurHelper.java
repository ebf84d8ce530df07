/*
 * Box-blurs a bitmap in place with a separable running-sum filter. blur copies the pixels out and
 * runs blurLines once along the rows into a second buffer, then once down the columns back into
 * the first. The result is written into the same bitmap, which is also returned.
 */
package com.lorvetia.emoji.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurHelper {
    /**
     * Box blur of the given mutable bitmap, in place: every channel of every pixel becomes the
     * mean of the (2 * radius + 1)^2 square around it, edge pixels repeated past the border. Done
     * as a pass along the rows, then one along the columns.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] rowsBlurred = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Row pass: height lines that start width apart, each width pixels one apart.
        blurLines(pixels, rowsBlurred, height, width, width, 1, radius);
        // Column pass: width lines that start one apart, each height pixels one row (width) apart,
        // read from the row pass's output.
        blurLines(rowsBlurred, pixels, width, 1, height, width, radius);
        // setPixels throws on an immutable bitmap, so the caller must pass a mutable one.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Blurs lineCount lines that start lineStep apart, each length pixels that lie step apart,
     * with a running sum per channel (alpha, red, green, blue).
     */
    private static void blurLines(int[] in, int[] out, int lineCount, int lineStep, int length, int step, int radius) {
        // Window size; a radius of 2 averages 5 pixels per pass and 25 over both passes.
        int size = 2 * radius + 1;
        for (int line = 0; line < lineCount; line++) {
            int start = line * lineStep;
            int[] sums = new int[4];
            // Primes the sums with the window around position 0, repeating the first pixel for
            // negative offsets; with radius 1 the first pixel is added twice and the second once.
            for (int i = -radius; i <= radius; i++) {
                addColor(sums, in[start + clamp(i, length) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                int color = 0;
                for (int channel = 0; channel < 4; channel++) {
                    // Integer division truncates each mean, and each channel goes back into its
                    // own ARGB byte, alpha in the top byte.
                    color |= (sums[channel] / size) << (24 - 8 * channel);
                }
                out[start + i * step] = color;
                // Slides the window one step: adds the clamped pixel entering at i+radius+1 and
                // removes the one leaving at i-radius, so each step costs the same whatever the
                // radius.
                addColor(sums, in[start + clamp(i + radius + 1, length) * step], 1);
                addColor(sums, in[start + clamp(i - radius, length) * step], -1);
            }
        }
    }

    private static void addColor(int[] sums, int color, int sign) {
        for (int channel = 0; channel < 4; channel++) {
            // An unsigned shift and mask pull out each byte, alpha first; a sign of -1 takes a
            // pixel back out of the sums.
            sums[channel] += sign * ((color >>> (24 - 8 * channel)) & 0xff);
        }
    }

    /**
     * Clamps into 0..length-1, which repeats the edge pixels beyond the border.
     */
    private static int clamp(int index, int length) {
        return Math.max(0, Math.min(length - 1, index));
    }
}

/*
 * Scales a bitmap to a target box while keeping its aspect ratio, either fitting it inside the box
 * or covering the box and cutting out the centre.
 */
package com.lorvetia.emoji.utils;

import android.graphics.Bitmap;

public class BitmapScaler {
    /**
     * FIT keeps the whole picture inside the box; CROP fills the box and cuts the centre out of
     * what overflows. Both keep the aspect ratio.
     */
    public enum ScaleMode {FIT, CROP}

    public static Bitmap scale(Bitmap bitmap, int width, int height, ScaleMode scaleMode) {
        float widthRatio = (float) width / bitmap.getWidth();
        float heightRatio = (float) height / bitmap.getHeight();
        // Example: a 600x400 bitmap into a 320x320 box gives ratios 0.533 and 0.8. FIT takes 0.533
        // for 320x213, and CROP takes 0.8 for 480x320.
        float ratio = scaleMode == ScaleMode.FIT ? Math.min(widthRatio, heightRatio) : Math.max(widthRatio, heightRatio);
        int scaledWidth = Math.round(bitmap.getWidth() * ratio);
        int scaledHeight = Math.round(bitmap.getHeight() * ratio);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        if (scaleMode == ScaleMode.FIT) {
            return scaled;
        }
        // For the 480x320 example the crop starts at x 80 and y 0 and keeps exactly 320x320.
        return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
    }
}

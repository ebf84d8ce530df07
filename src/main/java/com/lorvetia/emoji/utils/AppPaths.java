/*
 * Shared mutable statics: the temporary file a save goes to first, null until assigned, and the
 * drawable ids whose array positions are the gallery and grid positions.
 */
package com.lorvetia.emoji.utils;

import com.instyazzer.emoji.R;

import java.io.File;

/**
 * Where a save is written first, and the pictures the background gallery and the sticker dialog
 * list, in the order their positions index.
 */
public class AppPaths {
    public static File tempFile;
    public static int[] backgroundResources = {R.drawable.background_1, R.drawable.background_2, R.drawable.background_3, R.drawable.background_4};
    public static int[] stickerResources = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4};
}

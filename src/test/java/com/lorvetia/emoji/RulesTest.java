/*
 * Checks BitmapScaler's FIT and CROP sizes, BlurHelper's effect around a sharp edge, and the
 * sample size the editor decodes large photos with. The first two tests work on the red-blue
 * halves picture directly; the last one opens the editor and reads Robolectric's description of
 * the bitmap it shows.
 */
package com.lorvetia.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.instyazzer.emoji.R;
import com.lorvetia.emoji.utils.BitmapScaler;
import com.lorvetia.emoji.utils.BlurHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void fitKeepsTheWholePictureInsideAndCropFillsFromTheCentre() {
        Bitmap wide = Launcher.halves(600, 400);
        Bitmap fit = BitmapScaler.scale(wide, 320, 470, BitmapScaler.ScaleMode.FIT);
        assertEquals(320, fit.getWidth());
        // FIT takes the smaller of the two ratios: 320/600 = 0.533 against 470/400 = 1.175. The
        // height is then 400 x 0.533 = 213.3, which gives 213.
        assertEquals(213, fit.getHeight());
        Bitmap tall = BitmapScaler.scale(Launcher.halves(400, 800), 320, 470, BitmapScaler.ScaleMode.FIT);
        // Here the height limits the scale: 470/800 = 0.5875 against 320/400 = 0.8, so the width
        // is 400 x 0.5875 = 235.
        assertEquals(235, tall.getWidth());
        assertEquals(470, tall.getHeight());

        // 600 x 400 grows to 480 x 320; the middle 320 columns keep the red-blue edge in the middle
        Bitmap crop = BitmapScaler.scale(wide, 320, 320, BitmapScaler.ScaleMode.CROP);
        assertEquals(320, crop.getWidth());
        assertEquals(320, crop.getHeight());
        // After scaling by 320/400 = 0.8, the edge at column 300 lands at 240. Cropping (480 -
        // 320) / 2 = 80 columns off the left moves it to 160, so 155 is red and 165 is blue.
        assertEquals(Launcher.RED, crop.getPixel(155, 100));
        assertEquals(Launcher.BLUE, crop.getPixel(165, 100));
    }

    @Test
    public void blurSoftensAnEdgeWithinItsRadiusAndKeepsFlatColour() {
        // In a 100-wide halves picture the edge lies between columns 49 and 50. With radius 5,
        // column 44 only reaches 39-49 (all red) and column 55 only reaches 50-60 (all blue),
        // while column 45 reaches blue at 50.
        Bitmap blurred = BlurHelper.blur(RuntimeEnvironment.getApplication(), Launcher.halves(100, 20), 5);
        assertEquals(Launcher.RED, blurred.getPixel(44, 10));
        assertEquals(Launcher.BLUE, blurred.getPixel(55, 10));
        assertEquals(Launcher.RED, blurred.getPixel(0, 0));
        int mixed = blurred.getPixel(49, 10);
        // Alpha must stay at 0xFF; only the colour channels mix.
        assertEquals(0xFF, mixed >>> 24);
        // A pixel next to the edge must hold some red and some blue.
        assertTrue(((mixed >> 16) & 0xFF) > 0 && (mixed & 0xFF) > 0);
        assertNotEquals(Launcher.RED, blurred.getPixel(45, 10));
    }

    @Test
    public void largePhotosAreDecodedAtThePowerOfTwoThatFitsTheTarget() throws Exception {
        // the square crop's target is 700 px: 1400 halves once to 700, 1402 twice to 350
        String main = shadowOf(Launcher.shown(Launcher.openEditor(1400, 1000), R.id.mainImage)).getDescription();
        // The trailing space stops a larger value that starts with the same digit, such as 24,
        // from matching.
        assertTrue(main, main.contains("inSampleSize=2 "));
        main = shadowOf(Launcher.shown(Launcher.openEditor(1402, 1000), R.id.mainImage)).getDescription();
        assertTrue(main, main.contains("inSampleSize=4 "));
    }
}

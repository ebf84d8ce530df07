/*
 * Opens the editor on a 600 x 400 photo, opens the filter panel and walks every entry of its
 * gallery, checking each label against NAMES and the filter each pick builds against CLASSES. No
 * GL runs under Robolectric, so every click is expected to end in a LinkageError. The test then
 * reads the filter that was set before the failure, through the activity's gpuFilter and that
 * object's private mFilter. Filter groups, the tone curve and the lookup table also get checks on
 * their content.
 */
package com.lorvetia.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.instyazzer.emoji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    /**
     * NAMES and CLASSES are parallel arrays, and NAMES.length is also the gallery's expected
     * count. An entry added to the catalogue therefore needs a label here and a class name in
     * CLASSES at the same index.
     */
    private static final String[] NAMES = {"1977", "AMARO", "BRANNAN", "EARLYBIRD", "HEFE", "HUDSON", "INKWELL", "LOMO",
            "LORDKELVIN", "NASHVILLE", "RISE", "SIERRA", "SUTRO", "TOASTER", "VALENCIA", "WALDEN", "XPROII",
            "CONTRAST", "BRIGHTNESS", "SEPIA", "VIGNETTE", "TONE_CURVE", "LOOKUP_AMATORKA"};
    private static final String[] CLASSES = {"Filter1977", "FilterAmaro", "FilterBrannan", "FilterEarlybird", "FilterHefe",
            "FilterHudson", "FilterInkwell", "FilterLomo", "FilterLordKelvin", "FilterNashville", "FilterRise", "FilterSierra",
            "FilterSutro", "FilterToaster", "FilterValencia", "FilterWalden", "FilterXproII", "GPUImageContrastFilter",
            "GPUImageBrightnessFilter", "GPUImageSepiaFilter", "GPUImageVignetteFilter", "GPUImageToneCurveFilter",
            "GPUImageLookupFilter"};

    @Test
    public void theGalleryListsTheCatalogAndEachPickBuildsItsFilter() throws Exception {
        SquareActivity activity = Launcher.openEditor(600, 400);
        activity.findViewById(R.id.filterBtn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bgLyt).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.blurBtn).getVisibility());
        Gallery gallery = (Gallery) activity.findViewById(R.id.commonGallery);
        Adapter adapter = gallery.getAdapter();
        assertEquals(NAMES.length, adapter.getCount());

        for (int position = 0; position < NAMES.length; position++) {
            // Each gallery item must be a TextView. Passing null as convertView makes the adapter
            // build a fresh view for every position.
            assertEquals(NAMES[position], ((TextView) adapter.getView(position, null, gallery)).getText().toString());
            try {
                // The view argument is null and the id is set to the position, so the click
                // handler gets only the position to act on.
                gallery.performItemClick(null, position, position);
                // fail sits inside the try, and the AssertionError it throws is not a
                // LinkageError, so a click that returns normally fails the test.
                fail("no GL runs here, so applying a filter cannot succeed");
            } catch (LinkageError expected) {
                // the filter is set; from getBitmapWithFilterApplied on, GL is needed
            }
            // Both reads go through Launcher.field, which finds only fields declared on the class
            // it is given, so each read names its owner class.
            GPUImageFilter filter = (GPUImageFilter) Launcher.field(Launcher.field(activity, SquareActivity.class, "gpuFilter"), GPUImage.class, "mFilter");
            assertEquals(CLASSES[position], filter.getClass().getSimpleName());
            if (filter instanceof GPUImageFilterGroup) {
                // Every group in the catalogue must chain at least two filters.
                assertTrue(((GPUImageFilterGroup) filter).getFilters().size() >= 2);
            }
            if (filter instanceof GPUImageToneCurveFilter) {
                // The composite RGB curve must hold four control points, and the second must have
                // y = 56/255, about 0.21961, within 1e-6.
                PointF[] curve = (PointF[]) Launcher.field(filter, GPUImageToneCurveFilter.class, "mRgbCompositeControlPoints");
                assertEquals(4, curve.length);
                assertEquals(56 / 255f, curve[1].y, 1e-6);
            }
            if (filter instanceof GPUImageLookupFilter) {
                // identity table: red runs across each 64 x 64 tile, green down, blue from tile to tile
                Bitmap table = ((GPUImageLookupFilter) filter).getBitmap();
                // A width of 512 is 8 tiles of 64 across. Pixel (511, 511) is then the last pixel
                // of the last tile, where red, green and blue are all full, which gives opaque
                // white.
                assertEquals(512, table.getWidth());
                assertEquals(0xFFFF0000, table.getPixel(63, 0));
                assertEquals(0xFF00FF00, table.getPixel(0, 63));
                assertEquals(0xFFFFFFFF, table.getPixel(511, 511));
            }
        }
    }
}

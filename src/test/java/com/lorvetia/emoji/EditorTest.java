/*
 * Robolectric tests that open the editor through Launcher with a 600x400 photo and drive it by
 * clicking its buttons and gallery. They check visibilities, layout params and the canvas
 * background. The @Before step keeps the bitmap Launcher.shown reports for image1, which the blur
 * and cascade tests expect to see again as the canvas background. Gallery picks go through
 * performItemClick, which reaches the activity's item click handler with the position.
 */
package com.lorvetia.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.instyazzer.emoji.R;
import com.lorvetia.emoji.utils.AppPaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private SquareActivity activity;
    private Bitmap blurred;

    @Before
    public void openEditor() throws Exception {
        // On the 320-wide main image the 600x400 photo fits as 320x213, and its centre crop is
        // 320x320.
        activity = Launcher.openEditor(600, 400);
        blurred = Launcher.shown(activity, R.id.image1);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * With a null view, the position serves as both position and id.
     */
    private void pick(int position) {
        Gallery gallery = (Gallery) view(R.id.commonGallery);
        gallery.performItemClick(null, position, position);
    }

    /**
     * Expects mlayout's background to be a BitmapDrawable; a colour background would fail the
     * cast.
     */
    private Bitmap canvasPicture() {
        return ((BitmapDrawable) view(R.id.mlayout).getBackground()).getBitmap();
    }

    /**
     * The main image must keep width 320 and have equal left and bottom margins.
     */
    private void assertInset(int margin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view(R.id.mainImage).getLayoutParams();
        assertEquals(320, params.width);
        assertEquals(margin, params.leftMargin);
        assertEquals(margin, params.bottomMargin);
    }

    @Test
    public void backgroundPicturesThenBlur() {
        view(R.id.backgroundBtn).performClick();
        assertEquals(View.VISIBLE, view(R.id.bgLyt).getVisibility());
        assertEquals(View.GONE, view(R.id.image1).getVisibility());
        // the whole photo, fitted to the screen
        assertEquals(213, Launcher.shown(activity, R.id.mainImage).getHeight());
        // One gallery cell per background picture, the count FilterAdapter gives in mode 1.
        assertEquals(AppPaths.backgroundResources.length, ((Gallery) view(R.id.commonGallery)).getAdapter().getCount());

        pick(2);
        // The Robolectric shadow records which resource id built the drawable.
        assertEquals(AppPaths.backgroundResources[2], shadowOf(view(R.id.mlayout).getBackground()).getCreatedFromResId());

        view(R.id.blurBtn).performClick();
        // The blur leaves the same bitmap object as the canvas picture, so assertSame checks
        // identity rather than pixels.
        assertSame(blurred, canvasPicture());
    }

    @Test
    public void backgroundColour() {
        view(R.id.backgroundBtn).performClick();
        view(R.id.backgroundColorBtn).performClick();
        assertEquals(View.GONE, view(R.id.bgLyt).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.commonGallery).getVisibility());
        String[] colors = activity.getResources().getStringArray(R.array.colorFamily);
        assertEquals(colors.length, ((Gallery) view(R.id.commonGallery)).getAdapter().getCount());

        pick(3);
        // Position 3 must give the fourth colorFamily entry, as a ColorDrawable.
        assertEquals(Color.parseColor(colors[3]), ((ColorDrawable) view(R.id.mlayout).getBackground()).getColor());
    }

    @Test
    public void ratioInsetsTheWholePhotoThenCascadeInsetsTheCrop() {
        view(R.id.ratioBtn).performClick();
        assertEquals(View.VISIBLE, view(R.id.panelBlur).getVisibility());
        assertEquals(213, Launcher.shown(activity, R.id.mainImage).getHeight());
        ((SeekBar) view(R.id.blurSeekbar)).setProgress(40);
        // A progress of 40 becomes a 40-pixel left and bottom margin.
        assertInset(40);

        view(R.id.cascadeBtn).performClick();
        assertEquals(View.GONE, view(R.id.panelBlur).getVisibility());
        // Cascade shows the cropped photo: 400 scaled by 0.8 gives 320.
        assertEquals(320, Launcher.shown(activity, R.id.mainImage).getHeight());
        // After cascade the inset is 200, not the 40 set on the seek bar.
        assertInset(200);
        assertEquals(View.VISIBLE, view(R.id.image3).getVisibility());
        assertSame(blurred, canvasPicture());
    }

    @Test
    public void backClosesPanelsThenAsksBeforeLeaving() {
        view(R.id.backgroundBtn).performClick();
        // The first back only closes the background panel.
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.bgLyt).getVisibility());
        view(R.id.ratioBtn).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.panelBlur).getVisibility());

        // With every panel closed, back asks for confirmation instead of leaving.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(exit).getTitle());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the posted main-thread work so the dismissal, and any finish, take effect before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The positive button confirms the exit and finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

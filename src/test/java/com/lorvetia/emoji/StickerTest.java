/*
 * Drives stickers through the sticker dialog and touches on the 320 px canvas: adding them,
 * selecting the topmost one under a finger, moving, scaling with the bottom-right control and
 * deleting with the top-left one. Every coordinate follows from 96 px sticker pictures centred on
 * the canvas, as the inline comments work out. The result is checked both on the canvas's children
 * and on the activity's selectedSticker and private stickers list.
 */
package com.lorvetia.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.instyazzer.emoji.R;
import com.lorvetia.emoji.utils.AppPaths;
import com.lorvetia.emoji.utils.StickerView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /** Picks the sticker at position from the sticker dialog; returns the sticker added. */
    private static StickerView addSticker(SquareActivity activity, int position) {
        activity.findViewById(R.id.stickerBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.stickerGrid);
        // The grid must offer exactly one item per entry of AppPaths.stickerResources.
        assertEquals(AppPaths.stickerResources.length, grid.getAdapter().getCount());
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a sticker must close the dialog.
        assertFalse(dialog.isShowing());
        ViewGroup canvas = (ViewGroup) activity.findViewById(R.id.mlayout);
        // Relies on the new sticker being added as the canvas's last child.
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    @Test
    public void stickersAreAddedSelectedMovedScaledAndDeletedByTouch() throws Exception {
        SquareActivity activity = Launcher.openEditor(600, 400);
        ViewGroup canvas = (ViewGroup) activity.findViewById(R.id.mlayout);
        int views = canvas.getChildCount();
        StickerView first = addSticker(activity, 0);
        StickerView second = addSticker(activity, 1);
        assertEquals(views + 2, canvas.getChildCount());
        // The sticker added last becomes the selected one.
        assertSame(second, activity.selectedSticker);

        // both 96 px pictures start on the middle of the 320 px canvas: 112 to 208; the second is on top
        Launcher.drag(canvas, 160, 160, 260, 160);
        assertSame(second, activity.selectedSticker);
        // the second now lies at 212 to 308, so a touch on the middle reaches the first
        Launcher.drag(canvas, 160, 160, 160, 160);
        assertSame(first, activity.selectedSticker);

        // a touch beside the first's picture, on nothing, is passed on
        assertFalse(Launcher.touch(first, MotionEvent.ACTION_DOWN, 100, 160));
        // its bottom-right control drags out to twice the distance from the middle: 64 to 256
        Launcher.drag(canvas, 208, 208, 256, 256);
        // After scaling, the first sticker spans 64 to 256, so x = 100, refused earlier, now falls
        // on it and the touch is taken.
        assertTrue(Launcher.touch(first, MotionEvent.ACTION_DOWN, 100, 160));
        // The UP ends the gesture that the DOWN opened on the sticker.
        Launcher.touch(first, MotionEvent.ACTION_UP, 100, 160);

        // the delete control sits on the top-left corner
        Launcher.drag(canvas, 64, 64, 64, 64);
        assertEquals(views + 1, canvas.getChildCount());
        // Once the first sticker is removed, the second moves down into its child index.
        assertSame(second, canvas.getChildAt(views));
        assertEquals(Collections.singletonList(second), Launcher.field(activity, SquareActivity.class, "stickers"));
    }
}

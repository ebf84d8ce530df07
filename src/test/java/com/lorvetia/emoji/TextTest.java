/*
 * Covers the text panel opened before each test: Done shows the typed text over the canvas and
 * empty text hides it, Cancel closes the panel, the text drags only vertically and stays inside
 * the 320 px square, and a toggle switches between two emoji panels. In one panel emoji go into
 * the input as plain characters; in the other they are drawn with DynamicDrawableSpans, which also
 * covers emoji typed before the switch. The emoji backspace removes a whole emoji on a single
 * touch down.
 */
package com.lorvetia.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.instyazzer.emoji.R;
import android.text.style.DynamicDrawableSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
    private SquareActivity activity;

    @Before
    public void openTextPanel() throws Exception {
        activity = Launcher.openEditor(600, 400);
        activity.findViewById(R.id.textBtn).performClick();
        // Idling runs whatever opening the panel posted, so the views are ready before each test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void done(String text) {
        ((EditText) view(R.id.editTextMsg)).setText(text);
        view(R.id.panelDone).performClick();
    }

    @Test
    public void doneShowsTheTextAndEmptyTextHidesIt() {
        assertEquals(View.VISIBLE, view(R.id.textlyt).getVisibility());
        done("Hello");
        assertEquals(View.GONE, view(R.id.textlyt).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.textMsgLayout).getVisibility());
        assertEquals("Hello", ((TextView) view(R.id.txtStringMsg)).getText().toString());

        view(R.id.textBtn).performClick();
        done("");
        // Done with empty text hides the text layer instead of showing an empty one.
        assertEquals(View.GONE, view(R.id.textMsgLayout).getVisibility());

        view(R.id.textBtn).performClick();
        view(R.id.panelCancel).performClick();
        assertEquals(View.GONE, view(R.id.textlyt).getVisibility());
    }

    @Test
    public void theTextDragsUpAndDownWithinTheSquare() {
        done("Hello");
        View text = view(R.id.textMsgLayout);
        Launcher.touch(text, MotionEvent.ACTION_DOWN, 50, 10);
        Launcher.touch(text, MotionEvent.ACTION_MOVE, 90, 130);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text.getLayoutParams();
        // The finger moved from y 10 to 130, so the top margin grows by 120.
        assertEquals(120, params.topMargin);
        // The finger also moved 40 px to the right, but the left margin stays 0, because only
        // vertical movement is applied.
        assertEquals(0, params.leftMargin);
        Launcher.touch(text, MotionEvent.ACTION_MOVE, 50, 900);
        assertTrue(text.getHeight() > 0);
        // Moving to y 900 is clamped so the text's bottom edge sits on the square's bottom: 320
        // minus its height.
        assertEquals(320 - text.getHeight(), params.topMargin);
        Launcher.touch(text, MotionEvent.ACTION_MOVE, 50, -400);
        // Moving far above the square clamps the top margin to 0.
        assertEquals(0, params.topMargin);
    }

    private static GridView filledGrid(View view) {
        // Depth-first search for the first GridView that has items; empty grids are skipped.
        // Returns null when there is none, which then fails with NullPointerException in
        // clickFirstEmoji.
        if (view instanceof GridView && ((GridView) view).getCount() > 0) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = filledGrid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    private Object clickFirstEmoji() {
        GridView grid = filledGrid(view(R.id.emojicons));
        // Clicks position 0 with a freshly built view for it and returns the adapter's item there,
        // which the toggle test casts to Emojicon.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        return grid.getItemAtPosition(0);
    }

    @Test
    public void theToggleSwitchesEmojiRenderingAndPanel() {
        EditText input = (EditText) view(R.id.editTextMsg);
        Object panel = activity.getSupportFragmentManager().findFragmentById(R.id.emojicons);
        view(R.id.toggleButton1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.c2, shadowOf(view(R.id.toggleButton1).getBackground()).getCreatedFromResId());
        // The toggle replaces the panel fragment with a new instance rather than reusing the old
        // one.
        assertNotSame(panel, activity.getSupportFragmentManager().findFragmentById(R.id.emojicons));
        String emoji = ((com.rockerhieu.emojicon.emoji.Emojicon) clickFirstEmoji()).getEmoji();
        assertEquals(emoji, input.getText().toString());
        // In this mode the emoji is inserted as plain characters, with no drawable spans.
        assertEquals(0, input.getText().getSpans(0, input.length(), DynamicDrawableSpan.class).length);

        view(R.id.toggleButton1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.c1, shadowOf(view(R.id.toggleButton1).getBackground()).getCreatedFromResId());
        clickFirstEmoji();
        assertEquals(emoji + emoji, input.getText().toString());
        // Two spans for two emoji means the one typed before the toggle is now drawn as an image
        // as well.
        assertEquals(2, input.getText().getSpans(0, input.length(), DynamicDrawableSpan.class).length);

        Launcher.touch(view(R.id.emojis_backspace), MotionEvent.ACTION_DOWN, 1, 1);
        // A single touch down on backspace removes one whole emoji, however many chars it takes.
        assertEquals(emoji, input.getText().toString());
    }
}

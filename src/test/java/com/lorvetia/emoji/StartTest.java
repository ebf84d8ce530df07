package com.lorvetia.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.instyazzer.emoji.R;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensTheEditorOnThePickedPhoto() throws Exception {
        SquareActivity activity = Launcher.openEditor(600, 400);

        Bitmap sharp = Launcher.shown(activity, R.id.mainImage);
        // A 600 x 400 photo yields a 320 x 320 square crop.
        assertEquals(320, sharp.getWidth());
        assertEquals(320, sharp.getHeight());
        Bitmap blurred = ((BitmapDrawable) activity.findViewById(R.id.mlayout).getBackground()).getBitmap();
        // assertSame checks identity: one Bitmap object is shared, not three equal copies.
        assertSame(blurred, Launcher.shown(activity, R.id.image1));
        assertSame(blurred, Launcher.shown(activity, R.id.image2));
        assertSame(blurred, Launcher.shown(activity, R.id.image3));
        // the crop's sharp red-blue edge at the middle is a blend in the blurred copy
        assertEquals(Launcher.RED, sharp.getPixel(150, 160));
        // Column 150 is 10 pixels left of the edge at 160, so it is pure red when sharp but mixed
        // after the blur.
        assertNotEquals(Launcher.RED, blurred.getPixel(150, 160));
        // The canvas must be laid out at the crop's 320 px width.
        assertEquals(320, activity.findViewById(R.id.mlayout).getWidth());
    }

    @Test
    public void aPickedContentPhotoIsCopiedToAFile() throws Exception {
        File photo = Launcher.writePhoto("content.png", 40, 30);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // A content uri is not a file; the shadow content resolver serves the registered bytes
        // when the launcher opens the uri.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(Files.readAllBytes(photo.toPath())));

        Intent editor = Launcher.pick(uri);

        assertEquals(SquareActivity.class.getName(), editor.getComponent().getClassName());
        File copy = new File(editor.getStringExtra("ImageUri"));
        // The copy must match the original byte for byte.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void adsRunThroughTheEditorsLifecycleAndASave() throws Exception {
        // Queued background tasks are never run in this test, so the editor is saved and closed
        // before any background result arrives.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        Intent open = Launcher.pick(Uri.fromFile(Launcher.writePhoto("ad.png", 60, 40)));
        ActivityController<SquareActivity> editor = Robolectric.buildActivity(SquareActivity.class, open).setup();
        assertTrue(editor.get().findViewById(R.id.adView) instanceof AdView);
        editor.get().findViewById(R.id.saveBtn).performClick();
        // Every lifecycle step, including the repeated pause, must pass without throwing.
        editor.pause().resume().pause().stop().destroy();
        assertTrue(editor.get().isDestroyed());
    }
}

/*
 * Covers the editor's save button and the share screen. A save writes a numbered JPEG of the 320 x
 * 320 canvas under SquarePhoto/DCIM in external storage, shows a toast and starts ShareActivity
 * with the file's path. A failed write shows an error toast, and back then does not leave the
 * editor. Without mounted storage the file goes to internal storage. The share screen shows the
 * file and sends it through a chooser.
 */
package com.lorvetia.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.instyazzer.emoji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    /**
     * Returns null when the click started no activity; the failure test relies on this.
     */
    private static Intent save(SquareActivity activity) {
        activity.findViewById(R.id.saveBtn).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void savesAreNumberedJpegsOfTheCanvasThatOpenTheShareScreen() throws Exception {
        // Robolectric's external storage must be reported as mounted here, or the save goes to
        // internal storage (see the third test).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SquareActivity activity = Launcher.openEditor(600, 400);
        File folder = new File(Environment.getExternalStorageDirectory(), "SquarePhoto/DCIM");

        save(activity);
        // Each save takes the next number, so the second save writes square_photo_2.jpg and its
        // share intent points at that file.
        Intent share = save(activity);
        assertEquals("Save to : SquarePhoto", ShadowToast.getTextOfLatestToast());
        File second = new File(folder, "square_photo_2.jpg");
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), share.getStringExtra("mImageUri"));
        for (String name : new String[]{"square_photo_1.jpg", "square_photo_2.jpg"}) {
            byte[] jpeg = Files.readAllBytes(new File(folder, name).toPath());
            // Bytes are signed in Java, so & 0xFF is needed before combining the first two bytes;
            // 0xFFD8 is the JPEG start-of-image marker.
            assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
            Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            // 320 x 320 is the canvas size the editor builds from a 600 x 400 photo, the same as
            // the sharp image in StartTest.
            assertEquals(320, saved.getWidth());
            assertEquals(320, saved.getHeight());
        }

        // after a save, back leaves without asking
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSaveThatCannotWriteItsFileSaysSoAndKeepsTheWork() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SquareActivity activity = Launcher.openEditor(600, 400);
        File folder = new File(Environment.getExternalStorageDirectory(), "SquarePhoto/DCIM");
        // A plain file is created where the DCIM folder belongs, so the folder cannot be made and
        // the write fails; createNewFile returning true shows nothing stood there before.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());

        // null here means no share screen was started.
        assertNull(save(activity));
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        // After a failed save the work counts as unsaved, so back does not finish the activity
        // right away.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutExternalStorageTheSaveGoesToInternalStorage() throws Exception {
        SquareActivity activity = Launcher.openEditor(600, 400);
        Intent share = save(activity);
        // The expected internal path is exactly filesDir/square_photo_, with no number and no
        // extension.
        File saved = new File(activity.getFilesDir(), "square_photo_");
        assertEquals(saved.getAbsolutePath(), share.getStringExtra("mImageUri"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void theShareScreenShowsThePictureAndSendsIt() throws Exception {
        // The file holds PNG bytes despite its .jpg name; the decoder goes by content. Being 60
        // wide, columns 30-59 are blue, so column 45 is blue.
        File picture = Launcher.writePhoto("saved.jpg", 60, 60);
        Intent open = new Intent().putExtra("mImageUri", picture.getAbsolutePath());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        Bitmap shown = Launcher.shown(activity, R.id.shareImage);
        assertEquals(60, shown.getWidth());
        assertEquals(Launcher.BLUE, shown.getPixel(45, 10));

        activity.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream must be the file uri of the very path passed in mImageUri.
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

/*
 * Opens the system picker for any image as soon as it starts. When a picture comes back, it turns
 * the picture's Uri into a readable file path and starts SquareActivity with it under "ImageUri".
 * The activity finishes in every case, so cancelling the picker leaves nothing of this screen
 * behind.
 */
package com.lorvetia.emoji;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: asks for a photo and opens the editor on its file.
 */
public class StartActivity extends Activity {
    /**
     * Request code; onActivityResult does not check it because this is the only request made.
     */
    private static final int PICK_PHOTO = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_PHOTO);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a result without data skips the editor, and finish still runs below.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent editor = new Intent(this, SquareActivity.class);
            editor.putExtra("ImageUri", filePath(data.getData()));
            startActivity(editor);
        }
        finish();
    }

    /**
     * The editor decodes a file: a file Uri gives its path, any other is first copied into the
     * cache.
     */
    private String filePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Always the same cache file name, so each pick overwrites the previous copy.
        File copy = new File(getCacheDir(), "picked_photo");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int len = in.read(buf); len > 0; len = in.read(buf)) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            // On a failed copy the error is only logged, and the path is still returned, pointing
            // at whatever bytes were written.
            e.printStackTrace();
        }
        return copy.getAbsolutePath();
    }
}

/*
 * Decodes the image file whose path arrives in the "mImageUri" extra and shows it. On the share
 * button it sends that same file as a JPEG stream through a chooser.
 */
package com.lorvetia.emoji;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.instyazzer.emoji.R;

import java.io.File;

/**
 * Shows the picture saved at the "mImageUri" path and sends it to another app.
 */
public class ShareActivity extends Activity implements View.OnClickListener {
    private String imagePath;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Despite the key, the extra holds a file-system path: decodeFile and new File both read
        // it as one.
        imagePath = getIntent().getStringExtra("mImageUri");
        ((ImageView) findViewById(R.id.shareImage)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.shareBtn).setOnClickListener(this);
    }

    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // Wraps the stored path in a file-scheme Uri for EXTRA_STREAM.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        startActivity(Intent.createChooser(share, "Share"));
    }
}

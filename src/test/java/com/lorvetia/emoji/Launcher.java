/*
 * Test helpers that build a red-blue test photo, drive the launcher through a photo pick into the
 * editor, send touches and read private fields. openEditor is the usual entry point. It swaps
 * AsyncTask's executor for a paused one, lets pick() run the launcher flow, builds the editor from
 * the resulting intent, then runs the queued background work and idles the main looper. pick()
 * sets the device's GL configuration before the launcher activity exists. Because touches and
 * background work only finish once the main looper is idled, each helper idles it before it
 * returns.
 */
package com.lorvetia.emoji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Starts the app as its user does: the launcher, a photo picked, the editor opened and its blur
 * run. The emulated device reports OpenGL ES 2, as GPUImage asks of it.
 */
class Launcher {
    /**
     * Opaque ARGB colours; tests compare getPixel results with them exactly.
     */
    static final int RED = 0xFFFF0000;
    static final int BLUE = 0xFF0000FF;

    /** A mutable picture whose left half is red and right half blue. */
    static Bitmap halves(int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // i % width is the column index. For width 600, columns 0-299 are red and 300-599
            // blue; for an odd width such as 5, width / 2 is 2, so only columns 0-1 are red.
            pixels[i] = i % width < width / 2 ? RED : BLUE;
        }
        // createBitmap from an int array gives an immutable bitmap, so a mutable copy is returned
        // for callers that draw on it.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }

    /** halves() as a PNG photo file. */
    static File writePhoto(String name, int width, int height) throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless and ignores the quality argument, so decoding the file gives back
            // exactly RED and BLUE.
            halves(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** The intent the launcher starts the editor with, once the picker answers with uri. */
    static Intent pick(Uri uri) {
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 is version 2.0.
        info.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        // setupActivity runs the launcher through create, start and resume; it must start the
        // picker for a result, or the next line fails.
        ShadowActivity launcher = shadowOf(Robolectric.setupActivity(StartActivity.class));
        Intent picker = launcher.getNextStartedActivityForResult().intent;
        // Answering the picker with RESULT_OK and the uri as data is what makes the launcher start
        // the editor.
        launcher.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        Intent editor = launcher.getNextStartedActivity();
        // the picker's intent stays queued; a test sees only the activities its own steps start
        launcher.clearNextStartedActivities();
        return editor;
    }

    static Bitmap shown(Activity activity, int id) {
        // Only works when the view is an ImageView holding a BitmapDrawable; anything else throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Sends one touch of the given action at x, y to the view and says whether it took it. */
    static boolean touch(View view, int action, float x, float y) {
        // The event has down and event times of 0 and no meta state. The result is whatever
        // dispatchTouchEvent returns, which is true when some view consumed the touch.
        boolean taken = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        // Idling runs whatever the touch posted to the main looper, so its effects are visible
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    /** A finger put down at the start, moved to the end and lifted. */
    static void drag(View view, float startX, float startY, float endX, float endY) {
        touch(view, MotionEvent.ACTION_DOWN, startX, startY);
        touch(view, MotionEvent.ACTION_MOVE, endX, endY);
        touch(view, MotionEvent.ACTION_UP, endX, endY);
    }

    /** A private field's value, for what the code keeps and shows nowhere. */
    static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // Without setAccessible, reading a private field throws IllegalAccessException.
        field.setAccessible(true);
        return field.get(owner);
    }

    static SquareActivity openEditor(int width, int height) throws IOException {
        PausedExecutorService blurExecutor = new PausedExecutorService();
        // The override has to come before pick() and buildActivity, so that tasks queued while the
        // activities are created wait in this executor.
        ShadowPausedAsyncTask.overrideExecutor(blurExecutor);
        Intent editor = pick(Uri.fromFile(writePhoto("photo.png", width, height)));
        // setup() takes the editor through create, start, postCreate, resume and becoming visible.
        SquareActivity activity = Robolectric.buildActivity(SquareActivity.class, editor).setup().get();
        // Runs every queued background task; results they post to the main thread only arrive with
        // the idle that follows.
        blurExecutor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}

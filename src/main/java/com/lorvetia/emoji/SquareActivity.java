/*
 * A square photo editor screen. It decodes the image path passed in the "ImageUri" extra twice:
 * once down-sampled for the background and filter source, once cropped to a screen-width square
 * that a background task blurs. The canvas can show that blur, a drawable or a colour behind the
 * main image, with stickers and a draggable emoji caption on top; saving captures the canvas to a
 * numbered JPEG and opens ShareActivity. Gallery taps share one listener, so the field mode (1
 * drawable, 5 colour, 8 filter) decides their meaning, and useScaled decides which bitmap a filter
 * is applied to. onCreate must read the screen size before either decode, and blurredBitmap stays
 * null until the blur task completes.
 */
package com.lorvetia.emoji;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorvetia.emoji.filters.Filter1977;
import com.lorvetia.emoji.filters.FilterAmaro;
import com.lorvetia.emoji.filters.FilterBrannan;
import com.lorvetia.emoji.filters.FilterEarlybird;
import com.lorvetia.emoji.filters.FilterHefe;
import com.lorvetia.emoji.filters.FilterHudson;
import com.lorvetia.emoji.filters.FilterInkwell;
import com.lorvetia.emoji.filters.FilterLomo;
import com.lorvetia.emoji.filters.FilterLordKelvin;
import com.lorvetia.emoji.filters.FilterNashville;
import com.lorvetia.emoji.filters.FilterRise;
import com.lorvetia.emoji.filters.FilterSierra;
import com.lorvetia.emoji.filters.FilterSutro;
import com.lorvetia.emoji.filters.FilterToaster;
import com.lorvetia.emoji.filters.FilterValencia;
import com.lorvetia.emoji.filters.FilterWalden;
import com.lorvetia.emoji.filters.FilterXproII;
import com.lorvetia.emoji.utils.ActivityHelper;
import com.lorvetia.emoji.utils.AppPaths;
import com.lorvetia.emoji.utils.BitmapScaler;
import com.lorvetia.emoji.utils.BlurHelper;
import com.lorvetia.emoji.utils.StickerView;
import com.instyazzer.emoji.R;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * One instance serves as the listener for menu clicks, gallery taps, caption drags and emoji
 * keyboard events; onCreate registers it on each view.
 */
public class SquareActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    /**
     * Assigned in onCreate, so getInstance returns the most recently created screen, or null
     * before the first onCreate.
     */
    static SquareActivity instance;
    private ActivityHelper adManager;
    /**
     * Starts as a mutable copy of sourceBitmap. It is replaced by the filtered result whenever a
     * filter is applied while useScaled is false, and the background and ratio buttons display it.
     */
    private Bitmap backgroundBitmap;
    /**
     * Null until BlurTask.applyBlurResult runs; the blur and cascade buttons and filter mode all
     * read it.
     */
    private Bitmap blurredBitmap;
    private RelativeLayout canvasLayout;
    /**
     * Colour strings from R.array.colorFamily, indexed by gallery position in mode 5 and parsed
     * with Color.parseColor.
     */
    private String[] colorValues;
    /**
     * Raw-coordinate distance between the finger and the caption's margins, recorded on
     * ACTION_DOWN so that a move does not make the caption jump under the finger.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    private EmojiconEditText messageInput;
    private EmojiconTextView messageView;
    private ImageView mainImage;
    /**
     * Selects what a gallery tap does in onItemClick: 1 sets a drawable background, 5 a colour, 8
     * a GPU filter; any other value does nothing.
     */
    private int mode;
    private Gallery optionGallery;
    /**
     * Set by the save button just before saveImage and cleared by onSaveFailed. When true, back
     * leaves without asking.
     */
    private boolean saved = false;
    private int screenWidth;
    /**
     * True while the cascade layout shows scaledBitmap, false after the background or ratio
     * buttons; in filter mode it decides whether scaledBitmap or sourceBitmap is filtered.
     */
    private boolean useScaled = true;
    private int screenHeight;
    /**
     * Screen-width square crop, assigned in the BlurTask constructor before the task runs.
     */
    private Bitmap scaledBitmap;
    /**
     * Stickers in the order they were added, with onTop moving one to the end. The list is created
     * at the very end of onCreate, so addSticker must not run before that point.
     */
    private ArrayList<View> stickers;
    /**
     * Unfiltered base image. Filtering always starts from it, so picking a second filter replaces
     * the first instead of stacking on it.
     */
    private Bitmap sourceBitmap;
    public StickerView selectedSticker;
    private ImageView thumb1;
    private ImageView thumb2;
    private ImageView thumb3;
    private RelativeLayout textLayout;
    private ToggleButton textToggle;
    private AdView adView;

    private GPUImage gpuFilter;
    private FilterCatalog filterCatalog;

    /**
     * Decodes in two passes. The first pass reads only the dimensions; the second decodes with a
     * power-of-two inSampleSize that brings both sides to 1000 or less, and the result is then
     * fitted to the full screen size. If the file cannot be decoded, outWidth stays non-positive,
     * the loop is skipped, and the null result of decodeFile is passed to BitmapScaler.scale.
     */
    private Bitmap loadSampledBitmap(String imageUri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUri, options);

        int width = options.outWidth;
        int height = options.outHeight;
        // For example, a 4000x3000 image goes to scale 2 (2000x1500) and then to scale 4
        // (1000x750), where both sides fit, so it is decoded at a quarter size.
        int scale = 1;
        int targetW = 1000;
        int targetH = 1000;
        // halve the sample size until both sides fit the target
        while ((width > targetW) || (height > targetH)) {
            scale *= 2;
            width /= 2;
            height /= 2;
        }
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = scale;
        // The fit uses screenWidth and screenHeight, so readScreenSize must already have run.
        return BitmapScaler.scale(BitmapFactory.decodeFile(imageUri, options2), screenWidth, screenHeight, BitmapScaler.ScaleMode.FIT);
    }

    /**
     * Keeps at most one sticker in edit state: the previous one is cleared before the new one is
     * marked. stickerView must not be null.
     */
    private void setSelectedSticker(StickerView stickerView){
        if(selectedSticker != null){
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerView;
        selectedSticker.setInEdit(true);
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at end of stream. FileOutputStream truncates
     * dst, so an existing file is overwritten. Try-with-resources closes both streams even when a
     * read or write throws.
     */
    private void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            while (true) {
                int len = in.read(buf);
                if (len <= 0) {
                    break;
                }
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Same two-pass sampling as loadSampledBitmap but with a 700 limit, then cropped to a
     * screenWidth by screenWidth square. For example, 1400x1000 becomes 700x500 after one halving,
     * so inSampleSize is 2.
     */
    private Bitmap loadCroppedBitmap(String imageUri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUri, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int scale = 1;
        int targetW = 700;
        int targetH = 700;

        while((width > targetW) || (height > targetH)) {
            scale *= 2;
            width /= 2;
            height /= 2;
        }
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = scale;
        return BitmapScaler.scale(BitmapFactory.decodeFile(imageUri, options2), screenWidth, screenWidth, BitmapScaler.ScaleMode.CROP);
    }

    /**
     * Replaces the fragment in R.id.emojicons with a new one on every call, passing the flag to
     * EmojiconsFragment.newInstance. The toggle passes its checked state here and onCreate passes
     * false.
     */
    private void showEmojiPanel(boolean show) {
        getSupportFragmentManager().beginTransaction().replace(R.id.emojicons, EmojiconsFragment.newInstance(show)).commit();
    }

    /**
     * Each sticker is added over the whole canvas, appended to stickers and selected, which takes
     * the edit state away from the previous selection.
     */
    private void addSticker(final int resource){
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(resource);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                // Removes the sticker from both the list and the layout so the two stay in step.
                stickers.remove(stickerView);
                canvasLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView view) {
                // Reads selectedSticker without a null check; addSticker sets it before returning,
                // and no code in this class resets it to null.
                selectedSticker.setInEdit(false);
                selectedSticker = view;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView view) {
                // move the sticker to the end of the list
                int position = stickers.indexOf(view);
                // Already last, so nothing moves.
                if(position == stickers.size()- 1) return;
                View item = stickers.remove(position);
                // Adding at index size() appends. This reorders only the list; the child order
                // inside canvasLayout is not touched here.
                stickers.add(stickers.size(), item);
            }
        });
        // MATCH_PARENT makes each sticker view cover the whole canvas.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        canvasLayout.addView(stickerView, params);
        stickers.add(stickerView);
        setSelectedSticker(stickerView);
    }

    public static SquareActivity getInstance() {
        return instance;
    }

    /**
     * onCreate calls this before both loaders because their scaling targets depend on screenWidth
     * and screenHeight.
     */
    private void readScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        try {
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the shared AppPaths.tempFile that saveImage writes. It uses a dot-prefixed folder
     * named after the app on external storage when that is mounted, and the app's internal files
     * directory otherwise. createNewFile leaves an existing file in place, and any failure is only
     * printed.
     */
    private void prepareTempFile() {
        String extStorage = Environment.getExternalStorageDirectory().toString();
        new File(extStorage + "/." + getString(R.string.app_name) + "/temp").mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            AppPaths.tempFile = new File(extStorage + "/." + getString(R.string.app_name) + "/temp/", "img_temp.jpg");
        } else {
            AppPaths.tempFile = new File(getFilesDir(), "img_temp.jpg");
        }
        try {
            AppPaths.tempFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the normal icon on all six menu buttons; each onClick case then sets the hover icon
     * on its own button.
     */
    private void resetMenuButtons() {
        findViewById(R.id.textBtn).setBackgroundResource(R.mipmap.btn_text);
        findViewById(R.id.filterBtn).setBackgroundResource(R.mipmap.btn_filter);
        findViewById(R.id.backgroundBtn).setBackgroundResource(R.mipmap.btn_bg);
        findViewById(R.id.ratioBtn).setBackgroundResource(R.mipmap.btn_setting);
        findViewById(R.id.cascadeBtn).setBackgroundResource(R.mipmap.btn_cascade);
        findViewById(R.id.stickerBtn).setBackgroundResource(R.mipmap.btn_sticker);
    }

    /**
     * Hides the background, text and ratio panels.
     */
    private void hidePanels() {
        findViewById(R.id.bgLyt).setVisibility(View.GONE);
        findViewById(R.id.textlyt).setVisibility(View.GONE);
        findViewById(R.id.panelBlur).setVisibility(View.GONE);
    }

    /**
     * Captures canvasLayout as drawn, stickers and text included, writes it as JPEG quality 90 to
     * AppPaths.tempFile, copies that to a numbered file and, when saved is set, opens
     * ShareActivity on the copy. When the write or the copy fails it says so and clears saved.
     */
    private void saveImage() {
        File captureFile;
        FileOutputStream fOut;
        // The drawing cache must be enabled for getDrawingCache to return the rendered canvas. It
        // is disabled again after the copy, or in onSaveFailed.
        canvasLayout.setDrawingCacheEnabled(true);
        Bitmap bm = canvasLayout.getDrawingCache(true);
        try {
            fOut = new FileOutputStream(AppPaths.tempFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.close();
        } catch (IOException e) {
            onSaveFailed(e);
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The counter lives in the default shared preferences and is incremented before use, so
        // the first save is square_photo_1.jpg. It also advances when the copy that follows fails.
        int count = preferences.getInt("count", 0);
        SharedPreferences.Editor editor = preferences.edit();
        count++;
        editor.putInt("count", count);
        editor.apply();
        String extStorage = Environment.getExternalStorageDirectory().toString();
        // Unlike the temp folder, this folder has no dot prefix.
        new File(extStorage + "/" + getString(R.string.app_name) + "/DCIM").mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            captureFile = new File(extStorage + "/" + getString(R.string.app_name) + "/DCIM/square_photo_" + count + ".jpg");
        } else {
            // Without mounted storage the name carries no counter or extension, so each such save
            // overwrites the previous one.
            captureFile = new File(getFilesDir(), "square_photo_");
        }
        try {
            copyFile(AppPaths.tempFile, captureFile);
        } catch (IOException e) {
            onSaveFailed(e);
            return;
        }
        canvasLayout.setDrawingCacheEnabled(false);
        Toast.makeText(this, "Save to : " + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
        try {
            // Asks the media scanner to index the new file; the listener ignores the result.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{captureFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (saved) {
            Intent shareIntent = new Intent(this, ShareActivity.class);
            // ShareActivity receives the absolute path under the key "mImageUri".
            shareIntent.putExtra("mImageUri", captureFile.getAbsolutePath());
            startActivity(shareIntent);
            return;
        }
        Toast.makeText(this, "Please Save Your Work First !", Toast.LENGTH_LONG).show();
    }

    /**
     * A save that could not write its file says so and leaves the work unsaved, so back still asks.
     */
    private void onSaveFailed(IOException e) {
        e.printStackTrace();
        canvasLayout.setDrawingCacheEnabled(false);
        saved = false;
        Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
    }

    private void showStickerDialog() {
        final Dialog dialog = new Dialog(this, R.style.TemplateDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sticker_selection);
        GridView stickerGrid = (GridView) dialog.findViewById(R.id.stickerGrid);
        // Grid positions index AppPaths.stickerResources, so the adapter and that array must list
        // stickers in the same order.
        stickerGrid.setAdapter(new StickerAdapter(this, 2));
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                addSticker(AppPaths.stickerResources[position]);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setMessage("Are you sure you want to Exit?").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts into the edit field, not the displayed caption; the caption is updated only by
        // the Done button.
        EmojiconsFragment.input(messageInput, emojicon);
    }

    /**
     * Back first closes an open bgLyt or panelBlur.
     * With neither open it leaves at once after a save and asks for confirmation otherwise.
     */
    public void onBackPressed() {
        if (findViewById(R.id.bgLyt).getVisibility() == View.VISIBLE) {
            findViewById(R.id.bgLyt).setVisibility(View.GONE);
        } else if (findViewById(R.id.panelBlur).getVisibility() == View.VISIBLE) {
            findViewById(R.id.panelBlur).setVisibility(View.GONE);
        } else if (saved) {
            finish();
            super.onBackPressed();
        } else {
            confirmExit();
        }
    }

    /**
     * NewApi is suppressed because setBackground needs API 16; every call is guarded by an SDK_INT
     * check against JELLY_BEAN, with setBackgroundDrawable as the fallback.
     */
    @SuppressLint({"NewApi"})
    public void onClick(View view) {
        switch (view.getId()) {
            // Background mode: mode 1, full-size backgroundBitmap on screen, useScaled off, and
            // the three thumbnails hidden.
            case R.id.backgroundBtn:
                resetMenuButtons();
                hidePanels();
                useScaled = false;
                mode = 1;
                mainImage.setImageBitmap(backgroundBitmap);
                findViewById(R.id.bgLyt).setVisibility(View.VISIBLE);
                findViewById(R.id.blurBtn).setVisibility(View.VISIBLE);
                optionGallery.setAdapter(new FilterAdapter(this, 1));
                findViewById(R.id.backgroundBtn).setBackgroundResource(R.mipmap.btn_bg_hover);
                thumb1.setVisibility(View.GONE);
                thumb2.setVisibility(View.GONE);
                thumb3.setVisibility(View.GONE);
                return;
            // Colour mode changes only the gallery contents and the mode; the image and layout
            // stay as they were.
            case R.id.backgroundColorBtn:
                resetMenuButtons();
                hidePanels();
                mode = 5;
                optionGallery.setAdapter(new FilterAdapter(this, 5));
                thumb1.setVisibility(View.GONE);
                thumb2.setVisibility(View.GONE);
                thumb3.setVisibility(View.GONE);
                return;
            case R.id.textBtn:
                resetMenuButtons();
                hidePanels();
                findViewById(R.id.textlyt).setVisibility(View.VISIBLE);
                findViewById(R.id.textBtn).setBackgroundResource(R.mipmap.btn_text_hover);
                return;
            // Puts the blurred image back as the canvas background. It changes neither mode nor
            // useScaled, and it relies on BlurTask having set blurredBitmap.
            case R.id.blurBtn:
                thumb1.setVisibility(View.GONE);
                thumb2.setVisibility(View.GONE);
                thumb3.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    canvasLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), blurredBitmap));
                } else {
                    canvasLayout.setBackground(new BitmapDrawable(getResources(), blurredBitmap));
                }
                findViewById(R.id.blurBtn).setBackgroundResource(R.mipmap.btn_blur_hover);
                return;
            case R.id.ratioBtn:
                resetMenuButtons();
                hidePanels();
                findViewById(R.id.panelBlur).setVisibility(View.VISIBLE);
                findViewById(R.id.ratioBtn).setBackgroundResource(R.mipmap.btn_setting_hover);
                // Square of screenWidth with zero margins; the seek bar in panelBlur then sets
                // equal margins on all sides.
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
                params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                params1.setMargins(0, 0, 0, 0);
                mainImage.setLayoutParams(params1);
                mainImage.setImageBitmap(backgroundBitmap);
                useScaled = false;
                thumb1.setVisibility(View.GONE);
                thumb2.setVisibility(View.GONE);
                thumb3.setVisibility(View.GONE);
                return;
            // Filter mode leaves useScaled unchanged, so whichever layout button was used last
            // decides which bitmap gets filtered.
            case R.id.filterBtn:
                resetMenuButtons();
                hidePanels();
                mode = 8;
                findViewById(R.id.bgLyt).setVisibility(View.VISIBLE);
                findViewById(R.id.blurBtn).setVisibility(View.GONE);
                findViewById(R.id.filterBtn).setBackgroundResource(R.mipmap.btn_filter_hover);
                optionGallery.setAdapter(new FilterAdapter(this, 8));
                return;
            case R.id.cascadeBtn:
                resetMenuButtons();
                hidePanels();
                // Switches filter targeting back to scaledBitmap and shows it inset by 200 px on
                // every side over the blurred background.
                useScaled = true;
                thumb1.setVisibility(View.VISIBLE);
                thumb2.setVisibility(View.VISIBLE);
                thumb3.setVisibility(View.VISIBLE);
                mainImage.setImageBitmap(scaledBitmap);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    canvasLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), blurredBitmap));
                } else {
                    canvasLayout.setBackground(new BitmapDrawable(getResources(), blurredBitmap));
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.setMargins(200, 200, 200, 200);
                mainImage.setLayoutParams(params);
                findViewById(R.id.cascadeBtn).setBackgroundResource(R.mipmap.btn_cascade_hover);
                return;
            case R.id.stickerBtn:
                resetMenuButtons();
                hidePanels();
                findViewById(R.id.stickerBtn).setBackgroundResource(R.mipmap.btn_sticker_hover);
                showStickerDialog();
                return;
            case R.id.saveBtn:
                // Takes the sticker out of its edit state before the canvas is captured.
                if(selectedSticker != null) selectedSticker.setInEdit(false);
                saved = true;
                saveImage();
                // Runs whether or not saveImage managed to write the file.
                adManager.onImageSaved();
                return;
            case R.id.panelCancel:
                findViewById(R.id.textlyt).setVisibility(View.GONE);
                return;
            case R.id.panelDone:
                // An empty message hides the caption layout instead of showing empty text.
                if (messageInput.getText().length() != 0) {
                    textLayout.setVisibility(View.VISIBLE);
                    messageView.setText(messageInput.getText());
                } else {
                    textLayout.setVisibility(View.GONE);
                }
                findViewById(R.id.textlyt).setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Order matters here: readScreenSize precedes both bitmap loads, prepareTempFile precedes any
     * save, and the BlurTask constructor decodes scaledBitmap on this thread before execute hands
     * the blur to a background thread.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adManager = new ActivityHelper(this);

        SquareActivity.instance = this;
        colorValues = getResources().getStringArray(R.array.colorFamily);
        readScreenSize();
        prepareTempFile();
        canvasLayout = (RelativeLayout) findViewById(R.id.mlayout);
        optionGallery = (Gallery) findViewById(R.id.commonGallery);
        // The gallery starts with the background adapter, matching mode = 1 set below.
        optionGallery.setAdapter(new FilterAdapter(this, 1));
        optionGallery.setOnItemClickListener(this);
        findViewById(R.id.backgroundBtn).setOnClickListener(this);
        findViewById(R.id.backgroundColorBtn).setOnClickListener(this);
        findViewById(R.id.blurBtn).setOnClickListener(this);
        findViewById(R.id.saveBtn).setOnClickListener(this);
        findViewById(R.id.textBtn).setOnClickListener(this);
        findViewById(R.id.ratioBtn).setOnClickListener(this);
        findViewById(R.id.filterBtn).setOnClickListener(this);
        findViewById(R.id.cascadeBtn).setOnClickListener(this);
        findViewById(R.id.stickerBtn).setOnClickListener(this);
        this.thumb1 = (ImageView) findViewById(R.id.image1);
        this.thumb2 = (ImageView) findViewById(R.id.image2);
        this.thumb3 = (ImageView) findViewById(R.id.image3);
        this.mainImage = (ImageView) findViewById(R.id.mainImage);
        sourceBitmap = loadSampledBitmap(getIntent().getStringExtra("ImageUri"));
        // A separate mutable copy, so replacing backgroundBitmap with a filtered image leaves
        // sourceBitmap as the clean base.
        backgroundBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        mode = 1;
        findViewById(R.id.panelCancel).setOnClickListener(this);
        findViewById(R.id.panelDone).setOnClickListener(this);
        textLayout = (RelativeLayout) findViewById(R.id.textMsgLayout);
        textLayout.setOnTouchListener(this);
        gpuFilter = new GPUImage(this);
        filterCatalog = new FilterCatalog();

        messageInput = (EmojiconEditText) findViewById(R.id.editTextMsg);
        messageView = (EmojiconTextView) findViewById(R.id.txtStringMsg);
        textToggle = (ToggleButton) findViewById(R.id.toggleButton1);
        textToggle.setText("");
        textToggle.setTextOn(null);
        textToggle.setTextOff(null);
        textToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) textToggle.setBackgroundResource(R.mipmap.c2);
                else textToggle.setBackgroundResource(R.mipmap.c1);
                messageInput.setUseSystemDefault(isChecked);
                messageView.setUseSystemDefault(isChecked);
                showEmojiPanel(isChecked);
            }
        });

        // Initial values are set directly because the change listener does not fire until the
        // toggle is actually changed.
        messageInput.setUseSystemDefault(true);
        messageView.setUseSystemDefault(true);
        showEmojiPanel(false);

        SeekBar blurSeekbar = (SeekBar) findViewById(R.id.blurSeekbar);
        blurSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Progress is used as a pixel margin on all four sides of the square image; for
            // example, progress 50 gives margins of 50 on each side.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.setMargins(progress, progress, progress, progress);
                mainImage.setLayoutParams(params);
            }
        });
        // BlurTask is a raw AsyncTask, so an empty array stands in for its unused parameters.
        new BlurTask(getIntent().getStringExtra("ImageUri")).execute(new Void[0]);
        stickers = new ArrayList<View>();
    }

    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(messageInput);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mode == 1) {
            findViewById(R.id.blurBtn).setBackgroundResource(R.mipmap.btn_blur);
            // Resets the blur button icon, because a drawable background replaces the blur;
            // gallery positions index AppPaths.backgroundResources.
            canvasLayout.setBackgroundResource(AppPaths.backgroundResources[position]);
        } else if(mode == 5) {
            canvasLayout.setBackgroundColor(Color.parseColor(colorValues[position]));
        } else if (mode == 8) {
            // Gallery positions index filterCatalog.filters, so the mode-8 adapter must list its
            // 23 entries in that order. A new filter instance is built on every tap.
            gpuFilter.setFilter(filterCatalog.createFilter(filterCatalog.filters.get(position)));
            if(useScaled) {
                // The cascade path only displays the filtered copy, leaving scaledBitmap itself
                // unfiltered.
                mainImage.setImageBitmap(gpuFilter.getBitmapWithFilterApplied(scaledBitmap));
            } else {
                backgroundBitmap = gpuFilter.getBitmapWithFilterApplied(sourceBitmap);
                mainImage.setImageBitmap(backgroundBitmap);
            }
            // Clears the image held by gpuFilter between the two renders with the same filter.
            gpuFilter.deleteImage();
            // The blurred image is filtered once, and the result is shared by all three thumbnails
            // and the canvas background.
            Bitmap filteredBlur = gpuFilter.getBitmapWithFilterApplied(blurredBitmap);
            thumb1.setImageBitmap(filteredBlur);
            thumb2.setImageBitmap(filteredBlur);
            thumb3.setImageBitmap(filteredBlur);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                canvasLayout.setBackground(new BitmapDrawable(getResources(), filteredBlur));
            } else {
                canvasLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBlur));
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Resets the canvas to a screenWidth square centred in its parent.
            canvasLayout.setLayoutParams(params);
            gpuFilter.deleteImage();
        }
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
        if (adManager != null) {
            adManager.resume();
        }
    }

    // drags the text layout vertically, keeping it inside the square canvas
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Raw coordinates are used because the caption moves while events arrive, so view-relative
        // coordinates would shift under the finger.
        int eventaction = motionEvent.getAction();
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();
        RelativeLayout.LayoutParams lParams;
        // Masking keeps only the action code, the same value getActionMasked returns, so
        // pointer index bits do not hide ACTION_DOWN or ACTION_MOVE.
        switch (eventaction & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // The margins at touch-down anchor the drag; later moves subtract this offset from
                // the new raw position.
                dragOffsetX = x - lParams.leftMargin;
                dragOffsetY = y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lParams.topMargin = y - dragOffsetY;
                if(lParams.topMargin < 0) lParams.topMargin = 0;
                // Keeps the caption within a screenWidth-tall square. For example, with
                // screenWidth 1080 and a 120 px caption, a top margin of 1100 is clamped to 960.
                if(lParams.topMargin > screenWidth - textLayout.getHeight()) lParams.topMargin = screenWidth - textLayout.getHeight();
                view.setLayoutParams(lParams);
                break;
        }
        textLayout.invalidate();
        // Returning true consumes ACTION_DOWN, which is needed for the following ACTION_MOVE
        // events to reach this listener.
        return true;
    }

    // loads the cropped image and blurs a copy of it in the background
    private class BlurTask extends AsyncTask {
        private ProgressDialog progressDialog;

        private BlurTask(String imageUri) {
            scaledBitmap = loadCroppedBitmap(imageUri);
        }

        protected Bitmap blur(Void... params) {
            // Blurs a mutable copy with radius argument 25, so scaledBitmap stays sharp for
            // mainImage.
            return BlurHelper.blur(SquareActivity.this, scaledBitmap.copy(scaledBitmap.getConfig(), true), 25);
        }

        protected void applyBlurResult(Bitmap result) {
            super.onPostExecute(result);
            blurredBitmap = result;
            thumb1.setImageBitmap(blurredBitmap);
            thumb2.setImageBitmap(blurredBitmap);
            thumb3.setImageBitmap(blurredBitmap);
            mainImage.setImageBitmap(scaledBitmap);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                canvasLayout.setBackground(new BitmapDrawable(getResources(), blurredBitmap));
            } else {
                canvasLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), blurredBitmap));
            }
            // Resizes the canvas to a screenWidth square centred in its parent, the same reset
            // onItemClick applies after a filter.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            canvasLayout.setLayoutParams(params);
            // Closes the dialog opened in onPreExecute once the blurred layout is in place.
            if(progressDialog.isShowing()) progressDialog.dismiss();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SquareActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        protected Object doInBackground(Object[] params) {
            return blur((Void[])params);
        }

        protected void onPostExecute(Object result) {
            applyBlurResult((Bitmap) result);
        }
    }

    /**
     * createFilter has a case for every constant, but only the 23 listed in FilterCatalog can be
     * reached from the gallery.
     */
    enum FilterType {
        CONTRAST, GRAYSCALE, SHARPEN, SEPIA, SOBEL_EDGE_DETECTION, THREE_X_THREE_CONVOLUTION, FILTER_GROUP, EMBOSS, POSTERIZE, GAMMA,
        BRIGHTNESS, INVERT, HUE, PIXELATION, SATURATION, EXPOSURE, HIGHLIGHT_SHADOW, MONOCHROME, OPACITY, RGB, WHITE_BALANCE,
        VIGNETTE, TONE_CURVE, BLEND_COLOR_BURN, BLEND_COLOR_DODGE, BLEND_DARKEN, BLEND_DIFFERENCE, BLEND_DISSOLVE, BLEND_EXCLUSION,
        BLEND_SOURCE_OVER, BLEND_HARD_LIGHT, BLEND_LIGHTEN, BLEND_ADD, BLEND_DIVIDE, BLEND_MULTIPLY, BLEND_OVERLAY, BLEND_SCREEN,
        BLEND_ALPHA, BLEND_COLOR, BLEND_HUE, BLEND_SATURATION, BLEND_LUMINOSITY, BLEND_LINEAR_BURN, BLEND_SOFT_LIGHT, BLEND_SUBTRACT,
        BLEND_CHROMA_KEY, BLEND_NORMAL, LOOKUP_AMATORKA, I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO,
        I_LORDKELVIN, I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII
    }

    /**
     * An inner class, so createFilter can call the activity's getResources and getBaseContext.
     */
    public class FilterCatalog {
        /**
         * List order is the gallery order: position 0 is I_1977, 17 is CONTRAST and 22 is
         * LOOKUP_AMATORKA.
         */
        final List<FilterType> filters = new LinkedList<>();

        FilterCatalog() {
            this.filters.add(FilterType.I_1977);
            this.filters.add(FilterType.I_AMARO);
            this.filters.add(FilterType.I_BRANNAN);
            this.filters.add(FilterType.I_EARLYBIRD);
            this.filters.add(FilterType.I_HEFE);
            this.filters.add(FilterType.I_HUDSON);
            this.filters.add(FilterType.I_INKWELL);
            this.filters.add(FilterType.I_LOMO);
            this.filters.add(FilterType.I_LORDKELVIN);
            this.filters.add(FilterType.I_NASHVILLE);
            this.filters.add(FilterType.I_RISE);
            this.filters.add(FilterType.I_SIERRA);
            this.filters.add(FilterType.I_SUTRO);
            this.filters.add(FilterType.I_TOASTER);
            this.filters.add(FilterType.I_VALENCIA);
            this.filters.add(FilterType.I_WALDEN);
            this.filters.add(FilterType.I_XPROII);
            this.filters.add(FilterType.CONTRAST);
            this.filters.add(FilterType.BRIGHTNESS);
            this.filters.add(FilterType.SEPIA);
            this.filters.add(FilterType.VIGNETTE);
            this.filters.add(FilterType.TONE_CURVE);
            this.filters.add(FilterType.LOOKUP_AMATORKA);
        }

        /**
         * Builds a new filter with fixed settings on each call. The default branch is reached only
         * if a FilterType constant is added without a matching case.
         */
        private GPUImageFilter createFilter(FilterType filterType) {
            switch (filterType) {
                case CONTRAST:
                    return new GPUImageContrastFilter(2.0f);
                case GRAYSCALE:
                    return new GPUImageGrayscaleFilter();
                case SHARPEN:
                    GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                    sharpenFilter.setSharpness(2.0f);
                    return sharpenFilter;
                case SEPIA:
                    return new GPUImageSepiaFilter();
                case SOBEL_EDGE_DETECTION:
                    return new GPUImageSobelEdgeDetection();
                case THREE_X_THREE_CONVOLUTION:
                    GPUImage3x3ConvolutionFilter convolutionFilter = new GPUImage3x3ConvolutionFilter();
                    convolutionFilter.setConvolutionKernel(new float[]{-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f});
                    return convolutionFilter;
                case FILTER_GROUP:
                    List<GPUImageFilter> filters = new LinkedList<>();
                    filters.add(new GPUImageContrastFilter());
                    filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                    filters.add(new GPUImageGrayscaleFilter());
                    return new GPUImageFilterGroup(filters);
                case EMBOSS:
                    return new GPUImageEmbossFilter();
                case POSTERIZE:
                    return new GPUImagePosterizeFilter();
                case GAMMA:
                    return new GPUImageGammaFilter(2.0f);
                case BRIGHTNESS:
                    return new GPUImageBrightnessFilter(0.3f);
                case INVERT:
                    return new GPUImageColorInvertFilter();
                case HUE:
                    return new GPUImageHueFilter(90.0f);
                case PIXELATION:
                    return new GPUImagePixelationFilter();
                case SATURATION:
                    return new GPUImageSaturationFilter(1.0f);
                case EXPOSURE:
                    return new GPUImageExposureFilter(0.0f);
                case HIGHLIGHT_SHADOW:
                    return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
                case MONOCHROME:
                    return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                case OPACITY:
                    return new GPUImageOpacityFilter(1.0f);
                case RGB:
                    return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
                case WHITE_BALANCE:
                    return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
                case VIGNETTE:
                    PointF centerPoint = new PointF();
                    centerPoint.x = 0.5f;
                    centerPoint.y = 0.5f;
                    // Centre (0.5, 0.5), black as the vignette colour, start 0.3 and end 0.75.
                    return new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                case TONE_CURVE:
                    GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                    // The curve is read from the raw resource again on every call to this case.
                    toneCurveFilter.setFromCurveFileInputStream(getResources().openRawResource(R.raw.tone_cuver_sample));
                    return toneCurveFilter;
                case BLEND_DIFFERENCE:
                    return createBlendFilter(GPUImageDifferenceBlendFilter.class);
                case BLEND_SOURCE_OVER:
                    return createBlendFilter(GPUImageSourceOverBlendFilter.class);
                case BLEND_COLOR_BURN:
                    return createBlendFilter(GPUImageColorBurnBlendFilter.class);
                case BLEND_COLOR_DODGE:
                    return createBlendFilter(GPUImageColorDodgeBlendFilter.class);
                case BLEND_DARKEN:
                    return createBlendFilter(GPUImageDarkenBlendFilter.class);
                case BLEND_DISSOLVE:
                    return createBlendFilter(GPUImageDissolveBlendFilter.class);
                case BLEND_EXCLUSION:
                    return createBlendFilter(GPUImageExclusionBlendFilter.class);
                case BLEND_HARD_LIGHT:
                    return createBlendFilter(GPUImageHardLightBlendFilter.class);
                case BLEND_LIGHTEN:
                    return createBlendFilter(GPUImageLightenBlendFilter.class);
                case BLEND_ADD:
                    return createBlendFilter(GPUImageAddBlendFilter.class);
                case BLEND_DIVIDE:
                    return createBlendFilter(GPUImageDivideBlendFilter.class);
                case BLEND_MULTIPLY:
                    return createBlendFilter(GPUImageMultiplyBlendFilter.class);
                case BLEND_OVERLAY:
                    return createBlendFilter(GPUImageOverlayBlendFilter.class);
                case BLEND_SCREEN:
                    return createBlendFilter(GPUImageScreenBlendFilter.class);
                case BLEND_ALPHA:
                    return createBlendFilter(GPUImageAlphaBlendFilter.class);
                case BLEND_COLOR:
                    return createBlendFilter(GPUImageColorBlendFilter.class);
                case BLEND_HUE:
                    return createBlendFilter(GPUImageHueBlendFilter.class);
                case BLEND_SATURATION:
                    return createBlendFilter(GPUImageSaturationBlendFilter.class);
                case BLEND_LUMINOSITY:
                    return createBlendFilter(GPUImageLuminosityBlendFilter.class);
                case BLEND_LINEAR_BURN:
                    return createBlendFilter(GPUImageLinearBurnBlendFilter.class);
                case BLEND_SOFT_LIGHT:
                    return createBlendFilter(GPUImageSoftLightBlendFilter.class);
                case BLEND_SUBTRACT:
                    return createBlendFilter(GPUImageSubtractBlendFilter.class);
                case BLEND_CHROMA_KEY:
                    return createBlendFilter(GPUImageChromaKeyBlendFilter.class);
                case BLEND_NORMAL:
                    return createBlendFilter(GPUImageNormalBlendFilter.class);
                case LOOKUP_AMATORKA:
                    GPUImageLookupFilter lookupAmatorka = new GPUImageLookupFilter();
                    // The lookup bitmap is decoded from resources on every call to this case.
                    lookupAmatorka.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
                    return lookupAmatorka;
                case I_1977:
                    return new Filter1977(getBaseContext());
                case I_AMARO:
                    return new FilterAmaro(getBaseContext());
                case I_BRANNAN:
                    return new FilterBrannan(getBaseContext());
                case I_EARLYBIRD:
                    return new FilterEarlybird(getBaseContext());
                case I_HEFE:
                    return new FilterHefe(getBaseContext());
                case I_HUDSON:
                    return new FilterHudson(getBaseContext());
                case I_INKWELL:
                    return new FilterInkwell(getBaseContext());
                case I_LOMO:
                    return new FilterLomo(getBaseContext());
                case I_LORDKELVIN:
                    return new FilterLordKelvin(getBaseContext());
                case I_NASHVILLE:
                    return new FilterNashville(getBaseContext());
                case I_RISE:
                    return new FilterRise(getBaseContext());
                case I_SIERRA:
                    return new FilterSierra(getBaseContext());
                case I_SUTRO:
                    return new FilterSutro(getBaseContext());
                case I_TOASTER:
                    return new FilterToaster(getBaseContext());
                case I_VALENCIA:
                    return new FilterValencia(getBaseContext());
                case I_WALDEN:
                    return new FilterWalden(getBaseContext());
                case I_XPROII:
                    return new FilterXproII(getBaseContext());
                default:
                    throw new IllegalStateException("No filter of that type!");
            }
        }

        /**
         * Instantiates the blend class through its no-argument constructor and uses the launcher
         * icon as the second input. Any exception is printed and null is returned; no BLEND_ type
         * appears in the catalog, so this method is reached only through createFilter.
         */
        private GPUImageFilter createBlendFilter(Class<? extends GPUImageTwoInputFilter> filterClass) {
            try {
                GPUImageTwoInputFilter filter = filterClass.newInstance();
                filter.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                return filter;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}

/*
 * Draws one sticker bitmap through a Matrix and turns touches into moves, scale-and-rotate
 * gestures or deletion. Every event recomputes the picture's mapped corners. ACTION_DOWN picks a
 * mode from where the finger lands, and each ACTION_MOVE applies the change since lastX and lastY.
 * The OperationListener hears of deletes, of taps that should start editing, and of every grab
 * that should bring the sticker to the front. setImageResource must run before layout, drawing or
 * touch, since all three read the bitmap.
 */
package com.lorvetia.emoji.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.instyazzer.emoji.R;

/**
 * A sticker on the canvas: a view as large as the canvas that draws its picture through a matrix,
 * starting in the middle. In edit it shows a frame, a delete control on the picture's top-left
 * corner and a scale-and-rotate control on its bottom-right corner. Touches that miss the picture
 * and its controls pass on to the views under it.
 */
public class StickerView extends View {
    /**
     * Callbacks for the owner; onTouchEvent calls them without a null check, so a listener must be
     * set before any touch.
     */
    public interface OperationListener {
        void onDelete();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Touch modes chosen on ACTION_DOWN and kept for the moves that follow.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int SCALE_ROTATE = 2;

    private final Bitmap deleteIcon;
    private final Bitmap resizeIcon;
    /**
     * Maps picture pixels to view coordinates and accumulates every drag, scale and rotate.
     */
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint();
    private Bitmap bitmap;
    /**
     * When false, the frame and controls are not drawn and their corners take no touches.
     */
    private boolean inEdit;
    private OperationListener operationListener;
    private int touchMode = NONE;
    /**
     * Position of the previous event, updated after every event, so a move applies only the change
     * since then.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        // Decoded once; each icon's half size also sets the touch target around its corner.
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        resizeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_resize);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    public void setImageResource(int resource) {
        bitmap = BitmapFactory.decodeResource(getResources(), resource);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Centres the sticker only on the first layout (old width 0), so later size changes keep
        // its placement. A 100x100 sticker in a 600x400 view starts translated by 250, 150.
        if (oldWidth == 0) {
            matrix.setTranslate((width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f);
        }
    }

    /**
     * The picture's corners in the view as x, y pairs: top-left, top-right, bottom-right,
     * bottom-left.
     */
    private float[] corners() {
        // Corners in picture space, mapped in place to view space.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit) {
            return;
        }
        float[] corners = corners();
        for (int i = 0; i < 8; i += 2) {
            // The index (i+2)%8 wraps the last edge from bottom-left back to top-left.
            canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], framePaint);
        }
        // Icons are centred on the mapped corners, so they follow the frame as it rotates, though
        // the icons themselves are drawn upright.
        canvas.drawBitmap(deleteIcon, corners[0] - deleteIcon.getWidth() / 2f, corners[1] - deleteIcon.getHeight() / 2f, null);
        canvas.drawBitmap(resizeIcon, corners[4] - resizeIcon.getWidth() / 2f, corners[5] - resizeIcon.getHeight() / 2f, null);
    }

    private static boolean isOnControl(Bitmap icon, float x, float y, MotionEvent event) {
        // A hit box the size of the icon, centred on the corner: a 40-pixel icon accepts touches
        // within 20 pixels in x and in y.
        return Math.abs(event.getX() - x) <= icon.getWidth() / 2f && Math.abs(event.getY() - y) <= icon.getHeight() / 2f;
    }

    private boolean isOnPicture(MotionEvent event) {
        // Maps the touch back into picture pixels through the inverse matrix, so hit testing stays
        // exact after rotation and scaling.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] corners = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset first so a mode from an earlier gesture never carries over.
                touchMode = NONE;
                // Controls are tested before the picture because they overlap its corners, and
                // delete is checked before resize.
                if (inEdit && isOnControl(deleteIcon, corners[0], corners[1], event)) {
                    operationListener.onDelete();
                    // Returns before any mode is set, so later moves in this gesture change
                    // nothing.
                    return true;
                }
                if (inEdit && isOnControl(resizeIcon, corners[4], corners[5], event)) {
                    touchMode = SCALE_ROTATE;
                } else if (isOnPicture(event)) {
                    touchMode = DRAG;
                    if (!inEdit) {
                        // A tap on a sticker that is not in edit asks the owner to make it the
                        // edited one; onTop runs on every grab.
                        operationListener.onEdit(this);
                    }
                    operationListener.onTop(this);
                } else {
                    // Returning false declines the gesture, so the views underneath receive it.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // Moves the picture in view space by the finger's change since the last event.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                } else if (touchMode == SCALE_ROTATE) {
                    // the picture turns and grows about its middle as the control moves around it
                    float middleX = (corners[0] + corners[4]) / 2;
                    // The centre is the midpoint of the top-left and bottom-right corners, which
                    // stays correct after any rotation.
                    float middleY = (corners[1] + corners[5]) / 2;
                    // Scale is the ratio of the finger's distances from the centre: going from 50
                    // to 60 pixels away grows the picture by 1.2.
                    float scale = (float) (Math.hypot(event.getX() - middleX, event.getY() - middleY) / Math.hypot(lastX - middleX, lastY - middleY));
                    // The change in the finger's bearing around the centre, in radians, converted
                    // to degrees below.
                    double angle = Math.atan2(event.getY() - middleY, event.getX() - middleX) - Math.atan2(lastY - middleY, lastX - middleX);
                    // Both are applied after the existing matrix and about the same point, so the
                    // centre stays where it is.
                    matrix.postScale(scale, scale, middleX, middleY);
                    matrix.postRotate((float) Math.toDegrees(angle), middleX, middleY);
                }
                invalidate();
                break;
        }
        // Recorded for every action, including up; the next down resets the mode anyway.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}

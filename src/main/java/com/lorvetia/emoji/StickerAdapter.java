/*
 * Lists every AppPaths.stickerResources picture as a fixed square grid cell, in array order.
 * getItem returns the resource id at a position, and getView shows that same picture.
 */
package com.lorvetia.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvetia.emoji.utils.AppPaths;

/**
 * The sticker dialog's grid: AppPaths.stickerResources in order, since a pick adds
 * stickerResources[position]. The mode is the dialog's, which lists stickers only.
 */
public class StickerAdapter extends BaseAdapter {
    /**
     * Cell side in pixels; the AbsListView params make each cell 96 by 96.
     */
    private static final int ITEM_SIZE = 96;
    private final Context context;

    public StickerAdapter(Context context, int mode) {
        this.context = context;
    }

    public int getCount() {
        return AppPaths.stickerResources.length;
    }

    public Object getItem(int position) {
        return AppPaths.stickerResources[position];
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A fresh ImageView on every call; convertView is never reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView item = new ImageView(context);
        item.setLayoutParams(new AbsListView.LayoutParams(ITEM_SIZE, ITEM_SIZE));
        item.setImageResource(AppPaths.stickerResources[position]);
        return item;
    }
}

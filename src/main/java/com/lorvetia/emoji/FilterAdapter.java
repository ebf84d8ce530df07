/*
 * Feeds the editor's option gallery one cell per choice, and the mode decides the list. Mode 1
 * shows AppPaths.backgroundResources as stretched pictures, mode 5 shows the colorFamily strings
 * as solid swatches, and mode 8 shows the filter catalog as text labels. getCount and getView both
 * branch on the same mode, so a new mode has to be added to both. Positions index straight into
 * the chosen array or list.
 */
package com.lorvetia.emoji;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.instyazzer.emoji.R;
import com.lorvetia.emoji.utils.AppPaths;

import java.util.List;

/**
 * The option gallery's items, in the order SquareActivity.onItemClick indexes them: mode 1 the
 * background pictures, mode 5 the colorFamily swatches, mode 8 the filters by name.
 */
public class FilterAdapter extends BaseAdapter {
    /**
     * Cell width in pixels; the height always fills the gallery.
     */
    private static final int ITEM_SIZE = 96;
    private final Context context;
    private final int mode;
    private final String[] colors;
    private final List<SquareActivity.FilterType> filters;

    public FilterAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        // Read for every mode, but only mode 5 uses it; each entry goes through Color.parseColor,
        // so it must be a colour string that method accepts, such as #RRGGBB.
        colors = context.getResources().getStringArray(R.array.colorFamily);
        // Built as an inner object of SquareActivity.getInstance(), so that activity must already
        // exist when any adapter is created, whatever the mode.
        filters = SquareActivity.getInstance().new FilterCatalog().filters;
    }

    public int getCount() {
        if (mode == 1) {
            return AppPaths.backgroundResources.length;
        }
        return mode == 5 ? colors.length : filters.size();
    }

    /**
     * Returns the boxed position, not a resource id or colour.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new view on every call and ignores convertView, so no cell is recycled.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mode == 8) {
            TextView name = new TextView(context);
            name.setLayoutParams(new Gallery.LayoutParams(ITEM_SIZE, ViewGroup.LayoutParams.MATCH_PARENT));
            name.setGravity(Gravity.CENTER);
            name.setBackgroundColor(Color.parseColor("#EEEEEE"));
            name.setTextColor(Color.BLACK);
            name.setTextSize(12);
            // Drops every "I_" from the enum constant's name, so a constant I_X is labelled X.
            name.setText(filters.get(position).name().replace("I_", ""));
            return name;
        }
        ImageView item = new ImageView(context);
        item.setLayoutParams(new Gallery.LayoutParams(ITEM_SIZE, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the picture to the cell's size and ignores its aspect ratio.
        item.setScaleType(ImageView.ScaleType.FIT_XY);
        if (mode == 1) {
            item.setImageResource(AppPaths.backgroundResources[position]);
        } else {
            // Swatches draw no image; the cell's background is the parsed colour.
            item.setBackgroundColor(Color.parseColor(colors[position]));
        }
        return item;
    }
}

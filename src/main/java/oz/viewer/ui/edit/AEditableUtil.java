/*
 * Static helpers that the editing popups use to build their widgets: colour swatch buttons wrapped
 * in padded LinearLayouts, image buttons, blank and coloured spacer views, and padding shortcuts.
 * They also load bitmaps and drawables from the app assets, resolving paths through
 * OZStorage.getImagePath, and return null instead of throwing when loading fails. Pixel sizes live
 * in AEditableConst.Size and are filled by initSizes. initSizes has to run before any helper that
 * reads those sizes, such as the swatch padding or the spacer widths and heights, or those values
 * stay 0.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

import oz.main.OZStorage;

public class AEditableUtil {

    // Converts a value packed as 0xBBGGRR into a color.
    static int toRgbColor(int color) {
        // The top byte is ignored and alpha is always 255, so for example 0x123456 becomes
        // Color.rgb(0x56, 0x34, 0x12).
        return Color.rgb(color & 0xff, (0x00ff00 & color) >> 8, (0xff0000 & color) >> 16);
    }

    /**
     * Keeps the index in the range 0 to length − 1. For example, −3 becomes 0, and 10 with a
     * 4-element array becomes 3. An empty array gives −1.
     */
    static int clampIndex(int index, Object[] collection) {
        return Math.min(collection.length - 1, Math.max(0, index));
    }

    // Sizes are computed once, on first use.
    static void initSizes() {
        // A density of 0 marks the sizes as not yet computed, so the block runs again on each call
        // while getDensityDPI reports 0. size_5, size_10 and size_20 are copied from OZStorage
        // padding values. The int sizes are density times a factor, truncated toward zero, while
        // size_2_5 and size_6 keep their fraction.
        if (AEditableConst.Size.density == 0.0f) {
            AEditableConst.Size.density = OZStorage.getDensityDPI();
            AEditableConst.Size.size_5 = OZStorage.padding_5;
            AEditableConst.Size.size_2_5 = OZStorage.getDensityDPI() * 2.5f;
            AEditableConst.Size.size_6 = OZStorage.getDensityDPI() * 6.0f;
            AEditableConst.Size.size_10 = OZStorage.padding_10;
            AEditableConst.Size.size_15 = (int) (OZStorage.getDensityDPI() * 15);
            AEditableConst.Size.size_20 = OZStorage.padding_20;
            AEditableConst.Size.size_25 = (int) (OZStorage.getDensityDPI() * 25);
            AEditableConst.Size.size_30 = (int) (OZStorage.getDensityDPI() * 30);
            AEditableConst.Size.size_80 = (int) (OZStorage.getDensityDPI() * 80);
            AEditableConst.Size.size_100 = (int) (OZStorage.getDensityDPI() * 100);
        }
    }

    /**
     * The caller adds the returned wrapper, not the swatch itself. The size_5 padding is truncated
     * to whole pixels on every side.
     */
    private static LinearLayout createColorLayout(APopupColorButton l) {
        LinearLayout layer = new LinearLayout(l.getContext());
        setPaddingFloat(layer, AEditableConst.Size.size_5); // padding
        layer.addView(l);
        return layer;
    }

    static AEditableBorderLinearLayout createBorderLayout(Context context, AEditableBorderLinearLayout.OnFirstDrawListener onFirstDrawListener) {
        AEditableBorderLinearLayout l = new AEditableBorderLinearLayout(context, onFirstDrawListener);
        l.setBackgroundColor(Color.TRANSPARENT);
        return l;
    }

    /**
     * layerId becomes the swatch's colour (APopupColorButton stores it as mColor), and id becomes
     * its view id.
     */
    static LinearLayout createPaletteLayout(Context context, AEditableBaseView view, int resGroupId, int layerId, int id) {
        APopupColorButton l = new APopupColorButton(context, resGroupId, layerId, id, view);
        return createColorLayout(l);
    }


    static LinearLayout createCustomColorLayout(Context context, AEditableBaseView view, int resGroupId) {
        // Id 100000 marks the custom-colour swatch. APopupColorButton.onClick opens the colour
        // picker for this id instead of applying an indexed pen colour.
        APopupColorButton l = new APopupColorButton(context, "resource/popup_icon_color@2x.png", resGroupId, 100000, view);
        return createColorLayout(l);
    }

    static AEditableImageButton createImageButton(Context context, String imagePath, int layerId, View.OnClickListener clickListener) {
        AEditableImageButton l = new AEditableImageButton(context, imagePath, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only positive ids are applied, so 0 or a negative value leaves the view's default id.
        if (layerId > 0) l.setId(layerId);
        if (clickListener != null) l.setOnClickListener(clickListener);
        return l;
    }

    static View createHorizontalSpacer(Context context) {
        TextView v = new TextView(context);
        v.setWidth(AEditableConst.Size.size_10);
        return v;
    }

    static View createBlackSpacer(Context context) {
        return createSpacer(context, Color.BLACK);
    }

    static View createSpacer(Context context, int color) {
        View v = new TextView(context);
        // The result is a vertical divider one density unit wide (truncated to int) and as tall as
        // its parent, built with FrameLayout params.
        v.setLayoutParams(new FrameLayout.LayoutParams((int) AEditableConst.Size.density, FrameLayout.LayoutParams.MATCH_PARENT));
        v.setBackgroundColor(color);
        return v;
    }

    static APopupImageButton createPopupImageButton(Context context, AEditableBaseView view, int layerId) {
        // Layer 5 gets the placeholder button, which has no base view and is one pixel high with
        // the width of a comment icon. Every other layer gets a mode button tied to the base view.
        return layerId == 5 ? new APopupImageButton(context)
                : new APopupImageButton(context, layerId, LinearLayout.LayoutParams.WRAP_CONTENT, view);
    }

    static View createVerticalSpacer(Context context) {
        TextView v = new TextView(context);
        v.setHeight(AEditableConst.Size.size_20);
        return v;
    }

    static View createSmallVerticalSpacer(Context context) {
        TextView v = new TextView(context);
        v.setHeight(AEditableConst.Size.size_10);
        return v;
    }

    /**
     * Returns null if the asset cannot be opened or decoded. The exception is printed, not
     * rethrown.
     */
    static Bitmap loadBitmap(Context context, String url) {
        Bitmap image = null;
        try {
            InputStream is = context.getAssets().open(OZStorage.getImagePath(url));
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    static String toHexColor(int red, int green, int blue) {
        // Each channel is written in lowercase hex, with a leading "0" added to single-digit
        // results. For example, (255, 8, 0) gives "ff0800". Values outside 0–255 produce more than
        // two characters for that channel.
        return (Integer.toString(red, 16).length() == 1 ? 0 + Integer.toString(red, 16) : Integer.toString(red, 16))
                + (Integer.toString(green, 16).length() == 1 ? 0 + Integer.toString(green, 16) : Integer.toString(green, 16))
                + (Integer.toString(blue, 16).length() == 1 ? 0 + Integer.toString(blue, 16) : Integer.toString(blue, 16));
    }

    /**
     * Works like loadBitmap but builds a Drawable, and gives null on any failure.
     */
    static Drawable loadDrawable(Context context, String imagePath) {
        Drawable drDrawable = null;
        try {
            InputStream istr = context.getAssets().open(OZStorage.getImagePath(imagePath));
            drDrawable = Drawable.createFromStream(istr, null);
            istr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drDrawable;
    }

    static Drawable loadDrawableFromAssets(Context context, String path) {
        Drawable drawable = null;
        try {
            // A null path returns null without calling OZStorage.
            if (path != null) drawable = OZStorage.getDrawableFromAssetsPath(context, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * The float is truncated toward zero, so 7.5 becomes 7 pixels on each side.
     */
    static void setPaddingFloat(View layer, float padding) {
        setUniformPadding(layer, (int) padding);
    }

    static void setUniformPadding(View layer, int padding) {
        setPaddingAll(layer, padding, padding, padding, padding);
    }

    /**
     * horizontal goes to left and right, vertical to top and bottom.
     */
    static void setSymmetricPadding(View layer, int horizontal, int vertical) {
        setPaddingAll(layer, horizontal, vertical, horizontal, vertical);
    }

    static void setPaddingAll(View layer, int left, int top, int right, int bottom) {
        // A null view is silently ignored.
        if (layer != null) layer.setPadding(left, top, right, bottom);
    }
}

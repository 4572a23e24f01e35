/*
 * Turns a bitmap into a Base64 PNG string after trimming its border, clearing its white pixels and
 * shrinking it. encodeToBase64 chains cropTransparentBorders, which cuts to the content box and
 * limits the long side to 250 pixels, then makeWhitePixelsTransparent, then a halving, so the long
 * side of the result is at most 125 pixels. The crop and white-clearing steps copy pixels into new
 * bitmaps, so the input bitmap is not modified.
 */
package com.torvemex.system.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static String encodeToBase64(Bitmap earlierBitmap) {
        earlierBitmap = cropTransparentBorders(earlierBitmap);
        earlierBitmap = makeWhitePixelsTransparent(earlierBitmap);

        // Halves both sides with integer division; for example, 250×150 becomes 125×75.
        earlierBitmap = Bitmap.createScaledBitmap(earlierBitmap, (int) (earlierBitmap.getWidth() / 2), (int) (earlierBitmap.getHeight() / 2), true);

        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        // PNG keeps the alpha set by makeWhitePixelsTransparent, and the quality value has no
        // effect for PNG.
        earlierBitmap.compress(Bitmap.CompressFormat.PNG, 100, bas);
        byte[] byteArray = bas.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    public static String encodeImageToBase64(ImageView imageView) {
        // Throws ClassCastException unless the view holds a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

        return encodeToBase64(bitmap);
    }

    public static Bitmap cropTransparentBorders(Bitmap originalBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        int allpixels[] = new int[newBitmap.getHeight()
                * newBitmap.getWidth()];

        originalBitmap.getPixels(allpixels, 0, newBitmap.getWidth(),
                0, 0, newBitmap.getWidth(), newBitmap.getHeight());
        newBitmap.setPixels(allpixels, 0, width, 0, 0, width, height);

        int topx = originalBitmap.getWidth(), topy = originalBitmap.getHeight(), bottomy = 0, bottomx = 0;

        // Any pixel whose value is not -1 counts as content, and the loop tracks the smallest and
        // largest x and y of such pixels. topx is raised to at least 11, and bottomx is pulled
        // back by 10 when it lies past the width minus 10, so the 10-pixel margin added afterwards
        // stays inside the image horizontally.
        for (int i = 0; i < newBitmap.getHeight() * newBitmap.getWidth(); i++) {
            if (allpixels[i] != -1) {
                int y = i / originalBitmap.getWidth();
                int x = i - (originalBitmap.getWidth() * y);
                if (topx > x)
                    topx = x;
                if (bottomx < x)
                    bottomx = x;
                if (topy > y)
                    topy = y;
                if (bottomy < y)
                    bottomy = y;
                if (topx < 11)
                    topx = 11;
                if (bottomx > newBitmap.getWidth() - 10)
                    bottomx = bottomx - 10;
            }
        }
        // topy stays above bottomy only when no content pixel was found; the whole copy is then
        // scaled and returned.
        if (topy > bottomy)
            return scaleToMaxResolution(newBitmap, 250);
        // Adds a 10-pixel margin on each side. Nothing clamps it vertically, so a content row
        // within 10 pixels of the top or bottom extends the box past the image.
        topx = topx - 10;
        bottomx = bottomx + 10;
        topy = topy - 10;
        bottomy = bottomy + 10;
        // Both expressions reduce to bottomx and bottomy, the exclusive right and bottom edges.
        // Example: in a 100×80 image with content from x 30 to 60 and y 20 to 40, the box runs
        // from x 20 to 70 and y 10 to 50, giving a 50×40 result.
        int leftbtm = originalBitmap.getWidth() - (originalBitmap.getWidth() - bottomx);
        int topbtm = originalBitmap.getHeight()
                - (originalBitmap.getHeight() - bottomy);
        int len = (leftbtm - topx) * (topbtm - topy);

        int pix[] = new int[len];
        int cc = 0;

        // 잘라낼 영역 안에 있는 픽셀만 순서대로 복사 (이미지 밖의 좌표는 건너뜀)
        for (int i = 0; i < newBitmap.getHeight() * newBitmap.getWidth(); i++) {
            // Walks the source row by row, so copied pixels land in pix in row-major order,
            // matching the stride that setPixels uses below.
            int y = i / originalBitmap.getWidth();
            int x = i - (originalBitmap.getWidth() * y);
            if (topy <= y && topbtm > y && topx <= x && leftbtm > x) {
                pix[cc] = allpixels[i];
                cc++;
            }
        }

        Bitmap bb = Bitmap.createBitmap(leftbtm - (topx), topbtm - (topy), Bitmap.Config.ARGB_8888);
        bb.setPixels(pix, 0, leftbtm - (topx), 0, 0, leftbtm - (topx), topbtm - (topy));


        // Limits the long side to 250 pixels.
        return scaleToMaxResolution(bb, 250);
    }

    public static Bitmap makeWhitePixelsTransparent(Bitmap bb) {
        int width = bb.getWidth();
        int height = bb.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        int pix[] = new int[newBitmap.getHeight()
                * newBitmap.getWidth()];

        bb.getPixels(pix, 0, newBitmap.getWidth(), 0, 0,
                newBitmap.getWidth(), newBitmap.getHeight());
        newBitmap.setPixels(pix, 0, width, 0, 0, width, height);

        for (int i = 0; i < newBitmap.getHeight()
                * newBitmap.getWidth(); i++) {
            // Only pixels exactly equal to Color.WHITE change. Color.alpha(0) is 0, so these
            // pixels become fully transparent, and near-white pixels keep their color.
            if (pix[i] == Color.WHITE)
                pix[i] = Color.alpha(0);
        }
        newBitmap.setPixels(pix, 0, newBitmap.getWidth(), 0, 0, newBitmap.getWidth(), newBitmap.getHeight());

        return newBitmap;
    }

    /**
     * Scales so the longer side is at most nMaxLen and keeps the aspect ratio; smaller images keep
     * their size. Example: 500×300 with a limit of 250 gives 250×150. A square image takes the
     * height branch.
     */
    private static Bitmap scaleToMaxResolution(Bitmap bitmap, int nMaxLen) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int nMax = nMaxLen;

        if (w > h) {
            if (nMax < w) {
                h = (int) ((float) h * ((float) nMax / (float) w));
                w = nMax;
            }
        } else {
            if (nMax < h) {
                w = (int) ((float) w * ((float) nMax / (float) h));
                h = nMax;
            }
        }

        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}

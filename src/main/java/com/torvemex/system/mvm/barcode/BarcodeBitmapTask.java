/*
 * Renders a string as a barcode bitmap off the UI thread with ZXing and hands the bitmap to a
 * BarcodeResponse. Callers set the format, width and height before execute() and pass the text as
 * the first argument. The result arrives in onPostExecute, and the format defaults to CODE_128.
 */
package com.torvemex.system.mvm.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BarcodeBitmapTask extends AsyncTask<String, String, Bitmap> {
    private static final Logger logger = LoggerFactory.getLogger(BarcodeBitmapTask.class);

    private BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;

    private final BarcodeResponse response;

    /**
     * Both sizes start at 0; if they are left unset, Bitmap.createBitmap rejects the size, the
     * catch runs, and the task delivers null.
     */
    private int width = 0;
    private int height = 0;

    public BarcodeBitmapTask(BarcodeResponse response) {
        this.response = response;
    }

    private Bitmap renderBarcode(String barcodeNumber) {
        MultiFormatWriter barcodeWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = barcodeWriter.encode(barcodeNumber, barcodeFormat, width, height);

            Bitmap barcodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Each module becomes an opaque black or a transparent pixel, with one
                    // setPixel call per pixel, so a 600x200 barcode means 120,000 calls.
                    barcodeBitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.TRANSPARENT);
                }
            }

            return barcodeBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected Bitmap doInBackground(String... param) {
        // Only the first argument is rendered; executing with no arguments throws here.
        return renderBarcode(param[0]);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if(response != null)
            response.onBarcodeGenerated(barcodeFormat, result);
        else
            logger.warn("You have not assigned BarcodeResponse delegate");
    }

    public void setBarcodeFormat(BarcodeFormat format) {
        this.barcodeFormat = format;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

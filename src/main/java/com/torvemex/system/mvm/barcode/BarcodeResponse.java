/*
 * Callback receiving the format used and the rendered bitmap, which is null when rendering failed.
 */
package com.torvemex.system.mvm.barcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;

public interface BarcodeResponse {
    void onBarcodeGenerated(BarcodeFormat barcodeFormat, Bitmap barcodeBitmap);
}

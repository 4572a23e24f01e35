/*
 * Supplies GifDecoder with bitmaps and arrays by allocating new ones on every obtain call; a
 * released bitmap is recycled at once, while released arrays are left for the garbage collector.
 */
package oz.util.gif;

import android.graphics.Bitmap;

final class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }


    @Override
    public void release(Bitmap bitmap) {
        bitmap.recycle();
    }


    @Override
    public void release(int[] array) {/*nothing*/}


    @Override
    public void release(byte[] array) {/*nothing*/}


    @Override
    public byte[] obtainByteArray(int size) {
        return new byte[size];
    }


    @Override
    public int[] obtainIntArray(int size) {
        return new int[size];
    }
}

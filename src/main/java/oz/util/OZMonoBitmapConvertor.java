/*
 * Turns an Android Bitmap into the bytes of a 1-bit-per-pixel BMP file. If the requested size
 * differs, the bitmap is first scaled to it. Each pixel is thresholded on luminance to 0 or 1, and
 * rows are padded to 32 bits and packed eight pixels per byte. The headers, palette and rows are
 * then written bottom-up in little-endian order. Any caught exception yields null, and the scaled
 * copy, if made, is recycled.
 */
package oz.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * 把一个Bitmap转换为位图byte[]数组
 */
public class OZMonoBitmapConvertor {
	private static final int BITMAPFILEHEADER_SIZE = 14;
	private static final int BITMAPINFOHEADER_SIZE = 40;
	/**
	 * 62 bytes: the 14-byte file header, the 40-byte info header, and two 4-byte palette entries.
	 */
	private static int bfOffBits = 14 + BITMAPINFOHEADER_SIZE + 8;
	private static int biPlanes = 1;
	private static int biBitCount = 1;
	private static int biClrUsed = 2;
	private static int biClrImportant = 2;
	private static int biSize = 40;
	private static int bfReserved1 = 0;
	private static int bfReserved2 = 0;
	private static int biCompression = 0;
	private static int biSizeImage = 0;
	private static int biXPelsPerMeter = 0;
	private static int biYPelsPerMeter = 0;
	/**
	 * Eight bytes form the two 4-byte entries declared by biClrUsed.
	 */
	private static byte[] colorPalette = { 0x00, 0x00, 0x00, (byte) 0xff,	(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff };

	/**
	 * Little-endian order as BMP headers require, e.g. 62 gives {62, 0, 0, 0}.
	 */
	private static byte[] intToDWord(int value) {
		byte[] b = new byte[4];
		b[0] = (byte) (value & 0xff);
		b[1] = (byte) ((value >> 8) & 0xff);
		b[2] = (byte) ((value >> 16) & 0xff);
		b[3] = (byte) ((value >> 24) & 0xff);
		return b;
	}

	private static byte[] intToWord(int value) {
		byte[] b = new byte[2];
		b[0] = (byte) (value & 0xff);
		b[1] = (byte) ((value >> 8) & 0xff);
		return b;
	}

	public static byte[] monoBitmapConvertorToByteArray(Bitmap bitmap,	int dstWidth, int dstHeight) {
		if (bitmap == null || dstWidth < 0 || dstHeight < 0) {
			return null;
		}
		Bitmap dstBitmap = bitmap;
		boolean needRecycle = false;
		if(dstWidth != bitmap.getWidth() || dstHeight != bitmap.getHeight()){
			needRecycle = true;
			dstBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
		}
		int realWidth = dstBitmap.getWidth();
		int realHeight = dstBitmap.getHeight();
		// Rows are rounded up to a multiple of 32 pixels, e.g. width 50 gives 81 / 32 * 32 = 64
		// pixels, or 8 bytes per row.
		int binarizationDataSize = realWidth + 31;
		try{
			// imgData holds one 0/1 sample per padded pixel, and tmpImgData holds one bit per
			// pixel, hence the division by 8.
			byte[] imgData = new byte[binarizationDataSize / 32 * 32 * realHeight];
			byte[] tmpImgData = new byte[imgData.length / 8];

		//对位图二值化
		int byteIndex = 0;
		for (int i = 0; i < realHeight; i++) {
			for (int j = 0; j < realWidth; j++) {
				int pixel = dstBitmap.getPixel(j, i);
				// Weighted luminance; values below 0x80 take palette index 0 and the rest take
				// index 1.
				int avg = (int) (Color.red(pixel) * 0.299
						+ Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114);
				if (avg < 0x80) {
					imgData[byteIndex] = 0x00;
				} else {
					imgData[byteIndex] = 0x01;
				}
				byteIndex++;
			}

			// Padding columns are set to 1; a width that is already a multiple of 32, such as 64,
			// needs none.
			if (binarizationDataSize / 32 * 32 > realWidth){
				//补1
				for (int j = realWidth; j < binarizationDataSize / 32 * 32; j++) {
					imgData[byteIndex] = 0x01;
					byteIndex++;
				}
			}
		}

		byteIndex = 0;
		// Packs eight samples per byte with the first pixel in the highest bit; each row spans a
		// multiple of 32 samples, so k + 7 stays in bounds.
		for (int k = 0; k < imgData.length; k += 8) {
			byte b = imgData[k];
			for (int i = 0; i < 7; i++) {
				b <<= 1;
				b |= imgData[k + i + 1];
			}
			tmpImgData[byteIndex] = b;
			byteIndex++;
		}

		ByteArrayOutputStream bis = new ByteArrayOutputStream();
		//写入位图文件头结构(BITMAPFILEHEADER)
		int bmBits = (binarizationDataSize / 32 * 4) * realHeight;
		int totalSize = bfOffBits + bmBits;
		byte[] bfType = { 0x42, 0x4d };
		bis.write(bfType);
		bis.write(intToDWord(totalSize));

		bis.write(intToWord(bfReserved1));
		bis.write(intToWord(bfReserved2));
		bis.write(intToDWord(bfOffBits));
		//写入位图信息头结构(BITMAPINFOHEADER)
		bis.write(intToDWord(biSize));

		bis.write(intToDWord(realWidth));
		bis.write(intToDWord(realHeight));
		bis.write(intToWord(biPlanes));
		bis.write(intToWord(biBitCount));
		bis.write(intToDWord(biCompression));
		bis.write(intToDWord(biSizeImage));
		bis.write(intToDWord(biXPelsPerMeter));
		bis.write(intToDWord(biYPelsPerMeter));
		bis.write(intToDWord(biClrUsed));
		bis.write(intToDWord(biClrImportant));
		//写入调色板
		bis.write(colorPalette);
		//扫描线填充
		int scanlineSize = (realWidth + 31) / 32 * 4;
		// A positive biHeight means bottom-up rows, so the last image row is written first.
		for (int i = realHeight; i > 0; i--) {
			for (int j = (i - 1) * scanlineSize; j < (i - 1) * scanlineSize + scanlineSize; j++) {
				bis.write(tmpImgData[j] & 0xff);
			}
		}
		byte[] recvBuffer = bis.toByteArray();
		return recvBuffer;
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			// Only the scaled copy is recycled; the caller's bitmap is left untouched.
			if(needRecycle){
				dstBitmap.recycle();
			}
		}
		return null;
	}
}

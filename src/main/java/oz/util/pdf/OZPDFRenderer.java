/*
 * Renders PDF pages onto an Android Canvas through OZPDFRenderer_Platform, from bytes, a path or a
 * file. A document is opened first, then loadPage keeps one page open at a time. drawLoadedPage
 * fits the page's cropped area into a destination rectangle, keeping the aspect ratio and
 * centering it, and draws from a cached bitmap of the whole page. mLock guards the open page and
 * the cache. The last computed position and size stay readable through the getters.
 */
package oz.util.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OZPDFRenderer
{
    /**
     * Created lazily by the first openPDF(File) and reused for later documents.
     */
    private OZPDFRenderer_Platform mPlatform = null;
    private Object mLock = new Object();

	/**
	 * Whole page rendered at the current effective scale; it is cleared whenever the page closes.
	 */
	private Bitmap mCacheBitmap;

	/**
	 * -1 means no page is loaded; loadPage compares against it to skip reopening the same page.
	 */
	private int mLoadedPageIndex = -1;

	/**
	 * Canvas position and size from the last drawLoadedPage call, set even when canvas is null, so
	 * a caller can measure the layout without drawing.
	 */
	private float _posx;
	private float _posy;
	private float _width;
	private float _height;

    /**
     * Caps the scale of the cached bitmap to bound its memory; a larger zoom is reached by
     * stretching that bitmap when drawing.
     */
    private static final float RENDER_MAX_SCALE = 2.5f;
	private Paint mPaint = new Paint();

    public OZPDFRenderer()
	{
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		mPaint.setDither(true);
	}

    private File createTempFile()
    {
        File fOut = null;
        try
        {
            fOut = File.createTempFile(String.format("OZTEMP_%d", System.currentTimeMillis()), ".pdf");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Null if creation failed; openPDF(byte[]) then hits an exception in its catch-all and
        // returns false.
        return fOut;
    }

    public boolean openPDF(byte[] data)
    {
        boolean bRes = false;

        if (data != null)
        {
            File tempFile = null;
            OutputStream out = null;
            try
            {
                tempFile = createTempFile();
                tempFile.deleteOnExit();
                out = new FileOutputStream(tempFile);
                // Write failures are swallowed, and a partly written file is still handed to
                // openPDF(File).
                out.write(data);
                out.close(); out = null;
            }
            catch (Throwable e) {}
            finally
            {
                if (out != null) try { out.close(); } catch (IOException e) {}
            }

            if (tempFile != null) {
                bRes = openPDF(tempFile);
                // Deleted as soon as the open attempt returns, whether or not it succeeded.
                tempFile.delete();
            }
        }

        return bRes;
    }

    public boolean openPDF(String filePath)
    {
        if (filePath != null && !filePath.isEmpty()) {
            return openPDF(new File(filePath));
        }

        return false;
    }

    public boolean openPDF(File file)
    {
        // A null file throws NullPointerException here, unlike the other overloads.
        if (!file.exists() || !file.isFile())
            return false;

        if (isOpen()) close();

        if (mPlatform == null) mPlatform = new OZPDFRenderer_Platform();

        mPlatform.Open(file);

        // A document that reports no pages counts as a failure and is closed again.
        if (getPageCount() > 0) return true;

        if (isOpen()) close();

        return false;
    }

    public void close()
    {
        if (!isOpen()) return;

        closePage();
        synchronized (mLock)
        {
            mPlatform.Close();
        }
    }

    public void closePage()
    {
        if (!isOpen() || !mPlatform.isOpenPage()) return;

        synchronized (mLock)
        {
			mCacheBitmap = null;

            mPlatform.ClosePage();
			mLoadedPageIndex = -1;
        }
    }

    public boolean loadPage(int pageIndex)
    {
        if (isOpen())
        {
			synchronized (mLock)
			{
				// Asking again for the loaded page keeps it open and keeps mCacheBitmap, so
				// redraws avoid re-rendering.
				if (mLoadedPageIndex != pageIndex)
				{
					closePage();

					if (pageIndex < getPageCount())
					{
						mPlatform.OpenPage(pageIndex);
						mLoadedPageIndex = pageIndex;
					}
				}
			}

            // True only if a page is open after the call; an out-of-range index leaves none open.
            return mPlatform.isOpenPage();
        }

        return false;
    }

    public void drawPage(Canvas canvas, int pageIndex, float dstLeft, float dstTop, float dstWidth, float dstHeight, float scale, float cropLeft, float cropTop, float cropRight, float cropBottom)
	{
		synchronized (mLock)
		{
			// The lock is reentrant, and holding it across load and draw stops another thread
			// switching pages in between.
			if (loadPage(pageIndex)) drawLoadedPage(canvas, dstLeft, dstTop, dstWidth, dstHeight, scale, cropLeft, cropTop, cropRight, cropBottom);
		}
	}

	public void drawLoadedPage(Canvas canvas, float dstLeft, float dstTop, float dstWidth, float dstHeight, float scale, float cropLeft, float cropTop, float cropRight, float cropBottom)
	{
		if (!isOpenPage()) return;

		synchronized (mLock)
		{
			if (!isOpenPage()) return;

			if (dstWidth == 0) dstWidth = getPageWidth();
			if (dstHeight == 0) dstHeight = getPageHeight();

			RectF dst = new RectF(dstLeft, dstTop, dstWidth + dstLeft, dstHeight + dstTop);
			// Crop values are margins trimmed from each page edge: page 600x800 with 50 on every
			// side gives src (50,50,550,750).
			Rect src = new Rect((int)(cropLeft), (int)(cropTop), (int)(getPageWidth() - cropRight), (int)(getPageHeight() - cropBottom));

			if (dst.isEmpty()) return;
			if (src.isEmpty()) return;

			int toLeft = (int)(dst.left * 1.0f + 0);
			int toTop = (int)(dst.top * 1.0f + 0);

			float scaleWidth, scaleHeight;
			// Fits by the tighter axis: dst 300x800 and src 500x700 give 0.6 < 1.14, so scale 0.6
			// and height 420, and toTop moves down by (800-420)/2 = 190.
			if (dst.width() / src.width() < dst.height() / src.height())
			{
				scaleWidth = (dst.width() * 1.0f / src.width());
				scaleHeight = (dst.width() * 1.0f / src.width());

				toTop = (int)(toTop + (dst.height() * 1.0f - src.height() * scaleHeight) / 2);
			}
			else
			{
				scaleWidth = (dst.height() * 1.0f / src.height());
				scaleHeight = (dst.height() * 1.0f / src.height());
				toLeft = (int)(toLeft + (dst.width() * 1.0f - src.width() * scaleWidth) / 2);
			}

			scaleWidth *= scale;
			scaleHeight *= scale;

			int w = (int)(src.width() * scaleWidth);
			int h = (int)(src.height() * scaleHeight);

			_width = w;
			_height = h;

			if (w <= 0 || h <= 0) return;

			// The offset is zoomed too, so scale acts about the canvas origin.
			toLeft = (int)(toLeft * scale);
			toTop = (int)(toTop * scale);
			_posx = toLeft;
			_posy = toTop;

			if (canvas == null) return;

			float use_scale = Math.max(scaleWidth, scaleHeight);
			// With a total scale of 4, resize_scale is 0.625 and the bitmap renders at 2.5.
			if (use_scale > RENDER_MAX_SCALE)
			{
				if (scaleWidth == 1.0f)
				{
					scaleWidth = RENDER_MAX_SCALE;
					scaleHeight = RENDER_MAX_SCALE;
				}
				else
				{
					float resize_scale = RENDER_MAX_SCALE / use_scale;
					scaleWidth = scaleWidth * resize_scale;
					scaleHeight = scaleHeight * resize_scale;
				}
			}

			// size of the whole rendered page bitmap
			int bmpWidth = (int)(getPageWidth() * scaleWidth);
			int bmpHeight = (int)(getPageHeight() * scaleHeight);

			// Re-renders only when the capped bitmap size changes.
			if (mCacheBitmap == null || (mCacheBitmap.getWidth() != bmpWidth || mCacheBitmap.getHeight() != bmpHeight))
			{
				mCacheBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);

				Canvas c = new Canvas(mCacheBitmap);
				// Painted white first so areas the renderer leaves untouched do not show as
				// transparent.
				c.drawColor(0xffffffff);
				mPlatform.pageRender(mCacheBitmap, null, null);
			}

			// Maps the crop into bitmap pixels; drawBitmap then stretches it to w x h, which
			// upsamples when the scale was capped.
			src.set((int)(src.left * scaleWidth), (int)(src.top * scaleHeight), (int)(src.right * scaleWidth), (int)(src.bottom * scaleHeight));
			dst.set(toLeft, toTop, toLeft + w, toTop + h);

			canvas.drawBitmap(mCacheBitmap, src, dst, mPaint);
		}
	}


    /**
     * These getters report values from the most recent drawLoadedPage call, or 0 if none has run.
     */
    public float getPosX()
    {
        return _posx;
    }

    public float getPosY()
    {
        return _posy;
    }

    public float getWidth()
    {
        return _width;
    }

    public float getHeight()
    {
        return _height;
    }

    public int getPageWidth()
    {
        // Returns 0 when no page is open, which also makes drawLoadedPage's defaulted width and
        // height zero.
        if (!isOpen() || !mPlatform.isOpenPage()) {
            return 0;
        } else {
            return mPlatform.getPageWidth();
        }
    }

    public int getPageHeight() {
        if (!isOpen() || !mPlatform.isOpenPage()) {
            return 0;
        }else{
            return mPlatform.getPageHeight();
        }
    }

    public int getPageCount()
    {
        if (!isOpen())
            return 0;

        return mPlatform.getPageCount();
    }

    public boolean isOpen()
    {
        if (mPlatform != null)
            return mPlatform.isOpen();

        return false;
    }

    public boolean isOpenPage()
    {
        if (mPlatform != null)
            return mPlatform.isOpenPage();

        return false;
    }
}

/*
 * Wraps the platform PdfRenderer with one read-only file descriptor and at most one open page,
 * since the renderer allows only one page open at a time. Open first closes any previous document,
 * and OpenPage first closes any previous page. Close shuts the page, then the renderer, then the
 * descriptor. The size getters and pageRender act on the open page and return 0 or do nothing when
 * none is open.
 */
package oz.util.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;

/** One PDF document and at most one open page, through the platform's PdfRenderer. */
public class OZPDFRenderer_Platform
{
    private ParcelFileDescriptor mDescriptor;
    private PdfRenderer mRenderer;
    private PdfRenderer.Page mPage;

    public void Open(File file)
    {
        Close();
        try
        {
            mDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            mRenderer = new PdfRenderer(mDescriptor);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            // A failure after the descriptor opened still releases it here; errors are printed,
            // not thrown, so callers must check isOpen.
            Close();
        }
    }

    public void Close()
    {
        // The page is closed before the renderer it came from.
        ClosePage();
        try
        {
            if (mRenderer != null) mRenderer.close();
            if (mDescriptor != null) mDescriptor.close();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        // Cleared even when a close threw, so isOpen reports false afterwards.
        mRenderer = null;
        mDescriptor = null;
    }

    public boolean isOpen()
    {
        return mRenderer != null;
    }

    public void OpenPage(int index)
    {
        ClosePage();
        if (mRenderer != null) mPage = mRenderer.openPage(index);
    }

    public void ClosePage()
    {
        if (mPage != null) mPage.close();
        mPage = null;
    }

    public boolean isOpenPage()
    {
        return mPage != null;
    }

    public int getPageCount()
    {
        return mRenderer != null ? mRenderer.getPageCount() : 0;
    }

    public int getPageWidth()
    {
        return mPage != null ? mPage.getWidth() : 0;
    }

    public int getPageHeight()
    {
        return mPage != null ? mPage.getHeight() : 0;
    }

    public void pageRender(Bitmap bitmap, Rect clip, Matrix transform)
    {
        if (mPage != null) mPage.render(bitmap, clip, transform, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
    }
}

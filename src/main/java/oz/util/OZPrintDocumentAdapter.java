/*
 * Renders the viewer's pages into a PDF for the Android print framework. onLayout stores the
 * chosen print attributes, converts the media size to PDF points and reports the page count. In
 * handout mode that count is the number of sheets. onWrite then builds a fresh PrintedPdfDocument
 * from those attributes and has pageView draw each requested index onto a page canvas. onFinish
 * reports the selected ranges back to pageView and closes the document. The attributes and page
 * size set in onLayout must exist before onWrite, and the ranges stored by onWrite are read in
 * onFinish.
 */
package oz.util;

import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;

import oz.main.OZPageView;

public class OZPrintDocumentAdapter extends PrintDocumentAdapter {

	Context context;
	public OZPageView pageView;
	public int m_totalPages;
	public String jobName;
	private int pageWidth, pageHeight;

	private int m_pagesInOne;
	public int m_realPages;
	private boolean m_isHandOut;

	public PdfDocument myPdfDocument;

	PageRange[] pageRanges;
	boolean started, aborted;

	private PrintAttributes m_printAttributes;

	public OZPrintDocumentAdapter(Context context, OZPageView pageView, String jobName, int totalPages, int pagesInOne, boolean isHandOut) {
		this.context = context;
		this.pageView = pageView;
		this.m_totalPages = totalPages;
		this.jobName = jobName;
		this.m_pagesInOne = pagesInOne;
		this.m_realPages = totalPages;
		this.m_isHandOut = isHandOut;
	}

	/**
	 * Sums the inclusive length of every range, so zero-based ranges 0-0 and 2-4 give 1 + 3 = 4.
	 */
	private int calcPageCount(PageRange[] pages) {
		int nPageCount = 0;

		for (int i = 0; i < pages.length; i++) {
			int start = pages[i].getStart();
			int end = pages[i].getEnd();

			if (start == end)
				nPageCount++;
			else
				nPageCount += ((end - start) + 1);
		}

		return nPageCount;
	}

	/**
	 * Builds a one-based, comma-separated selection string, so zero-based ranges 0-0 and 2-4
	 * become "1,3-5".
	 */
	private String makePageSelection(PageRange[] pages) {
		String szSelPages = "";

		for (int i = 0; i < pages.length; i++) {
			int start = pages[i].getStart();
			int end = pages[i].getEnd();

			if (start == end)
				szSelPages += (start + 1);
			else {
				szSelPages += (start + 1);
				szSelPages += ("-");
				szSelPages += (end + 1);
			}

			// A comma goes only between entries, never after the last.
			if (i < (pages.length - 1)) {
				szSelPages += (",");
			}
		}

		return szSelPages;
	}

	/**
	 * Both bounds are inclusive and page is zero-based, matching PageRange.
	 */
	private boolean pageInRange(PageRange[] ranges, int page) {
		for (int i = 0; i < ranges.length; i++) {
			if ((page >= ranges[i].getStart()) && (page <= ranges[i].getEnd()))
				return true;
		}

		return false;
	}

	@Override
	public void onFinish() {
		// Only the first range is compared with ALL_PAGES; any other selection is sent as an
		// explicit one-based range list.
		if (pageRanges == null) {
			// No write ran, so there is no selection to report.
		} else if ((pageRanges[0].getStart() == PageRange.ALL_PAGES.getStart()) && (pageRanges[0].getEnd() == PageRange.ALL_PAGES.getEnd())) {

			pageView.nativeSetPrintPage("all", "", true);
		} else {
			String szSelPages = makePageSelection(pageRanges);
			pageView.nativeSetPrintPage("range", szSelPages, true);
		}

		// aborted is only set when onWrite ran while started was false, so nativeOnCancel runs in
		// every other case, including a finished print.
		if (!aborted) {
			pageView.nativeOnCancel();
		}

		pageView.nativeOnPrintFinish();

		if (myPdfDocument != null) {
			myPdfDocument.close();
			myPdfDocument = null;
		}
	}

	@Override
	public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
			LayoutResultCallback callback, Bundle metadata) {
		// onWrite makes each document from the latest attributes, so pages use the latest media size.
		this.m_printAttributes = newAttributes;

		// Media size is in mils (1/1000 inch) and PDF pages use 72 points per inch, so A4 at 8268
		// x 11693 mils becomes 595 x 842 points.
		pageHeight = Math.round(newAttributes.getMediaSize().getHeightMils() / 1000f * 72f);
		pageWidth = Math.round(newAttributes.getMediaSize().getWidthMils() / 1000f * 72f);

		if (cancellationSignal.isCanceled()) {
			callback.onLayoutCancelled();
			return;
		}

		int calcRealPage = 0;
		if (m_pagesInOne > 0 && m_isHandOut) {
			// Ceiling division of pages by pages per sheet: 10 pages at 4 per sheet give 2 + 1 = 3
			// sheets.
			calcRealPage = ((m_totalPages / m_pagesInOne) + ((m_totalPages % m_pagesInOne) > 0 ? 1 : 0));
		}
		if (m_totalPages > 0) {
			PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName + ".pdf").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
					.setPageCount(calcRealPage == 0 ? m_totalPages : calcRealPage).build();
			// true tells the framework the layout changed, so it asks for a new write.
			callback.onLayoutFinished(info, true);
		} else {
			callback.onLayoutFailed("Page count is zero.");
		}
	}

	@Override
	public void onStart() {
		started = true;
	}

	@Override
	public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
		PdfDocument.Page page;
		pageRanges = pages;

		// A write that arrives without a preceding onStart marks the job as aborted, which
		// onFinish checks.
		if (started == false)
			aborted = true;

		// In handout mode pageView is told to print all pages without finishing, and the loop
		// bound becomes the sheet count instead of the page count.
		if (m_pagesInOne > 0 && m_isHandOut) {
			pageView.nativeSetPrintPage("all", "", false);
			m_realPages = ((m_totalPages / m_pagesInOne) + ((m_totalPages % m_pagesInOne) > 0 ? 1 : 0));
		}

		try {
			// Each write starts from an empty document so that earlier output is not repeated.
			if (myPdfDocument != null)
				myPdfDocument.close();
			myPdfDocument = new PrintedPdfDocument(context, m_printAttributes);

			// Indexes are zero-based and each one inside the requested ranges becomes a PDF page
			// with the same number; indexes beyond m_realPages are never drawn.
			for (int i = 0; i < m_realPages; i++) {
				if (pageInRange(pages, i)) {
					PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create();

					if (newPage == null)
						return;

					page = myPdfDocument.startPage(newPage);
					// The page already started must be finished before the document is closed on
					// cancellation.
					if (cancellationSignal.isCanceled()) {
						callback.onWriteCancelled();
						myPdfDocument.finishPage(page);
						myPdfDocument.close();
						myPdfDocument = null;
						return;
					}
					// The native side draws page or sheet i onto the page canvas at the point size
					// computed in onLayout.
					pageView.nativeOnPrintPage(page.getCanvas(), i, pageWidth, pageHeight);
					myPdfDocument.finishPage(page);
				}
			}

			// The whole document is written in one go to the descriptor the framework supplied.
			FileOutputStream ostream = new FileOutputStream(destination.getFileDescriptor());
			myPdfDocument.writeTo(ostream);

			// Clearing started means a later onWrite without a new onStart sets aborted.
			if (started == true)
				started = false;
		} catch (Throwable e) {
			callback.onWriteFailed(e.toString());
			return;
		}

		callback.onWriteFinished(pages);
	}
}

/*
 * Tests two printing paths with real graphics. OZMonoBitmapConvertor turns a 10x2 bitmap with a
 * black left half into a one-bit BMP, which is checked header field by field and row by row.
 * OZPrintDocumentAdapter is run through onStart, onLayout, onWrite and onFinish as the print
 * framework runs it. EnginePage draws in place of the engine, and PdfPages keeps each page as a
 * bitmap so its pixels can be read back. An empty report must fail layout but still reach the
 * engine's finish call.
 */
package oz.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import oz.main.OZPageView;

/** A small bitmap turned into a mono BMP, and printed through the print adapter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"oz.main"}, shadows = {OZPrintTest.EnginePage.class, OZPrintTest.PdfPages.class})
public class OZPrintTest {
	static final List<String> engine = new ArrayList<>();

	/** The engine's part of printing: it draws the report page onto the canvas it is given. */
	@Implements(OZPageView.class)
	public static class EnginePage extends org.robolectric.shadows.ShadowViewGroup {
		/**
		 * Records the page index and size, then draws halfBlack at the origin, so each written
		 * page starts with five black pixels and then five white ones.
		 */
		@Implementation protected void nativeOnPrintPage(Canvas canvas, int page, int width, int height) {
			engine.add("page " + page + " " + width + "x" + height);
			canvas.drawBitmap(halfBlack(), 0, 0, null);
		}
		/**
		 * In the adapter test this receives range and the one-based list 1,3 for zero-based pages
		 * 0 and 2.
		 */
		@Implementation protected void nativeSetPrintPage(String mode, String pages, boolean done) {
			engine.add("select " + mode + " " + pages + " " + done);
		}
		@Implementation protected void nativeOnPrintFinish() {
			engine.add("finish");
		}
	}

	/** Robolectric has no PDF writer: pages are kept as bitmaps, and writeTo is left out. */
	@Implements(PdfDocument.class)
	public static class PdfPages {
		/**
		 * The list is not cleared between tests; only the adapter test starts pages, so it holds
		 * that test's two pages.
		 */
		static final List<Bitmap> pages = new ArrayList<>();

		@Implementation protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
			Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.WHITE);
			pages.add(bitmap);
			// Page has no public constructor, so reflection builds one around a canvas over the
			// kept bitmap; whatever is drawn on the page lands in that bitmap.
			return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
					ClassParameter.from(Canvas.class, new Canvas(bitmap)), ClassParameter.from(PdfDocument.PageInfo.class, info));
		}
		@Implementation protected void finishPage(PdfDocument.Page page) {
		}
		@Implementation protected void writeTo(java.io.OutputStream out) {
		}
		@Implementation protected void close() {
		}
	}

	static Bitmap halfBlack() {
		Bitmap bitmap = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		for (int y = 0; y < 2; y++)
			for (int x = 0; x < 5; x++)
				bitmap.setPixel(x, y, Color.BLACK);
		return bitmap;
	}

	@Test
	public void monoBitmapIsOneBitBmpBottomUp() {
		byte[] bmp = OZMonoBitmapConvertor.monoBitmapConvertorToByteArray(halfBlack(), 10, 2);
		assertEquals('B', bmp[0]);
		assertEquals('M', bmp[1]);
		// The header is 62 bytes: a 14-byte file header, a 40-byte info header and two 4-byte
		// palette entries. Then come 2 rows of 4 bytes each, because 10 bits per row are padded to
		// 32.
		assertEquals(62 + 2 * 4, bmp.length);
		// Offsets 18, 22 and 28 hold the info header's width, height and bits-per-pixel fields;
		// each value here fits in the low byte.
		assertEquals(10, bmp[18]);
		assertEquals(2, bmp[22]);
		assertEquals(1, bmp[28]);
		// five black pixels (0 bits), then white ones and white padding up to 32 bits per row
		byte[] row = {0x07, (byte) 0xff, (byte) 0xff, (byte) 0xff};
		// 0x07 is 00000111: pixels 0 to 4 are 0 bits (black) and pixels 5 to 7 are 1 bits. The
		// next byte holds pixels 8 and 9 and then the padding.
		assertArrayEquals(row, Arrays.copyOfRange(bmp, 62, 66));
		assertArrayEquals(row, Arrays.copyOfRange(bmp, 66, 70));
	}

	/** A4 at 300 dpi without margins, the print dialog's settings in these tests. */
	static PrintAttributes a4() {
		return new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
				.setResolution(new PrintAttributes.Resolution("r", "r", 300, 300))
				.setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
	}

	@Test
	public void printAdapterWritesTheEnginePagesAsPdf() throws Exception {
		engine.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OZPageView pageView = new OZPageView(activity);
		OZPrintDocumentAdapter adapter = new OZPrintDocumentAdapter(activity, pageView, "report", 3, 0, false);
		final PrintDocumentInfo[] info = new PrintDocumentInfo[1];
		adapter.onStart();
		adapter.onLayout(null, a4(), new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
			@Override public void onLayoutFinished(PrintDocumentInfo i, boolean changed) { info[0] = i; }
		}, null);
		assertEquals(3, info[0].getPageCount());

		File out = File.createTempFile("print", ".pdf");
		final String[] written = new String[1];
		ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE);
		adapter.onWrite(new PageRange[] {new PageRange(0, 0), new PageRange(2, 2)}, fd, new CancellationSignal(),
				new PrintDocumentAdapter.WriteResultCallback() {
					@Override public void onWriteFinished(PageRange[] pages) { written[0] = "finished"; }
					@Override public void onWriteFailed(CharSequence error) { written[0] = error.toString(); }
				});
		fd.close();
		adapter.onFinish();

		assertEquals("finished", written[0]);
		// A4 at 72 points per inch is 595x842, the size nativeOnPrintPage receives even though the
		// resolution is 300 dpi.
		assertEquals(Arrays.asList("page 0 595x842", "page 2 595x842", "select range 1,3 true", "finish"), engine);
		assertEquals(2, PdfPages.pages.size());
		// On the second kept page (report page 2), pixel (4,1) is in halfBlack's black half and
		// pixel (5,1) is in its white half.
		assertEquals(Color.BLACK, PdfPages.pages.get(1).getPixel(4, 1));
		assertEquals(Color.WHITE, PdfPages.pages.get(1).getPixel(5, 1));
	}

	@Test
	public void printOfAnEmptyReportStillFinishesInTheEngine() throws Exception {
		engine.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OZPrintDocumentAdapter adapter = new OZPrintDocumentAdapter(activity, new OZPageView(activity), "report", 0, 0, false);
		final String[] failed = new String[1];
		adapter.onStart();
		adapter.onLayout(null, a4(), new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
			@Override public void onLayoutFailed(CharSequence error) { failed[0] = error.toString(); }
		}, null);
		adapter.onFinish();

		// With a page count of zero, onLayout reports this failure instead of finishing; onFinish
		// still sends finish to the engine.
		assertEquals("Page count is zero.", failed[0]);
		assertEquals(Arrays.asList("finish"), engine);
	}
}

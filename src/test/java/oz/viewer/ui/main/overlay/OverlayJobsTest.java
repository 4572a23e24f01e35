/*
 * Each test builds an activity with a MainFrameView as its content and takes the overlay that the
 * frame made. It then calls into the overlay as native code does, through the controller's
 * executeObj, with a target constant, a method number and arguments. The EngineCalls shadows
 * record what comes back out, so most tests compare EngineCalls.calls with an exact list. setUp
 * clears that list after the frame is built and resets commentView, so neither construction-time
 * calls nor another test's comment view carry over. touch, find and idle drive views and the main
 * looper.
 */
package oz.viewer.ui.main.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import oz.api.OZReportViewerImpl;
import oz.client.shape.ui.ICImagePickerWnd;
import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.viewer.ui.edit.AEditableBaseView;
import oz.viewer.ui.edit.AEditableImageView;
import oz.viewer.ui.main.ACommentView;

/**
 * The overlay jobs (toolbar, search, refresh, parameters, comments, memos, the image editor) from
 * the overlay that MainFrameView makes, each observed where it reaches the engine or the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"oz"}, shadows = {EngineCalls.Controller.class, EngineCalls.Comment.class, EngineCalls.ImagePicker.class})
public class OverlayJobsTest {
	private Activity activity;
	private MainFrameView frame;
	// Taken from the frame, so every job runs on the overlay that MainFrameView made itself.
	private OZOverlayLayout overlay;

	@Before
	public void setUp() {
		EngineCalls.commentView = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		frame = new MainFrameView(activity);
		activity.setContentView(frame);
		overlay = frame.getOverlayLayout();
		// Cleared only after the frame exists, so calls made while it is constructed are not
		// counted.
		EngineCalls.calls.clear();
	}

	/** A call from the engine into the overlay, as native code makes it. */
	private Object engine(int target, int method, Object... args) throws Exception {
		// executeObj is looked up by reflection and made accessible. Its result is whatever the
		// overlay returns, such as the period read back in the refresh test.
		Method m = ANativeController.class.getDeclaredMethod("executeObj", int.class, int.class, Object[].class);
		m.setAccessible(true);
		return m.invoke(overlay.getNativeController(), target, method, args);
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time and event time are both now; the event is obtained from the pool and recycled
		// once dispatched.
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	// Depth-first; returns the first match, the root included, or null.
	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	// Advances the main looper's clock by millis and runs the tasks that fall due; idle(0) runs
	// only what is due now.
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void overlayMadeAsMainFrameViewMakesIt_showsEnginePageStatus() throws Exception {
		// The text is given first and 100003 is sent last, the same order the other tests use;
		// after both, the status is showing with that text.
		engine(OZOverlayLayout.OVERLAY_VIEW_PAGE_STATUS, 1, "3 / 10");
		engine(OZOverlayLayout.OVERLAY_VIEW_PAGE_STATUS, 100003);

		assertTrue(overlay.getStatus().isShowing());
		assertEquals("3 / 10", ((TextView) overlay.getStatus().getView()).getText().toString());
	}

	@Test
	public void bottomToolbarTap_reachesEngine() throws Exception {
		engine(OZOverlayLayout.OVERLAY_VIEW_BOTTOM_TOOLBAR, 2001); // create
		engine(OZOverlayLayout.OVERLAY_VIEW_BOTTOM_TOOLBAR, 2003); // sign and text buttons
		engine(OZOverlayLayout.OVERLAY_VIEW_BOTTOM_TOOLBAR, 1, 0, 1, true); // enable text input
		engine(OZOverlayLayout.OVERLAY_VIEW_BOTTOM_TOOLBAR, 3, 0, 1, true); // show it
		engine(OZOverlayLayout.OVERLAY_VIEW_BOTTOM_TOOLBAR, 100003);

		// Clicking the button enabled and shown above must produce exactly one call, with the
		// arguments 0 and 1.
		overlay.getBottomToolbar().getButtonFromKey(0, 1).getButton().performClick();

		assertEquals(Arrays.asList("nativeOnBottomToolbarClickEvent(0,1)"), EngineCalls.calls);
	}

	@Test
	public void searchNext_sendsWordAndForwardFlags() throws Exception {
		engine(OZOverlayLayout.OVERLAY_VIEW_SEARCH_TOOLBAR, 100003);
		View bar = overlay.getSearch().getView();
		find(bar, EditText.class).setText("total");

		// The typed word goes out with the mode value 9, which the assertion compares as is.
		bar.findViewById(3).performClick(); // next

		assertEquals(Arrays.asList("nativeSearchText(total,9)"), EngineCalls.calls);
	}

	@Test
	public void refreshStart_reachesEngineWhichReadsThePeriod() throws Exception {
		engine(OZOverlayLayout.OVERLAY_VIEW_REFRESH_TOOLBAR, 3, 30); // seconds
		engine(OZOverlayLayout.OVERLAY_VIEW_REFRESH_TOOLBAR, 100003);

		overlay.getRefresh().getView().findViewById(1).performClick(); // start

		assertEquals(Arrays.asList("nativeRefreshOnOK()"), EngineCalls.calls);
		// Method 6 reads back the same 30 that was set, and the bar reports that it has started.
		assertEquals(30, engine(OZOverlayLayout.OVERLAY_VIEW_REFRESH_TOOLBAR, 6));
		assertTrue(overlay.getRefresh().isStart());
	}

	@Test
	public void parameterFind_sendsEachEnteredValueThenRebinds() throws Exception {
		// One text parameter with key NAME; its initial value is replaced by the typed text before
		// find.
		engine(OZOverlayLayout.OVERLAY_VIEW_PARAMETER_TOOLBAR, 1, "p1", "NAME", "kim", 0);
		engine(OZOverlayLayout.OVERLAY_VIEW_PARAMETER_TOOLBAR, 100003);
		View bar = overlay.getParameter().getView();
		find(bar, EditText.class).setText("lee");

		bar.findViewById(2).performClick(); // find
		// Gives the find's follow-up time to run: one find call for the entered value, then the
		// rebind.
		idle(100);

		assertEquals(Arrays.asList("nativeParameterOnFind(NAME,lee)", "nativeParameterOnRebind()"), EngineCalls.calls);
	}

	@Test
	public void parameterComboWithOAndZInEntries_sendsTheSelectedValue() throws Exception {
		// Display texts and values are each two items joined by the same marker, with the letters
		// O and Z inside them. The selected value Z must come through whole, so those letters do
		// not split the items.
		engine(OZOverlayLayout.OVERLAY_VIEW_PARAMETER_TOOLBAR, 2, "p1", "CITY", "SEOUL$OZ$ZONE A", "S$OZ$Z", 0, "Z");
		engine(OZOverlayLayout.OVERLAY_VIEW_PARAMETER_TOOLBAR, 100003);

		overlay.getParameter().getView().findViewById(2).performClick(); // find
		idle(100);

		assertEquals(Arrays.asList("nativeParameterOnFind(CITY,Z)", "nativeParameterOnRebind()"), EngineCalls.calls);
	}

	@Test
	public void commentMode_letsAStrokeReachTheEngine() {
		// The comment view gets a real page view and reaches the overlay through
		// EngineCalls.commentView.
		ACommentView comment = new ACommentView(activity);
		comment.setPageView(new OZPageView(activity));
		EngineCalls.commentView = comment;

		// Turns comment mode on; the check below expects nativeSetCommentMode(true) among the
		// calls.
		overlay.getScreenToolController().setCommentMode();
		touch(comment, MotionEvent.ACTION_DOWN, 10, 20);
		touch(comment, MotionEvent.ACTION_MOVE, 30, 40);
		touch(comment, MotionEvent.ACTION_UP, 30, 40);

		assertTrue(EngineCalls.calls.toString(), EngineCalls.calls.contains("nativeSetCommentMode(true)"));
		int start = EngineCalls.calls.indexOf("nativeTouchStart(10.0,20.0)");
		assertTrue(EngineCalls.calls.toString(), start >= 0);
		// After the start, the move is logged twice and then the end, all at (30,40), so the list
		// after the start must be exactly these three.
		assertEquals(Arrays.asList("nativeTouchMove(30.0,40.0)", "nativeTouchMove(30.0,40.0)", "nativeTouchEnd(30.0,40.0)"),
				EngineCalls.calls.subList(start + 1, EngineCalls.calls.size()));
	}

	@Test
	public void memoFontSizeTyped_reachesEngineWhenFontDialogCloses() throws Exception {
		engine(OZOverlayLayout.OVERLAY_CONTROLLER_MEMO, 6); // open the memo dialog
		// View 1200 in the memo dialog opens the font dialog, which then becomes the latest
		// dialog.
		ShadowDialog.getLatestDialog().findViewById(1200).performClick(); // font
		Dialog font = ShadowDialog.getLatestDialog();
		// Types the size into the memo controller's field m_et; view 1003 then closes the font
		// dialog.
		overlay.getMemoController().m_et.setText("24");

		font.findViewById(1003).performClick(); // back
		idle(0);

		// The typed 24 arrives as the size, with style 0, styleEx 0 and colour 000000.
		assertEquals(Arrays.asList("nativeMemoOnOkFont(0,0,24,000000)"), EngineCalls.calls);
		assertTrue(overlay.getMemoController().isShowingDialog()); // the label dialog again
	}

	@Test
	public void galleryPictureForAComment_isReadToTheEndOfItsStream() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 64x48 PNG written with ImageIO, so the bytes form a real image of a known size.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
		byte[] bytes = png.toByteArray();
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// a provider stream that has only its first part at hand, as a pipe has
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new SequenceInputStream(
				new ByteArrayInputStream(bytes, 0, 16), new ByteArrayInputStream(bytes, 16, bytes.length - 16)));

		// Request code 13005 with RESULT_OK and the uri as data brings the picture into the image
		// editor dialog.
		new OZReportViewerImpl().onActivityResult(activity, 13005, Activity.RESULT_OK, new Intent().setData(uri));

		AEditableImageView editor = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AEditableImageView.class);
		// Reads the editor's loaded bitmap by reflection; a size of 64 by 48 shows that every byte
		// was read.
		Field field = AEditableImageView.class.getDeclaredField("m_editableBitmap");
		field.setAccessible(true);
		Bitmap picture = (Bitmap) field.get(editor);
		assertEquals(64, picture.getWidth());
		assertEquals(48, picture.getHeight());
	}

	@Test
	public void imageEditedAndClosed_sendsBitmapAndStrokeJson() {
		ICImagePickerWnd wnd = new ICImagePickerWnd(activity);
		// The component size matches the 300 by 200 bitmap and editor, so the logged bitmap is
		// 300x200.
		wnd.m_compWidth = 300;
		wnd.m_compHeight = 200;
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		AEditableBaseView editor = new AEditableBaseView(activity, 300, 200, wnd, Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), dialog);
		dialog.setContentView(editor);
		dialog.show();
		idle(0);

		editor.getBottomBar().getToolbarButton(1).performClick(); // pen
		View layer = editor.m_imageEditor_middle_Layout.m_commentView;
		// The stroke runs through the vertical centre of the image rect, from (100, y) to (150,
		// y+10), so it lands on the picture.
		float y = editor.getDstRect().centerY();
		touch(layer, MotionEvent.ACTION_DOWN, 100, y);
		touch(layer, MotionEvent.ACTION_MOVE, 150, y + 10);
		touch(layer, MotionEvent.ACTION_UP, 150, y + 10);
		editor.findViewById(2147418113).performClick(); // back: save and close

		// Closing sends exactly two calls, the bitmap first and then the JSON with the canvas rect
		// and a comment entry, and the dialog is closed afterwards.
		assertEquals(2, EngineCalls.calls.size());
		assertEquals("nativeOnImageBitmap(300x200)", EngineCalls.calls.get(0));
		String json = EngineCalls.calls.get(1);
		assertTrue(json, json.startsWith("nativeSetJsonObject({\"canvasrect\":{\"canvaswidth\":"));
		assertTrue(json, json.contains("\"type\":\"comment\""));
		assertTrue(!dialog.isShowing());
	}
}

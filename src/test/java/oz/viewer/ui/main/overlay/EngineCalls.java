/*
 * Three shadow classes share one static list, calls. Each replaced native method appends its name
 * and arguments as text, and nativeGetCommentView returns whatever a test has put in commentView.
 * A test lists the shadows it needs in its Robolectric config and clears calls before acting, so
 * only the calls made by that action remain. Bitmaps are logged by size instead of content.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import oz.client.shape.ui.ICImagePickerWnd;
import oz.viewer.ui.main.ACommentView;

/**
 * Test-local shadows that record the native calls the overlay, the comment view and the image
 * picker make, so a test sees what reaches the engine.
 */
public class EngineCalls {
	/**
	 * Shared by every shadow here and every test that uses them; entries are appended in call
	 * order and nothing here clears them.
	 */
	public static final List<String> calls = new ArrayList<>();
	/** Returned to the overlay when it asks the engine for the comment view. */
	public static ACommentView commentView;

	@Implements(ANativeController.class)
	public static class Controller {
		@Implementation
		protected void nativeOnBottomToolbarClickEvent(int buttonType, int pageNum) {
			calls.add("nativeOnBottomToolbarClickEvent(" + buttonType + "," + pageNum + ")");
		}

		@Implementation
		protected void nativeSearchText(String text, int searchMode) {
			calls.add("nativeSearchText(" + text + "," + searchMode + ")");
		}

		@Implementation
		protected void nativeRefreshOnOK() {
			calls.add("nativeRefreshOnOK()");
		}

		@Implementation
		protected void nativeParameterOnFind(String key, String value) {
			calls.add("nativeParameterOnFind(" + key + "," + value + ")");
		}

		@Implementation
		protected void nativeParameterOnRebind() {
			calls.add("nativeParameterOnRebind()");
		}

		/**
		 * Logs nothing; it returns null unless a test has set commentView.
		 */
		@Implementation
		protected ACommentView nativeGetCommentView() {
			return commentView;
		}

		@Implementation
		protected void nativeSetCommentMode(boolean enable) {
			calls.add("nativeSetCommentMode(" + enable + ")");
		}

		@Implementation
		protected void nativeMemoOnOkFont(int style, int styleEx, int size, String color) {
			calls.add("nativeMemoOnOkFont(" + style + "," + styleEx + "," + size + "," + color + ")");
		}
	}

	@Implements(ACommentView.class)
	public static class Comment extends ShadowViewGroup {
		/**
		 * Each touch method logs only x and y, dropping time, count and page, so two moves to the
		 * same point log identical text.
		 */
		@Implementation
		protected boolean nativeTouchStart(long time, int count, float x, float y) {
			calls.add("nativeTouchStart(" + x + "," + y + ")");
			return true;
		}

		@Implementation
		protected boolean nativeTouchMove(long time, int count, float x, float y, int page) {
			calls.add("nativeTouchMove(" + x + "," + y + ")");
			return true;
		}

		@Implementation
		protected boolean nativeTouchEnd(long time, int count, float x, float y) {
			calls.add("nativeTouchEnd(" + x + "," + y + ")");
			return true;
		}
	}

	@Implements(ICImagePickerWnd.class)
	public static class ImagePicker extends ShadowViewGroup {
		@Implementation
		protected void nativeOnImageBitmap(Bitmap bitmap) {
			// Logs width x height, for example "nativeOnImageBitmap(300x200)", or "null" for a
			// null bitmap.
			calls.add("nativeOnImageBitmap(" + (bitmap != null ? bitmap.getWidth() + "x" + bitmap.getHeight() : "null") + ")");
		}

		@Implementation
		protected void nativeSetJsonObject(String json) {
			// Logs the raw JSON, which OverlayJobsTest checks by prefix and by substring.
			calls.add("nativeSetJsonObject(" + json + ")");
		}
	}
}

/*
 * Masks a password field by returning a view over the source text whose length follows the source
 * while every character reads as the mask.
 */
package oz.util;

import android.graphics.Rect;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows every character of a password box as the given mask character.
 */
public class OZPasswordTransformationMethod extends PasswordTransformationMethod {
	private final char mask;

	public OZPasswordTransformationMethod(char mask) {
		this.mask = mask;
	}

	@Override
	public CharSequence getTransformation(final CharSequence source, View view) {
		// The sequence reads source.length() on every call, so it follows edits without being
		// rebuilt; with mask '*' the text "abc" shows as "***".
		return new CharSequence() {
			@Override
			public int length() {
				return source.length();
			}

			@Override
			public char charAt(int index) {
				return mask;
			}

			@Override
			public CharSequence subSequence(int start, int end) {
				char[] c = new char[end - start];
				java.util.Arrays.fill(c, mask);
				return new String(c);
			}

			@Override
			public String toString() {
				return subSequence(0, length()).toString();
			}
		};
	}

	@Override
	public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
	}
}

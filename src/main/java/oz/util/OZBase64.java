package oz.util;

import android.util.Base64;

/** Base64 decoding for the licence certificates and signatures. */
public class OZBase64 {
	public static byte[] decode(String s) {
		return Base64.decode(s, Base64.DEFAULT);
	}
}

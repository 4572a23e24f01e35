package oz.util;

/**
 * Bytes written as text, six bits a character (most significant bit first, last character
 * zero-filled), for the extra data that follows a point in a sign path.
 */
public class OZByte6Array {
	private static final char[] CODES =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	private final byte[] bytes;

	public OZByte6Array(int length) {
		bytes = new byte[length];
	}

	public void set(int index, byte value) {
		bytes[index] = value;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder((bytes.length * 8 + 5) / 6);
		int bits = 0, count = 0;
		for (byte b : bytes) {
			bits = (bits << 8) | (b & 0xFF);
			count += 8;
			while (count >= 6) {
				count -= 6;
				sb.append(CODES[(bits >>> count) & 0x3F]);
			}
		}
		if (count > 0)
			sb.append(CODES[(bits << (6 - count)) & 0x3F]);
		return sb.toString();
	}
}

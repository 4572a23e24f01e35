/*
 * Exposes the window [position, limit) of a ByteBuffer as an InputStream, keeping its own read
 * position instead of relying on the buffer's. Each read moves the buffer to that position before
 * copying, so the buffer's own position is overwritten. The mark fields are assigned only in the
 * constructor, so reset() always returns to the window's start.
 */
package oz.util;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 用ByteBuffer和InputStream类进行连接。
 */
public class OZDirectByteBufferInputStream extends InputStream{
	ByteBuffer buffer;
 
	int markPosition;
	int position;
 
	int markLimit;
	int limit;
	
	public OZDirectByteBufferInputStream(ByteBuffer buffer, int position, int length) {
		super();
		this.buffer =  buffer;
		this.position = position;
		// The length is clamped to the capacity, e.g. capacity 100, position 90 and length 20 give
		// limit 100.
		this.limit = this.position + Math.min(length,  buffer.capacity()-this.position);
		this.markPosition = this.position;
		this.markLimit = this.limit;
	}
 
	@Override
	public int read() {
	     if (available() <= 0) {
	    	 return -1;
	     }
	     ((Buffer) buffer).position(position);
	     // Masking keeps the value in 0..255 so a 0xFF byte isn't mistaken for the -1
	     // end-of-stream marker.
	     int result = buffer.get() & 0xff;
	     position++;
	     return result;
	}
 
	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) {
		int canRead = Math.min(byteCount, available());
		if(canRead>0){
			((Buffer) this.buffer).position(position);
			this.buffer.get(buffer, byteOffset, canRead);
			position+=canRead;
			return canRead;
		}else{
			// Returns 0 for a zero-byte request, otherwise -1 when nothing can be read.
			return byteCount == 0 ? 0 : -1;
		}
	}
 
	@Override
	public synchronized void reset() {
		this.position = markPosition;
		this.limit = markLimit;
	}
 
	@Override
	public long skip(long byteCount) {
		// Clamps the skip to the bytes left in the window; nothing is read from the buffer.
		long canSkip = Math.min(byteCount,  available());
		this.position+=canSkip;
		return canSkip;
	}
 
	@Override
	public int available() {
		return limit-position;
	}
 

}

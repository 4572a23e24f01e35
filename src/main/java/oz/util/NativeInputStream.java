/*
 * An InputStream whose reads are done by native methods, which must be bound from a loaded native
 * library before any call.
 */
package oz.util;

import java.io.InputStream;

public class NativeInputStream extends InputStream {
	
	@Override
	public int available() {
		return nativeAvailable();
	}
	
	@Override
	public int read() {
		return nativeRead();
	}
	
	@Override
    public int read(byte[] buffer) {
        // A native result of 0 becomes -1, the end-of-stream value, so a zero-byte read counts as
        // end of stream.
        int  result = nativeReadB(buffer);
        if(result == 0)
            result = -1;
        return result;
    }
	
	@Override
    public int read(byte[] buffer, int offset, int length) {
		int result = nativeReadBII(buffer, offset, length);
		if(result == 0)
			result = -1;
        return result;
    }
    
    
    private native int nativeAvailable();
    private native int nativeRead();
    private native int nativeReadB(byte[] buffer);
    private native int nativeReadBII( byte[] buf, int byteOffset, int byteCount);
}

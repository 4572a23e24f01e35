/*
 * An OutputStream that passes every write, single byte or array slice, straight to native methods;
 * flush and close keep the OutputStream defaults.
 */
package oz.util;

import java.io.OutputStream;

public class NativeOutputStream extends OutputStream{
	
	@Override
	public void write( int oneByte )
	{
		nativeWriteI(oneByte);
	}
	
	@Override
	public void write( byte[] buffer )
	{
		nativeWriteB(buffer);
	}
	
	@Override
	public void write( byte[] buffer, int offset, int count )
	{
		nativeWriteBII(buffer, offset, count);
	}
	
	public native void nativeWriteI(int oneByte);
	public native void nativeWriteB(byte[] buffer);
	public native void nativeWriteBII(byte[] buffer, int offset, int count);
}

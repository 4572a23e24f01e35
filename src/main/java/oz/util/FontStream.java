/*
 * Opens a named asset through the shared MainFrameView context and reads it in chunks; call
 * getFontStream before readBytes and close when done.
 */
package oz.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import oz.main.MainFrameView;

public class FontStream {

	private InputStream input = null;
	
	public void close() {
		if (input != null)
			try {
				input.close();
			} catch(Exception e) {}
	}
	
	/**
	 * Returns false if the asset cannot be opened; on success the stream stays open in input until
	 * close is called.
	 */
	public boolean getFontStream(String font_name) {
		try {
			input = MainFrameView.s_context.getAssets().open(font_name);
		} catch (Exception e) {
			Log.d("OZViewer", "error getFontStream", e);
            return false;
        } 
        if (input == null) {
        	return false;
        } else {
        	return true;
        }		
	}
	
	/**
	 * Fills from the start of buffer and returns the byte count, -1 at end of stream, or -999 when
	 * no stream is open or the read fails.
	 */
	public int readBytes(byte[] buffer){
		if (input == null)
			return -999;
		
		int bytesRead;
		try {
			bytesRead = input.read(buffer, 0, buffer.length);
		} catch (IOException e) {
			bytesRead =  -999;
			Log.e("OZViewer", "FontStream readByte error : " + e.getLocalizedMessage(), e);
		}
		
		return bytesRead;
	}
	
}

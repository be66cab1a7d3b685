package app.m3u8.model;

import java.io.InputStream;

public class HttpResponse {
	
	public String text; // text of http entity
	
	/**
	 * Already gunzipped when gzipped is true; once bytes is filled, this stream has been read to
	 * its end.
	 */
	public InputStream inputStream;
	
	public byte[] bytes; // content bytes of http entity 
	
	public long contentLength;
	
	public boolean gzipped;
	
	public boolean redirected;
}

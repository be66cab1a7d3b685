/*
 * Holds one segment's URI, index, start, end and size with its key and IV bytes; the constructor
 * stores the arrays it is given without copying them.
 */
package app.m3u8.model;

public class SegmentInfo {
	public byte[] iv;
	public byte[] key;
	public int index;
	public int size;
	public int start;
	public int end;
	public String uri;
	
	public SegmentInfo(int start, int end, int size, String uri, int index, byte[] iv, byte[] key){
		this.index = index;
		this.start = start;
		this.size = size;
		this.end = end;
		this.uri = uri;
		
		this.key = key;
		this.iv = iv;
	}
	
}

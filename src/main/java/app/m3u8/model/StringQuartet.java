/*
 * Plain holder of four public String fields with no behaviour.
 */
package app.m3u8.model;

/**
 * 4个字符串
 */
public class StringQuartet {
	public String first;
	public String second;
	public String third;
	public String fourth;
}

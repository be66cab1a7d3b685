/*
 * Plain holder of six public int fields with no behaviour.
 */
package app.m3u8.model;

/**
 * 六个数值
 */
public class Sextet {
	public int first;
	public int second; 
	public int third;
	public int fourth;
	public int fifth;
	public int sixth;
}

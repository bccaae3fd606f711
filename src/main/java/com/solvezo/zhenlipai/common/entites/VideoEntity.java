/*
 * Mutable video record read and written through public fields, with no behaviour.
 */
package com.solvezo.zhenlipai.common.entites;

public class VideoEntity {
	public int ID;
	public String title;
	public String filePath;
	public int duration;
	public int size;
}

/*
 * Mutable record of one video's ID, file path, title, duration and size.
 */
package com.easemob.easeui.domain;

public class EaseVideo {
	public int ID;
	public String filePath;
	public String title;
	public int duration;
	public int size;
}

/*
 * Serializable holder for a tag's numeric id and name; until set, the id reads 0 and the name
 * null.
 */
package com.telmebex.apihelper.bean;

import java.io.Serializable;

public class TagEntity implements Serializable{

	private int tagid;
	private String tagname;

	public void setTagid(int tagid) {
		this.tagid = tagid;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	public int getTagid() {
		return tagid;
	}

	public String getTagname() {
		return tagname;
	}

}

/*
 * Plain holder for an upload URL and a sid string, read and written through getters and setters.
 */
package com.telmebex.apihelper.bean;

public class UploadInfoEntity {
	private String upload_url;

	private String sid;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUpload_url() {
		return upload_url;
	}

	public void setUpload_url(String upload_url) {
		this.upload_url = upload_url;
	}

}

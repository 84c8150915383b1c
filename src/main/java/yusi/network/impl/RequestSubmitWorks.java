/*
 * Uploads a work's picture with its numeric upload id to the grade sub-video endpoint. It adds aid
 * and ecid, which are taken from SessionStore when the params are built. setUploadInfo stores the
 * id and file and then starts the request.
 */
package yusi.network.impl;

import java.io.File;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.SessionStore;

public class RequestSubmitWorks extends ApiRequest<RequestSubmitWorks.StructBean> {

	private long uploadId;
	private File picFile;

	public void setUploadInfo(long uploadId, File picFile) {
		this.uploadId = uploadId;
		this.picFile = picFile;

        // Loading happens as soon as the values are stored, so no separate call is needed.
        load();
	}

	@Override
	protected RequestParams buildParams() {
		RequestParams params = super.buildParams();
		params.put("upload_id", uploadId);
		// aid and ecid are read from SessionStore each time the params are built, so they reflect
		// the session at that moment.
		params.put("aid", SessionStore.getNickname());
		params.put("ecid", SessionStore.getAccessToken());
		try {
			// Any exception thrown while attaching the file is printed, and the parameters are
			// returned without pic.
			params.put("pic", picFile, "image/*");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	protected String getUrl() {
		return "http://api.courses.example/?urlparam=mobile4001/grade/subvideo";
	}

	public static class StructBean extends BaseBean {

	}

	public static class Result {
		public final boolean success;

		public Result(boolean success) {

			this.success = success;
		}
	}
}

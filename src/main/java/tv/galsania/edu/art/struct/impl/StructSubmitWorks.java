/*
 * Uploads a work to one of two endpoints: a title, comment text, a picture file, an upload id and
 * optional tid and tvid, with the reply's vid kept in mBean. setInfo clears oid and calls reset().
 * setOid must therefore come after setInfo to reach the oid endpoint; otherwise the plain endpoint
 * is used and no oid is sent.
 */
package tv.galsania.edu.art.struct.impl;

import java.io.File;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSubmitWorks extends StructBase
{
	private long mUploadId;
	private String mTitle;
	private String mMessage;
	private File mPicture;
	private long mTid;
	private long mTvid;

	public StructBean mBean;
	private String oid;

	public void setInfo(long uploadId, String title, String message, File picture, long tid, long tvid)
	{
		mUploadId = uploadId;
		mTitle = title;
		mMessage = message;
		mPicture = picture;
		mTid = tid;
		mTvid = tvid;

		oid = null;

		reset();
	}

	public void setOid(String oid)
	{
		this.oid = oid;
	}

	@Override
	protected String getRequestUrl()
	{
		// A non-null oid selects the oid endpoint, which matches the oid parameter added in
		// getParams.
		return oid == null ? ApiUrls.SUBMIT_WORKS_URL : ApiUrls.SUBMIT_WORKS_OID_URL;
	}

	@Override
	protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object obj)
	{
		mBean = (StructBean) obj;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams p = super.getParams();
		p.put("upload_id", mUploadId);
		p.put("comment", mMessage);
		p.put("title", mTitle);
		if (oid != null)
		{
			p.put("oid", oid);
		}
		// Adding the picture can throw, for example when the file cannot be opened. The exception
		// is only printed, so getParams still returns the other parameters.
		try
		{
			p.put("picture", mPicture, "image/*");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Zero means not set: tid and tvid are sent only when they are non-zero.
		if (mTid != 0)
		{
			p.put("tid", mTid);
		}
		if (mTvid != 0)
		{
			p.put("tvid", mTvid);
		}

		return p;
	}

	public static class StructBean extends StructBase.BaseBean
	{
		public long vid;
	}

	/**
	 * An immutable pair of a success flag and a video id.
	 */
	public static class Result
	{
		public final boolean success;
		public final long vid;

		public Result(boolean success, long vid)
		{
			this.success = success;
			this.vid = vid;
		}
	}
}

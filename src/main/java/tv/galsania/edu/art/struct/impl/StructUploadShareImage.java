/*
 * Requests a share image for a video from the upload share image endpoint, sending the stored id
 * as vid. The returned teacher name and picture link are kept in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructUploadShareImage extends StructBase
{
	public StructBean mBean;
	private long id;

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.UPLOAD_SHARE_IMAGE_URL;
	}

	/**
	 * The field is named id, but getParams sends it under the key vid.
	 */
	public void setId(long id)
	{
		this.id = id;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams p = super.getParams();
		p.put("vid", id);

		return p;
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

	public static class StructBean extends StructBase.BaseBean
	{
		public String teacher_name;
		public String pic_url;
	}
}

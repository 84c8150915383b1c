/*
 * Fetches one signup result, made up of a QR code, key, title and hints. The request is keyed
 * either by a numeric id or by a did and cid string pair, and getParams picks between them.
 * onGetBean keeps the parsed StructBean in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 大师课结果
 */
public class StructMasterClassSignupResultSelf extends StructBase { 

	private long id;
	private String cid;
	private String did;
	
	public void setId(long id)
	{
		this.id = id;
	}

	public void setId(String did, String cid)
	{
		this.cid = cid;
		this.did = did;
	}
	
	@Override
    protected String getRequestUrl() 
	{
	    return ApiUrls.MASTER_CLASS_SIGNUP_RESULT_SELF;
	}
	
	@Override
	protected RequestParams getParams()
	{		
		RequestParams params = super.getParams();
		// The string pair is used only when both cid and did are non-null; otherwise the numeric
		// id goes out as did. setId(long) does not clear the strings, so after setId("3","9"), a
		// later setId(5) still sends did=3 and cid=9.
		if (cid != null && did != null)
		{
		    params.put("cid", cid);
			params.put("did", did);
		}
		else
		{
		    params.put("did", id);
		}
		return params;
	}
	
	@Override
    protected Class<?> getBeanClass() 
	{
	    return StructBean.class;
	}
	
	public StructBean mBean;
	
	@Override
	protected void onGetBean(Object bean)
	{
		mBean = (StructBean) bean;
	}
	
	public static class StructBean extends StructBase.BaseBean
	{
		public DataBean list;		
		
		public static class DataBean
		{
			public String qrcode;
			public String key;
			
			public String title;
			public String hints_buttom;
			public String status_hints;  //状态栏提示
		}
	}
}

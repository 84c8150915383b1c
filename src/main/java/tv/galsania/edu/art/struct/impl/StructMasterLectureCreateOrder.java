/*
 * Creates an order for a lecture room. setId supplies the room id, sent as "crid". onGetBean
 * stores the reply in mBean; its datas holds the order title, order id and amount.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 创建订单
 */
public class StructMasterLectureCreateOrder extends StructBase {
	private long id;

	public void setId(long id)
	{
		this.id  = id;
	}
	
	@Override
	protected RequestParams getParams()
	{		
		RequestParams params = super.getParams();
		params.put("crid", id);		
		return params;
	}
	
	@Override
    protected String getRequestUrl() 
	{
	    return ApiUrls.MASTER_LECTURE_CREATE_ORDER;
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
	    /**
	     * Every field, money included, arrives as a string, so any arithmetic needs parsing first.
	     */
	    public DataBean datas;
	    
	    public static class DataBean
	    {
	    	public String title;
	    	public String order_id;
	    	public String money;
	    }
	    
	}
}

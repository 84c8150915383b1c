/*
 * Creates a master class signup order. setInfo records the class id and the number of people and
 * calls reset(). getParams sends the two values as "did" and "pnum", and onGetBean keeps the
 * parsed StructBean in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 大师课订单创建
 */
public class StructMasterClassSignup extends StructBase { 

	private long id;
	private int num;

	public void setInfo(long id, int num)
	{
		this.id = id;
		this.num = num;

		// reset() is called every time the order inputs change, so each new id and count starts
		// from the base class's reset state.
		reset();
	}
	
	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.MASTER_CLASS_SIGNUP;
	}

	@Override
    protected Class<?> getBeanClass() 
	{
	    return StructBean.class;
	}

	public StructBean mBean;
	
	@Override
	protected void onGetBean(Object result)
	{
		mBean = (StructBean)result;
	}

	@Override
	protected RequestParams getParams()
	{		
		RequestParams params = super.getParams();
		params.put("did", id);		
		params.put("pnum", num);		
		return params;
	}
	
	public static class StructBean extends StructBase.BaseBean
	{
		/**
		 * list is a single DataBean holding this order's price breakdown, not an array.
		 */
		public DataBean list;

		public static class DataBean
		{
			public long uid;
			public String title;
			public String sub_title;
			public String teacher;
			public String max_num;
			public String pnum; //报名人数
			public String per_o_price; //原价
			public String per_r_price; //实际价格
			public String orig_price;  //总原价
			public String total_price; //总实际价格
			public String tips_price;  //小贴士金额啊
			public String discount;
			public String real_price;
			
			//for gui
			public String discount_hint; //第2位开始5折优惠
			
			//是否认证(true是，false否)，true给认证字样,false不给
			public boolean is_certify;
		}
	}
}

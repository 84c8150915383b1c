/*
 * Loads a paged list of course videos filtered by protype and contype and sorted by orderBy. All
 * three are sent on every request and are 0 when not set. Responses also carry option lists
 * (profession, order_by and teachcontent) made of typeid, title and icon entries. The parse
 * overrides pass total_pages, total_count and datas to OffsetRequest.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequestVideoList extends
		OffsetRequest<RequestVideoList.StructBean> {
	public int orderBy;

	/**
	 * These are public fields with setters. Callers can change them between loads, and each
	 * parameter build uses the current values.
	 */
	public int protype =0;
    public int contype=0;
	@Override
	protected String getUrl() {
		return "http://api.service.example//?urlparam=mobile4000/course/tv";
	}

	/**
	 * As in the lesson list, the total is the page count and the offset is total_count:
	 * total_pages 3 and total_count 58 give 3 and 58.
	 */
	@Override
	protected int parseTotal(StructBean json) {
		return getTotalPages(json);
	}

	@Override
	protected int parseOffset(StructBean json) {
		return getTotalCount(json);
	}

	@Override
	public List parseList(StructBean data) {
		return getDatas(data);
	}

	public void setProtype(int protype) {
		this.protype = protype;
	}

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public void setContype(int contype) {
		this.contype = contype;
	}

	protected int getTotalPages(StructBean result) {
		return result.total_pages;
	}

	protected int getTotalCount(StructBean result) {
		return result.total_count;
	}

	public List<?> getDatas(StructBean result) {
		return result.datas;
	}

	@Override
	protected RequestParams buildParams() {
		RequestParams params = super.buildParams();
		params.put("protype", protype);
		params.put("contype", contype);
		params.put("order_by", orderBy);

		return params;
	}

	public class StructBean extends BaseBean {
		public int total_pages;
		public int total_count;
		public List<DataBean> datas;
		public List<Bean> profession;
		public List<Bean> order_by;
		public List<Bean> teachcontent;

		public class Bean {
			public long typeid;
			public String title;
			public String icon;

		}

		public class DataBean {
			public String id;
			public String num_watch;
			public String hit;
			public String name;
			public String desc;
			public String total_eposide;
			public String update_eposide;
			public String dutys;
			public String price;
			public String discount;
			public String nowprice;
			public String teacher_id;
			public String teacher_name;
			public String picture;
			public String url;
			public String tvid;
		}

	}

}

/*
 * Claims a reward. setInfo encodes an id into the "key" field and stores a type, with TYPE_SHARE
 * and TYPE_COMMENT as the defined values. getParams sends both, and the reply's money amount is
 * kept in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructReward extends StructBase {
	
	private String key;
	private String type;
	
	public static final String TYPE_SHARE = "share";
	public static final String TYPE_COMMENT = "comment";
	
	public void setInfo(String tvid, String type2) {
		// A null tvid leaves key as it was, while type is still replaced.
		if (tvid != null) {
			// Invert the low 7 bits of each char, then Base64- and URL-encode the result
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < tvid.length(); i++) {
				// Every result is below 0x80, so getBytes yields one byte per char; for example
				// '1' (0x31) becomes 0x4e. Chars above 0x7f lose their high bits.
				int ch = ~tvid.charAt(i) & 0x7f;
				sb.append((char)ch);
			}
			byte[] code = sb.toString().getBytes();
			try {
				// Base64.DEFAULT ends its output with a newline, which URLEncoder turns into %0A.
				// If the encoding exception is thrown, key stays unchanged.
				key = URLEncoder.encode(new String(Base64.encode(code, Base64.DEFAULT)), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		type = type2;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.REWARD;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("key", key);
		params.put("type", type);
		return params;
	}
	
	public static class StructBean extends BaseBean {
		public static class DataBean {
			public int money;
		}
		public DataBean data;
	}
	
	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
	
	public StructBean mBean;
	@Override
	protected void onGetBean(Object bean) {
		mBean = (StructBean) bean;
	}
	
}

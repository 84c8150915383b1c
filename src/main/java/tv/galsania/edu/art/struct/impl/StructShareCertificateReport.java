/*
 * Reports a certificate share. setInfo encodes the given string into key using the same scheme as
 * StructReward, and getParams sends it as "key".
 */
package tv.galsania.edu.art.struct.impl;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructShareCertificateReport extends StructBase {
	
	private String key;
	
	public void setInfo(String i) {
		// A null argument leaves key as it was, which is null until the first non-null call.
		if (i != null) {
			// Invert the low 7 bits of each char, then Base64- and URL-encode the result
			StringBuilder sb = new StringBuilder();
			for (int j = 0; j < i.length(); j++) {
				// For example, 'a' (0x61) becomes 0x1e. Every result is below 0x80, so getBytes
				// gives one byte per char.
				int ch = ~i.charAt(j) & 0x7f;
				sb.append((char)ch);
			}
			byte[] code = sb.toString().getBytes();
			try {
				key = URLEncoder.encode(new String(Base64.encode(code, Base64.DEFAULT)), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.SHARE_CERTIFICATE_REPORT;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("key", key);
		return params;
	}
	
}

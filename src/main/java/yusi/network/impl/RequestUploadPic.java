/*
 * Uploads certification pictures. setPictures picks existing files from a map in the order of a
 * key list. buildParams then sends the kept keys as one type string, plus each file as an indexed
 * part.
 */
package yusi.network.impl;

import okhttp3.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestUploadPic extends
		ApiRequest<RequestUploadPic.StructBean> {

	private static final MediaType MEDIA_TYPE_PNG = MediaType
			.parse("image/png");

	private List<File> pictures;
	private String picIndexes;

	@Override
	protected String getUrl() {
		return "http://api.service.example//?urlparam=mobile4000/certify/addpictures";
	}

	/**
	 * Does nothing unless both the map and the key list are non-empty. Keys whose file is absent,
	 * or missing on disk, are skipped. For example, with map {1:a, 3:b}, keys [1, 2, 3] and both
	 * files present, pictures becomes [a, b] and picIndexes becomes "1,3". If no file is kept,
	 * picIndexes is null.
	 */
	public void setPictures(Map<Integer, File> list, List<Integer> integers) {
		if (list.size() > 0) {
			if (integers.size() > 0) {
				pictures = new ArrayList<File>();
				StringBuffer sb = new StringBuffer();
                for (Integer integer : integers) {
                    File file = list.get(integer);
                    if (file == null || !file.exists())
                        continue;
                    pictures.add(file);
                    sb.append(integer + ",");
                }
				picIndexes = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : null;
			}
		}
	}
	
	@Override
	protected RequestParams buildParams() {
		RequestParams params = super.buildParams();

		if (picIndexes != null && picIndexes.length() > 0)
			params.put("type", picIndexes);

		if (pictures != null && pictures.size() > 0) {
			// Each part name carries the file's list position, so v_pic_local[0] pairs with the
			// first key in type. An exception for one file is printed and the loop moves on to the
			// next.
			for (int i = 0; i < pictures.size(); i++) {
				try {
					File file = pictures.get(i);
					params.put("v_pic_local[" + i + "]", file,
							"image/*");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return params;
	}

	public class StructBean extends BaseBean {

	}
}

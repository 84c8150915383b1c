/*
 * Adds or edits a student record. The setters fill the fields, and getRequestUrl picks the add
 * endpoint when no eid is set and the edit endpoint otherwise. getParams sends only the fields
 * that were set.
 */
package tv.galsania.edu.art.struct.impl;

import java.io.File;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSetStudent extends StructBase {
	
	private String eid;
	private String truename;
	private int sex;
	private String idcard;
	private String nationality;
	private String ethnic;
	private String phone;
	private String birthday;
	private String address;
	/**
	 * A photo file takes precedence over photo_str when both are set.
	 */
	private File photo;
	private String photo_str;
	private String mailCountry;

	public void setEid(String eid) {
		this.eid = eid;
	}
	
	public void setTruename(String truename) {
		this.truename = truename;
	}
	
	public void setSex(int sex) {
		this.sex = sex;
	}
	
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
	
	public void setEthnic(String ethnic) {
		this.ethnic = ethnic;
	}
	
	public void setPhoto(File photo) {
		this.photo = photo;
	}
	
	public void setPhoto(String photoStr) {
		photo_str = photoStr;
	}
	
	public File getPhoto() {
		return photo;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setMailCountry(String mailCountry) {
		this.mailCountry = mailCountry;
	}
	
	@Override
	protected String getRequestUrl() {
		// Setting an eid switches the call from add to edit, and the same eid is also sent as a
		// field.
		return eid == null ? ApiUrls.ADD_STUDENT : ApiUrls.EDIT_STUDENT;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		if (eid != null) {
			params.put("eid", eid);
		}
		if (truename != null) {
			params.put("truename", truename);
		}
		// sex 0 is the unset default and is not sent.
		if (sex != 0) {
			params.put("sex", sex);
		}
		if (idcard != null) {
			params.put("idcard", idcard);
		}
		if (nationality != null) {
			params.put("nationality", nationality);
		}
		if (ethnic != null) {
			params.put("ethnic", ethnic);
		}
		if (phone != null) {
			params.put("phone", phone);
		}
		if (birthday != null) {
			params.put("birthday", birthday);
		}
		if (address != null) {
			params.put("address", address);
		}
		// The file is sent as image/jpg. If adding it throws, the exception is only printed and
		// photo_str is not tried.
		if (photo != null) {
			try {
				params.put("photo", photo, "image/jpg");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (photo_str != null) {
			params.put("photo", photo_str);
		}
		// mailCountry goes out under the field name "ctid".
		if (mailCountry != null) {
			params.put("ctid", mailCountry);
		}
		return params;
	}

}

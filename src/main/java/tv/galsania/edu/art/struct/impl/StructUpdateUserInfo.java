/*
 * Sends profile edits to the update user info endpoint. getParams adds only the fields that were
 * set: strings when non-null and ints when non-zero, so zero can never be sent for sex,
 * professional or level. Every setter also sets the status back to Status_Init. The photo can come
 * from a Bitmap, from a Drawable drawn into a Bitmap, or from an existing File. After a successful
 * reply, the shared StructUserInfo instance is asked to request again.
 */
package tv.galsania.edu.art.struct.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import tv.galsania.edu.art.struct.base.IStruct;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructUpdateUserInfo extends StructBase
{
	private String mNick;
	private String mArea;
	private int mSex;
	private String mBirthday;

	private Bitmap mFace;
	private File mFaceFile;
	private String mHeadImageUrl;
	private String mEmail;
	private int mProfessional;
	private String mSchool;
	private int mLevel;

	/**
	 * The shared StructUserInfo instance, which onResultSuccess asks to request again.
	 */
	StructUserInfo mStructUserInfo = StructUserInfo.getInstance();

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.UPDATE_USER_INFO_URL;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams r = super.getParams();

		if (mNick != null)
		{
			r.put("nick", mNick);
		}

		if (mArea != null)
		{
			r.put("area", mArea);
		}

		if (mSex != 0)
		{
			r.put("sex", mSex);
		}

		if (mBirthday != null)
		{
			r.put("birthday", mBirthday);
		}

		if (null != mFace)
		{
			// The bitmap is JPEG-encoded on each getParams call, not when it is set.
			r.put("photo", getImageInputStream(mFace));
		}

		if (null != mHeadImageUrl)
		{
			r.put("headimgurl", mHeadImageUrl);
		}

		// If a bitmap and a file are both set, both are put under photo, the bitmap first and then
		// the file.
		if (null != mFaceFile)
		{
			try
			{
				r.put("photo", mFaceFile, "image/jpg");
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}

		if (null != mEmail)
		{
			r.put("email", mEmail);
		}

		if (mProfessional != 0)
		{
			r.put("professional", mProfessional);
		}

		if (null != mSchool)
		{
			r.put("school", mSchool);
		}

		if (mLevel != 0)
		{
			r.put("level", mLevel);
		}

		return r;
	}

	public void setNick(String nick)
	{
		mNick = nick;
		setStatus(IStruct.Status.Status_Init);
	}

	public void setArea(String area)
	{
		mArea = area;
		setStatus(IStruct.Status.Status_Init);
	}

	public void setSex(int sex)
	{
		mSex = sex;
		setStatus(IStruct.Status.Status_Init);
	}

	public void setBirthday(String birthday)
	{
		mBirthday = birthday;
		setStatus(IStruct.Status.Status_Init);
	}

	public void setPhoto(Bitmap photo)
	{
		mFace = photo;
		setStatus(IStruct.Status.Status_Init);
	}

	public void setPhoto(Drawable photo)
	{
		mFace = drawable2Bitmap(photo);

		setStatus(IStruct.Status.Status_Init);
	}

	public void setPhoto(File photo)
	{
		// A file that does not exist is ignored and any earlier mFaceFile stays in place, but the
		// status is still set back to Status_Init.
		if (photo.exists())
		{
			mFaceFile = photo;
		}

		setStatus(IStruct.Status.Status_Init);
	}

	public void setHeadImageUrl(String headImageUrl)
	{
		mHeadImageUrl = headImageUrl;
		setStatus(IStruct.Status.Status_Init);
	}

	@Override
	protected void onResultSuccess(String result)
	{
		// super runs first, and then StructUserInfo is asked to request again so the profile is
		// fetched after the update.
		super.onResultSuccess(result);
		mStructUserInfo.request();
	}

	private InputStream getImageInputStream(Bitmap bitmap)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encodes at JPEG quality 100 into memory, so the returned stream holds the whole encoded
		// image as a byte array.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	/**
	 * Draws the drawable at its intrinsic size onto a new bitmap, using ARGB_8888 unless the
	 * drawable reports itself opaque, in which case RGB_565. For example, an opaque 200x100
	 * drawable gives a 200x100 RGB_565 bitmap. A drawable with no intrinsic size reports -1, and
	 * createBitmap rejects sizes that are not positive.
	 */
	public Bitmap drawable2Bitmap(Drawable drawable)
	{
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// The bounds must be set because draw paints only inside the drawable's bounds, which
		// might otherwise be empty.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	public void setEmail(String email)
	{
		this.mEmail = email;
		setStatus(IStruct.Status.Status_Init);
	}

	public void setProfessional(int professional)
	{
		this.mProfessional = professional;
		setStatus(IStruct.Status.Status_Init);
	}

	public void setSchool(String school)
	{
		this.mSchool = school;
		setStatus(IStruct.Status.Status_Init);
	}

	public void setLevel(int level)
	{
		this.mLevel = level;
		setStatus(IStruct.Status.Status_Init);
	}

}

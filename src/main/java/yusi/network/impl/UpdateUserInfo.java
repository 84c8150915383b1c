/*
 * Sends profile changes for the current user. Each setter stores one field and resets the request
 * status to Status_Init. buildParams sends only the fields that were set, skipping null strings
 * and zero ints. A photo can be given as a Bitmap, as a Drawable drawn into a new bitmap, or as a
 * File. After a response is parsed, the shared RequestUserInfo instance reloads.
 */
package yusi.network.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest.Status;
import yusi.network.base.RequestParams;
import media.util.Logger;

public class UpdateUserInfo extends ApiRequest {

    private String nickname, area,birthday, headImgUrl,email,school;
    private int sex, professional,level;
    private Bitmap photo;

    private File photoFile;

    /**
     * Shared user-info request, reloaded after every parseResponse so its data picks up the
     * update.
     */
    RequestUserInfo userInfo = RequestUserInfo.getInstance();

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        if (nickname != null) {
            params.put("nick",nickname);
        }
        if (area != null) {
            params.put("area", area);
        }
        // Zero counts as unset for sex, professional and level, so a zero value is never sent for
        // them.
        if (sex != 0) {
            params.put("sex",  sex);
        }
        if (birthday != null) {
            params.put("birthday", birthday);
        }

        // The bitmap is JPEG-encoded in memory at quality 100 and sent as a stream.
        if (photo != null) {
            params.put("photo" , compressToStream(photo));
        }

        if (headImgUrl != null) {
            params.put("headimgurl", headImgUrl);
        }
        // A file photo is attached with type image/jpg. If the file cannot be opened, the error is
        // printed and no file is attached.
        if (photoFile != null) {

                try {
                    Logger.d("tag","xxxxx4" + photoFile.getAbsolutePath());
                    params.put("photo", photoFile, "image/jpg");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

        if (email != null) {
            params.put("email" , email);
        }
        if (professional != 0) {
            params.put("professional" ,professional);
        }
        if (school != null) {
            params.put("school" , school);
        }
        if (level != 0) {
            params.put("level" , level);
        }
        return params;
    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
        setStatus(Status.Status_Init);
    }

    public void  setArea(String area) {
        this.area = area;
        setStatus(Status.Status_Init);
    }

    public void setSex(int sex) {
        this.sex = sex;
        setStatus(Status.Status_Init);
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
        setStatus(Status.Status_Init);
    }
    public void setPhoto(Bitmap photo ) {
        this.photo = photo;
        setStatus(Status.Status_Init);
    }
    public void setPhoto(Drawable photo) {
        this.photo = drawableToBitmap(photo);
        setStatus(Status.Status_Init);
    }
    public void setPhoto(File file) {
        // A file that does not exist is ignored, leaving any earlier file in place, but the status
        // is still reset.
        if (file.exists()) {
            this.photoFile = file;
        }
        setStatus(Status.Status_Init);
    }
    public void setHeadImgUrl(String headimgurl) {
        this.headImgUrl = headimgurl;
        setStatus(Status.Status_Init);
    }
    /**
     * Encodes the whole bitmap into a byte array first, so the returned stream reads from memory.
     */
    private InputStream compressToStream(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return new ByteArrayInputStream(bytes);
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        // Sizes the bitmap from the drawable's intrinsic size and keeps alpha (ARGB_8888) unless
        // the drawable is opaque. RGB_565 halves memory: 200x200 takes 80000 bytes instead of
        // 160000.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the new bitmap, because draw renders within the drawable's bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    public void setEmail(String email) {
        this.email = email;
        setStatus(Status.Status_Init);
    }
    public void setProfessional(int professional) {
        this.professional = professional;
        setStatus(Status.Status_Init);
    }
    public void setSchool(String school) {
        this.school = school;
        setStatus(Status.Status_Init);
    }
    public void setLevel(int level) {
        this.level = level;
        setStatus(Status.Status_Init);
    }


    @Override
    protected void parseResponse(boolean refresh, String r) {
        // Parent parsing runs first, then the shared user info reloads.
        super.parseResponse(refresh, r);
        userInfo.load();
    }

    @Override
    protected String getUrl() {
        return "https://school.example/?urlparam=mobile3/my/updateuserinfo";
    }
}

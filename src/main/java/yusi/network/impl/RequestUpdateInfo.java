/*
 * Updates the user's profile. setUserInfo stores the nickname, identity, sex, birthday and an
 * optional photo, and buildParams adds them to the base parameters. The response carries
 * returnInfo, which holds the stored photo value and a certification flag with its message.
 */
package yusi.network.impl;

import java.io.File;
import java.io.FileNotFoundException;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.Logger;

public class RequestUpdateInfo extends
        ApiRequest<RequestUpdateInfo.StructBean> {

    private String nick;
    private int identity;
    private int sex;
    private String birthday;
    private File photo;

    public void setUserInfo(String nick, int identity, int sex, String birthday, File photo) {
        this.nick = nick;
        this.identity = identity;
        this.sex = sex;
        this.birthday = birthday;
        this.photo = photo;
    }

    @Override
    protected String getUrl() {
        return "http://api.service.example//?urlparam=mobile4000/my/updateuserinfo";
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // A null nick is left out, so the other profile fields can be sent alone. Identity, sex
        // and birthday are always added.
        if (nick != null)
            params.put("nick", nick);
        params.put("identity", identity);
        params.put("sex", sex);
        params.put("birthday", birthday);

        try {
            // The photo part is added only when a file was given, and it is sent with the
            // image/jpg type. A FileNotFoundException is printed and the request keeps its other
            // fields.
            if (photo != null) {
                Logger.d("tag",
                        "xxxxx5"
                                + photo.getAbsolutePath()

                );
                params.put("photo", photo, "image/jpg");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    public class StructBean extends BaseBean {
        public DataBean returnInfo;

        public class ItemBean {
            public boolean is_certified;
            public String certify_msg;
        }

        public class DataBean {
            public String photo;
            public ItemBean certifyInfo;
        }
    }
}

/*
 * Fetches the user's profile into a StructBean whose data holds account, membership, school and
 * balance fields. getInstance hands out one shared instance, and its public result field can be
 * read or set by any code holding it.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestUserInfo extends ApiRequest<RequestUserInfo.StructBean> {

    public static final int TYPE_NONE = 0;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_FOUR = 4;

    private static RequestUserInfo instance;

    public StructBean result;

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call, so all callers share its state.
     */
    public static RequestUserInfo getInstance() {

        if (instance == null) {
            instance = new RequestUserInfo();
        }
        return instance;

    }

    @Override
    protected String getUrl() {

        return "http://api.service.example/?urlparam=mobile3/my/userinfo";
    }

    public class StructBean extends BaseBean {

        public DataBean data;

        public class DataBean {

            public String userid;
            public String birthday;
            public String sex;
            public String nick;
            public int certify;
            public String picture;
            public String phone;
            public String username;
            public int vipstate;
            public String vip_endtime;
            public int date_free_learn;
            public String school;
            public String professional;
            public String level;
            public String area;
            public String email;
            public double money;

        }

    }
}

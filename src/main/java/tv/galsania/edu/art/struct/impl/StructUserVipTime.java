/*
 * Requests the user's VIP time for the session through getUserVipTimeUrl, yet parses the reply
 * into the same profile-shaped DataBean as the user detail request, with vipstate and vip_endtime
 * among its fields. On success it also writes the reply's nick into AppSettings, so this request
 * updates the stored nickname too.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

/**
 * 用户VIP时间
 */
public class StructUserVipTime extends StructBase {

    public StructBean mBean;// 响应对象

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getUserVipTimeUrl(getSessionId());
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        mBean = (StructBean) bean;
    }

    /**
     * Uses mBean, not the bean parameter, so onGetBean must already have run for this response
     * before the nickname can be read.
     */
    @Override
    protected void onResponseSuccess(BaseBean bean) {
        // 保存用户昵称
        AppSettings.getInstance().setNickname(mBean.data.nick);
    }

    public class StructBean extends BaseBean {
        public DataBean data;

        public class DataBean {
            public String username;
            public String phone;
            public String nick;
            public String sex;
            public String last_logintime;
            public String watch_time;
            public String picture;
            public String money;
            public String card;
            public String reg_time;
            public String watch_course_num;
            public int score;
            public int level;
            public String level_desc;
            public int vipstate;
            public String vip_endtime;
            public double uplevel_need;// 升级需要的积分
        }
    }
}

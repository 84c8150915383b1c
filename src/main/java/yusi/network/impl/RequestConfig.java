/*
 * Fetches app configuration through one shared instance. getInstance creates a RequestConfig on
 * its first call and returns that same object afterwards. The reply splits settings into an
 * Android group and a common group.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

/**
 * 配置
 */
public class RequestConfig extends ApiRequest<RequestConfig.StructBean> {
    private static RequestConfig instance;//这里申明一个自身的static类型的成员变量


    public static RequestConfig getInstance() {
        if (instance == null) instance = new RequestConfig();
        return instance;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=together/index/config";
    }

    public class StructBean extends BaseBean {

        public InfoBean info;

        public class InfoBean {

            public AndroidBean andriod;

            public CommonBean common;

            /**
             * Integer switches and limits for the Android client, such as max_num_show_noticepush
             * and open_exercise.
             */
            public class AndroidBean {
                public int max_num_show_noticepush;
                public int open_exercise;
            }

            public class CommonBean {
                public int classroom_push;
                public String phone_custom_service;//人工客服电话
            }
        }
    }
}

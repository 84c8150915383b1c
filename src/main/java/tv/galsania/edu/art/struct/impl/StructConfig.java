/*
 * Fetches the app configuration and keeps it in mBean, holding Android settings and common
 * settings such as a customer service phone string. instance returns one shared object created on
 * the first call, so every caller sees the same mBean once a response has arrived.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 配置请求
 */
public class StructConfig extends StructBase {

    public StructBean mBean;
    private static StructConfig mStructConfig;

    public static StructConfig instance()
    {
        if(mStructConfig == null)
        {
            mStructConfig = new StructConfig();
        }
        return mStructConfig;
    }


    @Override
    protected String getRequestUrl() {
        return ApiUrls.URL_CONFIG;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean)bean;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }


    /**
     * Non-static inner class, so each instance is tied to an enclosing StructConfig.
     */
    public class StructBean extends BaseBean{

        public InfoBean info;


        public class InfoBean{

            public AndroidBean andriod;

            public CommonBean common;

            public class CommonBean{
                public int classroom_push;
                public String phone_custom_service;
            }

            public class AndroidBean{
                public int max_num_show_noticepush;
                //是否开放练习功能
                public int open_exercise;
            }
        }
    }

}

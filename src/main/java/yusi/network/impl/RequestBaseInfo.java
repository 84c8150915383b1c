/*
 * Fetches user profile data and adds no parameters of its own. The reply's data holds identity
 * fields, a list of label Beans, and certifyInfo with an is_certified flag and a message.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestBaseInfo extends ApiRequest<RequestBaseInfo.StructBean> {


    public class StructBean extends BaseBean {

        public DataBean data;


        public class DataBean {

            /**
             * userid is parsed as a long here, while several other replies in this package carry
             * ids as strings.
             */
            public long userid;

            public String username;

            public String nick;

            public String picture;

            public String sex;

            public String birthday;

            public String identity;

            public String certify_url;

            public List<Bean> label;

            public InfoBean certifyInfo;


            public class InfoBean {
                public boolean is_certified;
                public String certify_msg;
            }

            public class Bean {

                public String icon;

                public String title;

                /**
                 * typeid is a long here, whereas the Bean in RequestAllTeacherList uses an int.
                 */
                public long typeid;

            }
        }
    }

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/my/userinfo";
    }
}

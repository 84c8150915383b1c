/*
 * Fetches one teacher's detail by id and session id and stores the parsed StructBean in mBean.
 * getBeanClass names the type to parse, and onGetBean casts the result to it. The bean holds the
 * teacher info plus lists of courses and works. All the bean classes are inner classes, so each
 * keeps a reference to its enclosing object. Serializing a bean therefore also writes out the
 * enclosing StructMasterDetail, which is Serializable as well.
 */
package tv.galsania.edu.art.struct.impl;

import java.io.Serializable;
import java.util.List;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructMasterDetail extends StructBase implements Serializable{
    private static final long serialVersionUID = -4277752910880705098L;
    private String mId;
    public StructBean mBean;
    public StructMasterDetail(String id){
        mId = id;
    }
    @Override
    protected String getRequestUrl() {
        return ApiUrls.getTeacherDetailUrl(mId,getSessionId());
    }

    /**
     * Non-static, so a StructBean cannot be created without an enclosing StructMasterDetail.
     */
    public class StructBean extends BaseBean implements Serializable{
        private static final long serialVersionUID = 7561359868545132704L;

        public DataBean data;

        public class DataBean implements Serializable{
            private static final long serialVersionUID = 3527483283971701021L;

            /**
             * info, course and works may each be null if the response omits them.
             */
            public InfoBean info;
            public List<CourseBean> course;
            public List<WorkBean> works;

            public class InfoBean implements Serializable{
                private static final long serialVersionUID = 6087699018772196359L;

                public String uid;
                public String name;
                public String picture;
                public String introduction;
                public String age;
                public String watcher_num;
                public String picture_color;
            }

            public class CourseBean implements Serializable{
                private static final long serialVersionUID = 8802050064397248244L;

                public String watchers;
                public int score;
                public String name;
                public String tvid;
                public String picture_color;
                public String picture;
            }

            public class WorkBean implements Serializable{
                private static final long serialVersionUID = 988196172051533228L;

                /**
                 * vid is an int while tvid is a String, so they are compared differently.
                 */
                public int vid;
                public String watchers;
                public int score;
                public String name;
                public String tvid;
                public String picture;
                public String picture_color;
            }
        }
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(BaseBean data) {
        // The cast relies on getBeanClass returning StructBean; any other bean type throws
        // ClassCastException.
        mBean = (StructBean) data;
    }
}

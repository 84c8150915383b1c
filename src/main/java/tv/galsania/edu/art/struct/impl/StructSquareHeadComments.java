/*
 * Loads the comments on the square head block from SQUARE_HEAD_COMMENTS as a refreshable list,
 * taking the rows from the datas field. Each row holds the commenter's details and the reply_uid
 * and reply_username of the user it answers. No extra parameters are sent beyond the base ones.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RefreshableStruct;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSquareHeadComments extends RefreshableStruct {

    @Override
    public List<?> getList(Object bean) {
        return ((StructBean) bean).datas;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.SQUARE_HEAD_COMMENTS;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    public static class StructBean extends StructBase.BaseBean {
        public List<ItemBean> datas;

        /**
         * scid is an int here, while the user ids uid and reply_uid are longs.
         */
        public static class ItemBean {
            public int scid;
            public String content;
            public String useravatar;
            public String username;
            public String time;
            public long uid;
            public long reply_uid;
            public int certify;
            public String reply_username;
        }

    }

}

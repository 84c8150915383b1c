/*
 * Searches teachers by name at SQUARE_TEACHER, sending the key as the name parameter, and exposes
 * the datas rows as the list. setKey stores the key and calls the base reset() for each new key.
 * request does nothing while the key is null, so no search runs until setKey has been called.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructListBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSquareSearchTeacher extends StructListBase {

    private String key;

    @Override
    public void request(boolean q) {
        // no search until a key has been set
        if (key != null) {
            super.request(q);
        }
    }

    /**
     * Resets on every call, even when the key is unchanged. A null key also blocks later requests.
     */
    public void setKey(String fullKey) {
        key = fullKey;
        reset();
    }

    @Override
    public List<?> getList(Object bean) {
        return ((StructBean) bean).datas;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.SQUARE_TEACHER;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams p = super.getParams();
        p.put("name", key);
        return p;
    }

    public static class StructBean extends StructBase.BaseBean {
        public List<ItemBean> datas;

        /**
         * Rows carry isfavorite and uid besides the name, school, intro, avatar, dutys and isfree
         * fields.
         */
        public static class ItemBean {
            public boolean isfavorite;
            public long uid;
            public String name;
            public int isfree;
            public String intro;
            public String avatar;
            public String school;
            public String dutys;
        }
    }

}

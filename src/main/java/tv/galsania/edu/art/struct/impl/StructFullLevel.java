/*
 * Loads level definitions per type from ApiUrls.FULL_LEVEL and keeps the parsed result in mBean.
 * Each item holds a type name and id plus a map from Integer keys to string values. StructBean and
 * ItemBean are inner classes, so each instance belongs to an enclosing instance.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;
import java.util.Map;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

@Deprecated
public class StructFullLevel extends StructBase {
    public StructBean mBean;

    @Override
    protected String getRequestUrl() {
        return ApiUrls.FULL_LEVEL;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object obj) {
        mBean = (StructBean) obj;
    }

    public class StructBean extends StructBase.BaseBean {
        public List<ItemBean> list;

        public class ItemBean {
            public String type_name;
            public int type_id;
            public Map<Integer, String> level_list;
        }
    }
}

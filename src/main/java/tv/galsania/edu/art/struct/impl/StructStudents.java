/*
 * Fetches the student data from STUDENTS through one shared instance from getInstance and keeps
 * the latest bean in mBean. A response with is_merchant set carries a list of students; any other
 * response carries a single info map, and isEmpty checks whichever part applies. Any non-negative
 * code counts as success.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;
import java.util.Map;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RefreshableStruct;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.ColorUtil;

public class StructStudents extends RefreshableStruct {

    private static StructStudents mInstance;
    /**
     * Creates the shared instance lazily on the first call, and every later call returns that same
     * object.
     */
    public static StructStudents getInstance() {
        if (mInstance == null) {
            mInstance = new StructStudents();
        }
        return mInstance;
    }

    public StructBean mBean;

    @Override
    protected String getRequestUrl() {
        return ApiUrls.STUDENTS;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean) bean;
    }

    @Override
    public List<?> getList(Object bean) {
        return ((StructBean) bean).list;
    }

    @Override
    protected boolean returnSuccess(int code) {
        // For example, codes 0 and 1 count as success and -1 as failure.
        return code >= 0;
    }

    /**
     * Returns false while no bean has arrived. Otherwise it returns true when a merchant's list is
     * empty by the base check, when a non-merchant has no info map, or when returnEmpty accepts
     * returnCode as converted by ColorUtil.toInt.
     */
    @Override
    public boolean isEmpty() {
        // merchants get a student list, other users a single info map
        return mBean != null
                && ((mBean.is_merchant ? super.isEmpty() : mBean.info == null)
                || returnEmpty(ColorUtil.toInt(mBean.returnCode)));
    }

    public static class StructBean extends StructBase.BaseBean {

        public boolean is_merchant;
        public List<ItemBean> list;
        public Map<String, String> info;

        public static class ItemBean {
            public String eid;
            public String truename;
            public String phone;
            public String idcard;
            public String photo;
            public String apply_info;
            public boolean can_edit;
            public boolean is_chinese;
        }

    }

}

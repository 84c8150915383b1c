/*
 * Fetches the two-level video category tree for the session and answers lookups on it by name.
 * Each search method walks mBean.list of parent types and, where needed, each parent's children
 * list, comparing type_name with equals. Before a reply has been stored in mBean, findType gives
 * null and both id lookups give 0.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

/**
 * 视频分类
 */
public class StructType extends StructBase {

    public StructBean mBean;// 响应对象

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getTypeListUrl(getSessionId());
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
     * 根据类型名称获取类型对象（父类或子类）
     */
    public Object findType(String typeName) {
        // The search checks a parent, then its children, then the next parent, and the first hit
        // wins: with list [A with child B, B], findType("B") returns the child B, not the second
        // parent.
        Object object = null;
        if (mBean != null) {
            for (int i = 0; i < mBean.list.size(); i++) {
                StructBean.ParentBean parentBean = mBean.list.get(i);
                if (parentBean.type_name.equals(typeName)) {
                    // A parent match leaves the loop and is returned below, while a child match
                    // returns at once; either way the search ends.
                    object = parentBean;
                    break;
                }
                for (int j = 0; j < parentBean.children.size(); j++) {
                    StructBean.ParentBean.ChildBean childBean = parentBean.children.get(j);
                    if (childBean.type_name.equals(typeName)) {
                        return childBean;
                    }
                }
            }
        }
        return object;
    }

    /**
     * 根据父类名称获取父类id
     */
    public int findParentTypeId(String parentTypeName) {
        // 0 doubles as the not-found value, so a real type_id of 0 cannot be told apart from a
        // miss.
        int parentTypeId = 0;
        if (mBean != null) {
            for (int i = 0; i < mBean.list.size(); i++) {
                StructBean.ParentBean parentBean = mBean.list.get(i);
                // With duplicate parent names the first one in list order wins.
                if (parentBean.type_name.equals(parentTypeName)) {
                    parentTypeId = parentBean.type_id;
                    break;
                }
            }
        }
        return parentTypeId;
    }

    /**
     * 根据子类名称获取子类id
     */
    public int findChildTypeId(String parentTypeName, String childTypeName) {
        // Only the first parent whose name matches is searched: for [A with children [X], A with
        // children [Y]], findChildTypeId("A", "Y") returns 0.
        int childTypeId = 0;
        if (mBean != null) {
            for (int i = 0; i < mBean.list.size(); i++) {
                StructBean.ParentBean parentBean = mBean.list.get(i);
                if (parentBean.type_name.equals(parentTypeName)) {
                    for (int j = 0; j < parentBean.children.size(); j++) {
                        StructBean.ParentBean.ChildBean childBean = parentBean.children.get(j);
                        if (childBean.type_name.equals(childTypeName)) {
                            childTypeId = childBean.type_id;
                            break;
                        }
                    }
                    // This break ends the outer loop whether or not the child was found, which is
                    // why later parents with the same name are never searched.
                    break;
                }
            }
        }
        return childTypeId;
    }

    public class StructBean extends BaseBean {
        public List<ParentBean> list;

        public class ParentBean {
            public int type_id;
            public String type_name;
            public List<ChildBean> children;

            public class ChildBean {
                public int type_id;
                public String type_name;
            }
        }
    }
}

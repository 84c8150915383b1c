/*
 * Pages through courses from ApiUrls.FILTER_COURSE_NEW with an optional condition and sort order.
 * The condition is held as a JSON object string and expanded into separate request parameters on
 * every request; a non-zero order_type is sent as well. Each setter calls reset() only when the
 * value actually differs. type_list is taken from each first-page response, and setCondition(int)
 * picks one of its entries by position.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.bean.CourseBeanNew;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.JsonParser;

public class StructFilterCourseNew extends PagedStructBase2 {
    private String condition;
    private int order_type;

    /**
     * The flag values are distinct powers of two (1, 2, 8, 4, 16, 32), sent as a single order_type
     * int; 0 means no order parameter is sent.
     */
    public static final int ORDER_TIME_DESC = 1;
    public static final int ORDER_PRICE_ASC = 1 << 1;
    public static final int ORDER_TIME_ASC = 1 << 3;
    public static final int ORDER_POPULATION_DESC = 1 << 2;
    public static final int ORDER_PRICE_DESC = 1 << 4;
    public static final int ORDER_POPULATION_ASC = 1 << 5;

    public void setCondition(String condition) {
        // Returns early when the new condition equals the stored one, null included. Null over
        // null returns; null over "x" continues; "x" over null continues.
        if ((condition == null || condition.equals(this.condition)) && (condition != null || this.condition == null)) return;

        this.condition = condition;
        reset();
    }

    public void setCondition(int position) {
        // Needs type_list from an earlier first-page response, and position must be a valid index.
        // The entry's map is turned back into JSON so both overloads share one string path.
        setCondition(JsonParser.toJson(type_list.get(position).condition));
    }

    public void setOrderType(int orderType) {
        if (order_type == orderType) return;

        order_type = orderType;
        reset();
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        if (condition != null) {
            try {
                // A condition that fails to parse is logged and skipped, so the request still goes
                // out with the base and order parameters.
                Map<String, String> map = JsonParser.fromJson(condition, new TypeToken<Map<String, String>>(){}.getType());
                for (Map.Entry<String, String> e : map.entrySet()) {
                    params.put(e.getKey(), e.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (order_type != 0) params.put("order_type", order_type);
        return params;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.FILTER_COURSE_NEW;
    }

    @Override
    public List<?> getList(Object obj) {
        return ((StructBean) obj).data;
    }

    @Override
    protected int getTotalPage(Object obj) {
        return ((StructBean) obj).total_pages;
    }

    @Override
    protected int getTotalCount(Object obj) {
        return ((StructBean) obj).total_count;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    public List<StructBean.TypeBean> type_list;

    @Override
    protected void onResponseSuccess(boolean bFull, Object obj) {
        super.onResponseSuccess(bFull, obj);
        // Only the first page replaces type_list, so later pages keep the list that came with page
        // one.
        if (currentPage() <= 1) type_list = ((StructBean) obj).type_list;
    }

    public static class StructBean extends StructBase.BaseBean {
        public int total_pages, total_count;
        public List<CourseBeanNew> data;
        public List<TypeBean> type_list;

        public static class TypeBean {
            public String type_name;
            public Map<String, String> condition;
        }
    }
}

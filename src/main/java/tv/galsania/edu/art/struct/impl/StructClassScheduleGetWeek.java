/*
 * Requests the weekly timetable through the list base class. Its rows are the bean's datas list of
 * ScheduleWeek entries, each holding a start time, an end time and a weeks string. getParams adds
 * no parameters of its own.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructListBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 课表请求
 *
 */
public class StructClassScheduleGetWeek extends StructListBase {

    public StructBean mBean;

    @Override
    protected RequestParams getParams() {
        // Returns the base parameters unchanged.
        RequestParams params = super.getParams();

        return params;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    public List<?> getList(Object bean) {
        // The rows are datas exactly as received; the bean must be a StructBean.
        return ((StructBean)bean).datas;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.URL_CLASS_SCHEDULE_WEEK;
    }

    /**
     * 课表请求Bean
     */
    public static class StructBean extends StructBase.BaseBean{

        /**
         * 课表数据
         */
        public List<ScheduleWeek> datas;

        /**
         * 课表星期数据类
         */
        public static class ScheduleWeek{

            /**
             * 结束时间
             */
            public String endtime;

            /**
             * 开始时间
             */
            public String startime;

            /**
             * 满足结束时间和开始时间的课表
             */
            public String weeks;

            /**
             * Plain accessors over public fields; reading the field directly gives the same value.
             */
            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getStartime() {
                return startime;
            }

            public void setStartime(String startime) {
                this.startime = startime;
            }

            public String getWeeks() {
                return weeks;
            }

            public void setWeeks(String weeks) {
                this.weeks = weeks;
            }
        }
    }
}

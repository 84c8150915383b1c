/*
 * Fetches wallet figures and adds no parameters to the base set. The list field holds a single
 * DataBean, not a collection. That bean carries income totals, withdrawable and frozen balances, a
 * stats page URL, two member counts and jingbi.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestPurse extends ApiRequest<RequestPurse.StructBean> {



    @Override
    protected String getUrl() {
        return "https://api.courses.example//?urlparam=mobile4000/mycenter/wallet";
    }

    public class StructBean extends BaseBean {
        public DataBean list;
        public class DataBean {


            /**
             * Every money amount is a double, while the two member counts are longs.
             */
            public double total_income;
            public double month_income;
            public double today_income;
            /**
             * 知豆
             */
            public double can_withdraw_money;
            /**
             * 冻结知豆
             */
            public double freeze_money;

            public String mystatic_h5;



            /**
             * 一级团员
             */
            public long xia_num;
            /**
             * 二级团员
             */
            public long xiaxia_num;
            public double jingbi;

        }
    }
}

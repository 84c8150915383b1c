/*
 * Sends csid, crid, timespan and category to STATISTICS_END, together with a type parameter that
 * is always "2". setInfo supplies the four values. category is sent as an int and is 0 if setInfo
 * is never called, while the String fields stay null.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructStatisticsEnd extends StructBase {

    private String csid;
    private String crid;
    private String timespan;
    private int category;
    private String type = "2";

    public void setInfo(String csidd, String cridd, String timespanString, int categoryType) {
        csid = csidd;
        crid = cridd;
        timespan = timespanString;
        category = categoryType;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.STATISTICS_END;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams p = super.getParams();
        p.put("csid", csid);
        p.put("crid", crid);
        p.put("timespan", timespan);
        p.put("category", category);
        p.put("type", type);
        return p;
    }

}

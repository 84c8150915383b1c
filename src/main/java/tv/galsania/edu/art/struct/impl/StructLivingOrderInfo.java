/*
 * Builds the order-info request for one live classroom. It sends the classroom id as crid and the
 * chosen lesson ids as the comma-joined csids. Call setContent before the request so that both
 * values are filled.
 */
package tv.galsania.edu.art.struct.impl;

import android.os.Bundle;

import java.util.ArrayList;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructLivingOrderInfo extends BasePayInfo
{
    public String crid;
    public String csids = "";

    /**
     * Joins the ids with commas, e.g. ["a","b","c"] gives "a,b,c". The result replaces the
     * current csids.
     */
    public void setContent(String crid, ArrayList<String> mOperationLists) {
        this.crid = crid;
        // csids starts again from an empty string on each call, so an empty list sends "". A null
        // list throws NullPointerException at size().
        csids = "";
        for (int i=0; i<mOperationLists.size(); i++) {
            if (i == mOperationLists.size() -1) {
                csids = csids + mOperationLists.get(i);
            } else {
                csids = csids + mOperationLists.get(i) +",";
            }
        }

    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.LIVING_ORDER_INFO;
    }


    @Override
    protected RequestParams getParams()
    {
        RequestParams r = super.getParams();
        r.put("crid", crid);
        r.put("csids",csids);
        return r;
    }

    @Override
    public void setParams(Bundle data) {

    }
}

/*
 * Sends a report about a chat target, either a group or a single user, with platform, app version,
 * target id, target type and report type. One of the two setters must run first; it fixes
 * targettype, which decides whether classid is sent.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;

public class StructChatReport extends StructBase {

	private String targetId;  
	private long classId ;
    private int type;
    private int targettype;
    public void setGroupInfo(String num,long crid,int type){
    	this.targetId = num;  
    	this.classId = crid;
        this.type = type;
        this.targettype = 1; 
        
    }
    
    /**
     * classId keeps its earlier value but is not sent, because targettype is 2.
     */
    public void setSingleInfo(String num,int type){
    	this.targetId = num;    
        this.type = type;
        this.targettype = 2;
    }


    @Override
    protected String getRequestUrl() {
        return ApiUrls.URL_CHAT_REPORT;
    }

    @Override
    protected RequestParams getParams() {

        RequestParams params = super.getParams();
        params.put("platform", "aphone");
        params.put("ver", AppSettings.getInstance().getVersion());
        params.put("targetid",targetId);
        params.put("targettype", targettype);
        // classid goes out only when targettype is 1; if neither setter ran, targettype is 0 and
        // classid is left out.
        if(targettype == 1)
        	params.put("classid",classId);
        params.put("type",type);

        return params;
    }

}

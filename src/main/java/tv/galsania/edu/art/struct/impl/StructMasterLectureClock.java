/*
 * Posts a clock record for one lecture session. setId gives the session id, sent as "csid", and a
 * flag marking the end. No bean class is overridden here.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

// save class clock id
public class StructMasterLectureClock extends StructBase { 

	private long id;
	private boolean end;

	public void setId(long id, boolean end)
	{
		this.id  = id;
		this.end = end;
	}
	
	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.MASTER_LECTURE_CLOCK;
	}

	@Override
	protected RequestParams getParams()
	{		
		RequestParams params = super.getParams();
		params.put("csid", id);
		// end=true is added only when the flag is set; otherwise csid is sent alone.
		if (end)
		{
		    params.put("end", true);
		}
		return params;
	}
}

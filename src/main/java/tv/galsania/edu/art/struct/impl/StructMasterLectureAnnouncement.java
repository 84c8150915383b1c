/*
 * Fetches the schedule and latest notice for a lecture room given its room number. setId stores
 * the number, getParams sends it as "num", and onGetBean keeps the parsed StructBean in mBean. The
 * reply's datas also holds live and purchase state, teacher and student sections, the course id
 * and share info.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 *
 大师课公告，课堂安排和最新通告
 */
	public class StructMasterLectureAnnouncement extends StructBase {	
		private String groupId;
		
		public void setId(String groupId)
		{
			this.groupId = groupId;
		}

		@Override
		protected RequestParams getParams()
		{		
			RequestParams params = super.getParams();
			// The room number goes out under the key "num", the same key StructMasterLectureEnter
			// and StructMasterLectureFromGroup use for a group id.
			params.put("num", groupId);
			return params;
		}

		@Override
	    protected String getRequestUrl() 
		{
		    return ApiUrls.MASTER_LECTURE_ANNOUNCEMENT;
		}

		@Override
	    protected Class<?> getBeanClass() 
		{
		    return StructBean.class;
		}

		public StructBean mBean;
		
		@Override
		protected void onGetBean(Object bean)
		{
			mBean = (StructBean) bean;
		}

		public static class StructBean extends StructBase.BaseBean
		{
			/**
			 * All payload fields sit under datas, so a reply without it leaves mBean.datas null.
			 */
			public DataBean datas;

			public static class DataBean
			{
				public ScheduleBean schedule;

				public NoticeBean notice;

			    public boolean is_teacher;

			    public boolean islive;            //课堂是否开播
				public String type;
				public int state;
				public String states;
				
				public String nowcsneedbuystate;	
				public String nowcsneedbuystates;
				
				public String status;				

				public long crid; //for course

				/**
				 * Teacher details are a separate object from the boolean is_teacher above, and
				 * either may be present independently in the JSON.
				 */
				public TeacherData is_teacher_data; //teacher data

				public StudentBean student; //for student

				public ShareData shareinfo;
				
				public static class ShareData
				{
					public String desc;
					public String shareimg;
					public String title;
					public String url;
				}
				
				public static class TeacherData
				{
					public String nick;
					public String phone;
					public String teacher_id;
					public String photo;
				}

				//************ for student *******************
				public static class StudentBean
				{
                    /**
                     * This csid, like ScheduleBean.csid, shares the key that
                     * StructMasterLectureClock and StructMasterLectureHistory send as a request
                     * parameter.
                     */
                    public long   csid;
                    public String identitys;
					public int    state;		
					public long   uid;
				}
				
				public static class ScheduleBean
				{
					public long csid;
					public String startime;
					public String endtime;
					public String title;

					public String tendtime;
					public String tstartime;
					public String subjecttime; //教学计时					
					
					public String content;
				}
				
				public static class NoticeBean
				{
					public String title;
					public String content;
					public long cnid;
				}
			}	
		}
	}

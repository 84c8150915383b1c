/*
 * Background worker that fetches one system or one personal message and turns it into a
 * notification. The "type" extra, set by AlarmReceiver, picks the branch. The system branch sends
 * the stored conditions and database ids to the server, then saves the returned condition and read
 * id for the next run. It shows a notification only if the message URL maps to a known jump type.
 * Nothing is sent outside 08:00 to 22:00 local time.
 */
package tv.galsania.edu.art.notify;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import java.util.Calendar;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.db.notify.NotifyDatabase;
import tv.galsania.edu.art.util.SettingsManager;
import media.util.JumpUtil;
import tv.galsania.edu.art.struct.impl.StructConfig;
import tv.galsania.edu.art.struct.impl.StructNotifyPersonal;
import tv.galsania.edu.art.struct.impl.StructNotifySystem;

public class NotifyService extends IntentService {
	private static final String TAG = NotifyService.class.getName(); 

	private static final int DEFAULT_MAX_NOTIFY_COUNT = 5;
	
	/**
	 * Read once per service instance; when it has no new data, DEFAULT_MAX_NOTIFY_COUNT caps the
	 * system notifications instead.
	 */
	StructConfig config = StructConfig.instance();
	
	public NotifyService() {
		super(NotifyService.class.getName());
	}
	
	public static final String TAG_SYSTEM = "NotifyTagSystem";
	public static final String TAG_PERSONAL = "NotifyTagPersonal";
	
	//个人消息id从-1递减
	private static int personalNotifyId = 0;

	@Override
	protected synchronized void onHandleIntent(Intent intent) {
		Logger.log(TAG, "onHandleIntent");
		
		//只在8:00 - 22:00发送推送
		Calendar calendar = Calendar.getInstance();
		int min = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		// The window is inclusive at both ends. For example, 08:00 is 480 and 22:00 is 1320, so
		// both are allowed, while 07:59 (479) and 22:01 (1321) are rejected.
		boolean isSendTime = !(min < 8 * 60 || min > 22 * 60);
		
		if(!isSendTime || intent == null){
			return;
		}
		
		if(AlarmReceiver.ACTION_ALARM_SYSTEM.equals(intent.getStringExtra("type"))){
			// 系统消息
			StructNotifySystem st = new StructNotifySystem();
			
			int lastread = SettingsManager.getInstance().getConditionTotalNum();
			int lastack = SettingsManager.getInstance().getConditionExpireDay();
			
			// The values saved by setCondition on the previous successful run feed this query.
			long maxId = NotifyDatabase.getInstance(getApplicationContext()).getMaxId(lastread, lastack);
			long maxReadId = NotifyDatabase.getInstance(getApplicationContext()).getMaxReadId();
			
			st.setInfo(String.valueOf(maxId), (int) maxReadId);
			st.request(true);
			
			if(st.isNew() && st.mBean.notice_info != null){
				// 更新推送条件
				SettingsManager.getInstance().setCondition(st.mBean.condition.total_num, st.mBean.condition.expriod_day);
				
				//更新已读消息id
				NotifyDatabase.getInstance(getApplicationContext()).setMaxReadId(st.mBean.notice_info.id);
				
				// Messages whose URL has no recognised jump type are marked read but never shown.
				if(JumpUtil.parseJumpType(Uri.parse(st.mBean.notice_info.url)) != JumpUtil.JumpType.Undefined){
					
					int maxCount;
					if(config.isNew()){
						maxCount = config.mBean.info.andriod.max_num_show_noticepush;
					}else{
						maxCount = DEFAULT_MAX_NOTIFY_COUNT;
					}
					
					// Trims existing notifications to one below the cap, leaving room for the new
					// one. For example, a cap of 5 trims to 4 and then shows one, giving 5. A cap
					// of 0 is clamped to 0.
					NotificationHelper.limitNotifications(getApplicationContext(), Math.max(0, maxCount - 1));
					
					NotificationHelper.showNotification(getApplicationContext(), true, TAG_SYSTEM, 
							st.mBean.notice_info.id, 
							st.mBean.notice_info.title, 
							st.mBean.notice_info.content, 
							st.mBean.notice_info.url);
				}
			}
		}else if(AlarmReceiver.ACTION_ALARM_PERSONAL.equals(intent.getStringExtra("type"))){
			// 个人消息
			StructNotifyPersonal st = new StructNotifyPersonal();
			st.request(true);
			
			if(st.isNew() && st.mBean.datas != null){
									
				if(JumpUtil.parseJumpType(Uri.parse(st.mBean.datas.url)) != JumpUtil.JumpType.Undefined){
					// The pre-decrement assigns the new negative id before showing the
					// notification.
					NotificationHelper.showNotification(getApplicationContext(), false, TAG_PERSONAL, 
							--personalNotifyId, 
							st.mBean.datas.title, 
							st.mBean.datas.content, 
							st.mBean.datas.url);
				}
			}
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log(TAG, "onStartCommand");
		
		// Forces START_STICKY whatever the base class would return.
		super.onStartCommand(intent, flags, startId);
		return START_STICKY;
	}
	
	@Override
	public void onCreate() {
		Logger.log(TAG, "onCreate");
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		Logger.log(TAG, "onDestroy");
		
		super.onDestroy();
	}
}

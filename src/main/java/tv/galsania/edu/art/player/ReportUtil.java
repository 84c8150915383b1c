package tv.galsania.edu.art.player;

import android.support.v4.util.Pair;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.impl.StructPlayReport;
import tv.galsania.edu.art.struct.impl.StructUserInfo;
import tv.galsania.edu.art.util.AppSettings;

public class ReportUtil {

	private static final String TAG = ReportInfo.class.getSimpleName();

	static ReportInfo current;

	static class ReportInfo {
		String url;
		String clarity;
		int currSpeed;
		int avgSpeed;
		List<Pair<Integer, AbstractMap.SimpleEntry<Long, Long>>> interruptTimes = new ArrayList<>();
		long createTime = System.currentTimeMillis();
		long interruptDuration;
		long endTime;

		long preparedTime;

		boolean reported;
		boolean isBuffering;

		ReportInfo(String url) {
			this.url = url;
			clarity = AppSettings.getInstance().getClarity();
		}

		boolean needReport() {
			endTime = System.currentTimeMillis();
			boolean good = reported || interruptTimes.size() < 3 && interruptDuration <= 15000
					&& !(endTime - createTime > 5000 && (preparedTime == 0 || avgSpeed < 87));
			if (!good) {
				reported = true;
				return true;
			} else {
				return false;
			}
		}

		void interrupt(int reason) {
			AbstractMap.SimpleEntry<Long, Long> record
					= new AbstractMap.SimpleEntry<>(System.currentTimeMillis(), 0L);
			interruptTimes.add(new Pair<>(reason, record));
			isBuffering = true;
		}

		void resume() {
			long now = System.currentTimeMillis();
			if (interruptTimes.size() > 0) {
				Pair<Integer, AbstractMap.SimpleEntry<Long, Long>> lastRecord
						= interruptTimes.get(interruptTimes.size() - 1);
				lastRecord.second.setValue(now);
				interruptDuration += Math.max(0, lastRecord.second.getValue() - lastRecord.second.getKey());
				isBuffering = false;
			}
		}
	}

	static class JsonBean {
		@SerializedName(value = "video.yusi.tv")
		String ip;
		String clarity;
		String url;
		int current_speed;
		int speed;
		long period;
		long prepare_duration;
		String uid;

		static class SubBean {
			List<Integer> time;
			List<Integer> elapse;
		}

		SubBean list;

	}

	static class ReportRunnable implements Runnable {
		private String uid;
		private final ReportInfo info;

		ReportRunnable(ReportInfo info) {
			this.info = info;
			StructUserInfo ui = StructUserInfo.getInstance();
			if (ui.isNew()) {
				uid = ui.mBean.data.userid;
			}
		}

		@Override
		public void run() {
			String ip = null;
			try {
				ip = InetAddress.getByName("").getHostAddress();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			JsonBean bean = new JsonBean();
			bean.ip = ip;
			bean.clarity = info.clarity;
			bean.url = info.url;
			bean.current_speed = info.currSpeed * 8;
			bean.speed = info.avgSpeed * 8;

			bean.period = info.endTime - info.createTime;
			bean.prepare_duration = Math.max(0, info.preparedTime - info.createTime);
			bean.uid = uid;
			bean.list = new JsonBean.SubBean();
			bean.list.time = new ArrayList<>();
			bean.list.elapse = new ArrayList<>();
			for (Pair<Integer, AbstractMap.SimpleEntry<Long, Long>> record : info.interruptTimes) {
				bean.list.time.add(record.first);
				bean.list.elapse.add((int) Math.max(0, record.second.getValue() - record.second.getKey()));
			}

			String json = new GsonBuilder().create().toJson(bean);
			Logger.debug(TAG, "report:" + json);
			new StructPlayReport(json).request(true);
		}
	}


	public static void start2(Object main, String url) {
		if (main instanceof MediaControllerUserWorks) {
			source = "";
		} else if (main instanceof MediaControllerExam) {
			source = "";
		} else if (main instanceof MediaControllerSimple) {
			source = "";
		} else if (main instanceof MediaController) {
			source = "";
		} else {
			return;
		}
		if (main instanceof MediaController) {
			stop();
			current = new ReportInfo(url);
			Logger.debug(TAG, "recordStart");
		}
	}

	public static void prepared() {
		if (current != null) {
			current.preparedTime = System.currentTimeMillis();
			ActivityHelper.reportPrepareTime(source, (int) (current.preparedTime - current.createTime));
		}
		Logger.debug(TAG, "recordPrepared");
	}

	public static void bufferingStart(int reason) {
		if (current != null) {
			current.interrupt(reason);
		}
		Logger.debug(TAG, "recordBufferingStart");
	}

	public static void bufferingEnd() {
		if (current != null) {
			current.resume();
		}
		Logger.debug(TAG, "recordBufferingEnd");
	}

	public static void speed(int curr, int avg, int bufferingPercentage) {
		if (current != null && bufferingPercentage < 100) {
			current.currSpeed = curr;
			current.avgSpeed = avg;
		}
		Logger.debug(TAG, "recordSpeed: curr = " + curr + "" + avg + " KB/s; buffering percentage = "
				+ bufferingPercentage);
	}

	static String source;

	public static void stop() {
		if (current != null) {
			if (current.needReport()) {
				upload();
			}
		}
		Logger.debug(TAG, "recordStop");
	}

	static void upload() {
		if (current != null) {
			new Thread(new ReportRunnable(current)).start();
		}
	}

}

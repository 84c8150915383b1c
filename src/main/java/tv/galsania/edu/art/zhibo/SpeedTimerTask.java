package tv.galsania.edu.art.zhibo;

import java.util.TimerTask;

/**
 * The timer's tick: asks the live room's handler for a speed sample.
 */
final class SpeedTimerTask extends TimerTask {
	private final PlayerActivity2 activity;

	SpeedTimerTask(PlayerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(PlayerHandler.MSG_SPEED);
	}
}

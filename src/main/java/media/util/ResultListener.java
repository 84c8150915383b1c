package media.util;

/**
 * A callback that receives an adapter whose start and end hooks do nothing by default.
 */
public interface ResultListener {
	public void onResult(ResultListenerAdapter result);
	public class ResultListenerAdapter {
		public void onStart() { }
		public void onEnd() { }
	}
}

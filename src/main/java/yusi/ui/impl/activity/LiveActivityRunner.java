/*
 * Runnable that holds one LiveActivity and, when run, calls its runScheduledTask, so that task can
 * be handed to anything that accepts a Runnable.
 */
package yusi.ui.impl.activity;

final class LiveActivityRunner implements Runnable {
  private final LiveActivity activity;

  private LiveActivityRunner(LiveActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(LiveActivity activity) {
    return new LiveActivityRunner(activity);
  }

  @Override public void run() {
    activity.runScheduledTask();
  }
}

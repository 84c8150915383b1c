/*
 * Timer tick that sends an empty message, so scrolling runs on the handler's thread, not the timer
 * thread.
 */
package tv.galsania.edu.art.widget;

import java.util.TimerTask;

public final class AutoScrollTask extends TimerTask
{
  final AutoScrollListView listView;

  public AutoScrollTask(AutoScrollListView listView)
  {
    this.listView = listView;
  }

  public final void run()
  {
    this.listView.scrollHandler.sendEmptyMessage(0);
  }
}

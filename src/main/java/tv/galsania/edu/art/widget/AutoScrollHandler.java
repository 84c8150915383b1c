/*
 * Runs on the handler's thread and turns every message, whatever its content, into a one-unit
 * smoothScrollBy call on the list.
 */
package tv.galsania.edu.art.widget;

import android.os.Handler;
import android.os.Message;

final class AutoScrollHandler extends Handler
{
  final AutoScrollListView listView;

  AutoScrollHandler(AutoScrollListView listView)
  {
    this.listView = listView;
  }

  public final void handleMessage(Message message)
  {
    this.listView.smoothScrollBy(1, 0);
  }
}

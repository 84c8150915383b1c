/*
 * A PopupWindow that keeps a ClarityListener, set through setListener, in a protected field for
 * overriding code; its option and course selection callbacks have empty bodies here.
 */
package video.player;

import android.widget.PopupWindow;

import yusi.network.impl.RequestCourseNew;

public class EpisodeDialog extends PopupWindow
{
    public interface ClarityListener
    {
        void onSelected(int selectIndex);
    }

    protected ClarityListener listener;

    public EpisodeDialog()
    {

    }

    public void setListener(ClarityListener listener)
    {
        this.listener = listener;
    }

    public void onOptionSelected(String content, int position)
    {
    }

    public void onCourseSelected(RequestCourseNew course, int position)
    {
    }


}

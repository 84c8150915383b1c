/*
 * ViewPager for D-pad navigation. Left and right presses turn pages only after
 * setEnableScrollPage(true). focusSearch changes where focus lands: sideways moves never land on
 * the radio controls, focus entering a radio group goes to its checked button, and focus bound for
 * the tab row goes to the widget given to setTabWidget.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

public class MyViewPager extends ViewPager {

    /**
     * Starts false, so sideways D-pad paging is off until it is enabled.
     */
    private boolean pageScrollEnabled = false;
    private CompatibleTabWidget tabWidget;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) && !pageScrollEnabled) {
                // Returning false reports the key as unhandled, so the pager skips its own arrow
                // scrolling; key-up events and other keys still go to super.
                return false;
            }
        }
        return super.executeKeyEvent(event);
    }
    
    public void setEnableScrollPage(boolean enable) {
        pageScrollEnabled = enable;
    }

    public void setTabWidget(CompatibleTabWidget tabWidget) {
        this.tabWidget = tabWidget;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View ret = super.focusSearch(focused, direction);
        if (ret != null) {
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                if (ret instanceof MyRadioButton || ret instanceof MyRadioGroup) {
                    return null;
                }
            }
            // Only non-sideways moves reach here with a radio button, since sideways hits were
            // already turned into null above; the button is swapped for its group's checked
            // button.
            if (ret instanceof MyRadioButton && ret.getParent() instanceof MyRadioGroup) {
                MyRadioGroup p = (MyRadioGroup) ret.getParent();
                ret = p.findViewById(p.getCheckedRadioButtonId());
            }
            // Focus that leaves the pages for the tab row goes to the row, which hands it to the
            // current tab.
            if (tabWidget != null && ret != null && ret.getParent() == tabWidget) {
                ret = tabWidget;
            }
        }
        return ret;
    }
}

/*
 * Holds an item's root view, which GridItemAdapter sets before initHolder.
 */
package tv.galsania.edu.art.widget.pagegridviewhorizontal;

import android.view.View;

/**
 * 基类ViewHolder
 * 包含item根view，子类继续扩展自己的属性
 */
public class ViewHolder {

    public View itemView;
    public String label;
}

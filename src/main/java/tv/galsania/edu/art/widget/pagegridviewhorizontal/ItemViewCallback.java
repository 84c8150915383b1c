/*
 * Lets an adapter hear of each item view that a page adds.
 */
package tv.galsania.edu.art.widget.pagegridviewhorizontal;

import android.view.View;

public interface ItemViewCallback {

    public abstract void onItemViewCreated(View view);
}

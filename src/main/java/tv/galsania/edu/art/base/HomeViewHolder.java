/*
 * Keeps the views of one home gallery card together with the adapter position they were last bound
 * to and the fragment that owns them.
 */
package tv.galsania.edu.art.base;

import android.view.View;
import android.widget.ImageView;

import tv.galsania.edu.art.widget.RoundCornerColorTextView;

final class HomeViewHolder {
    View itemView;
    ImageView cover;
    RoundCornerColorTextView titleView;
    /**
     * Target of the reflection bitmap built by ReflectionLoadListener, which HomeFragment recycles
     * on destroy.
     */
    ImageView coverImage;
    ImageView badgeView;
    /**
     * Written by HomeAdapter.bindItem and read on click to choose the course.
     */
    int position;
    final HomeFragment home;

    HomeViewHolder(HomeFragment homeFragment) {
        this.home = homeFragment;
    }
}

/*
 * Caches the icon and label views of one avatar grid cell; FaceGridAdapter stores it as the view's
 * tag and the highlight listener reads it back.
 */
package tv.galsania.edu.art.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class FaceViewHolder {
    final FaceGridAdapter adapter;
    //头像图片
    ImageView icon;
    //选中时显示的标签
    TextView label;

    FaceViewHolder(FaceGridAdapter facegridadapter) {
        adapter = facegridadapter;
    }
}

/*
 * Backs a grid of exactly eight avatar choices whose images are looked up by resource name, face_0
 * to face_7. Items carry no data object. Label visibility is recomputed on every getView from the
 * grid's checked position, so only the checked cell shows its label.
 */
package tv.galsania.edu.art.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;

final class FaceGridAdapter extends BaseAdapter {
    final PersonalProfileActivity activity;

    private FaceGridAdapter(PersonalProfileActivity personalprofileactivity) {
        activity = personalprofileactivity;
    }

    /**
     * The byte parameter is ignored; this constructor only delegates to the private one.
     */
    FaceGridAdapter(PersonalProfileActivity personalprofileactivity, byte byte0) {
        this(personalprofileactivity);
    }

    public final int getCount() {
        // Fixed count of 8; positions 0 to 7 map to the names face_0 to face_7.
        return 8;
    }

    public final Object getItem(int i) {
        // No backing data: the position alone selects the image.
        return null;
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        FaceViewHolder faceviewholder;
        int j;
        if (view == null) {
            faceviewholder = new FaceViewHolder(this);
            view = LayoutInflater.from(activity).inflate(R.layout.item_face, viewgroup, false);
            faceviewholder.icon = (ImageView) view.findViewById(R.id.icon);
            faceviewholder.label = (TextView) view.findViewById(R.id.label);
            view.setTag(faceviewholder);
        } else {
            faceviewholder = (FaceViewHolder) view.getTag();
        }
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so unchecked cells hide the label but keep
        // its space.
        if (activity.courseGrid.getCheckedItemPosition() == i)
            //选中的头像显示标签
            j = 0;
        else
            //设定不可见
            j = 4;
        faceviewholder.label.setVisibility(j);
        //找到对应的头像
        j = activity.getResources().getIdentifier((new StringBuilder("face_")).append(i).toString(), "drawable", activity.getPackageName());
        // When the lookup returns 0, no image is set.
        if (j != 0)
            faceviewholder.icon.setImageResource(j);
        return view;
    }
}

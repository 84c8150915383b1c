/*
 * Feeds a list with the works of the activity's current detail, reading
 * activity.detail.mBean.data.works on every call, so the rows follow whatever detail the activity
 * holds. Each row shows the work's name, its score through the detail_score format string, and the
 * detail_hit label followed by the watcher count.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.ItemAdapter;
import tv.galsania.edu.art.dialog.ViewHolder;
import tv.galsania.edu.art.struct.impl.StructMasterDetail;

final class MasterDetailAdapter extends ItemAdapter {
    final MasterDetailActivity activity;

    public MasterDetailAdapter(MasterDetailActivity masterDetailActivity, Context context) {
        super(context);
        activity = masterDetailActivity;
    }

    @Override
    public final int getCount() {
        // The list stays empty until both detail and its mBean are set. getItem has no such check
        // and relies on being asked only for positions below this count.
        return activity.detail != null && activity.detail.mBean != null ? activity.detail.mBean.data.works.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return activity.detail.mBean.data.works.get(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewholder;
        // A new row is inflated and its views are cached in the tag. A recycled row reuses that
        // cached holder, so every row's tag must hold this holder type.
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_select_part, viewGroup, false);
            viewholder.nameView = (TextView)view.findViewById(R.id.title);
            viewholder.selectedMark = view.findViewById(R.id.detail);
            viewholder.timeView = (TextView)view.findViewById(R.id.students);
            viewholder.descView = (TextView)view.findViewById(R.id.parts);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder)view.getTag();
        }
        StructMasterDetail.StructBean.DataBean.WorkBean workbean = (StructMasterDetail.StructBean.DataBean.WorkBean)getItem(i);
        viewholder.nameView.setText(workbean.name);
        viewholder.descView.setText(activity.getString(R.string.detail_score, new Object[] {
            Integer.valueOf(workbean.score)
        }));
        TextView textview = viewholder.timeView;
        StringBuilder stringbuilder = new StringBuilder(String.valueOf(activity.getString(R.string.detail_hit)));
        textview.setText(stringbuilder.append(workbean.watchers).toString());
        return view;
    }

}

package tv.galsania.edu.art.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.galsania.edu.art.dialog.ItemAdapter;
import tv.galsania.edu.art.dialog.ViewHolder;
import tv.galsania.edu.art.struct.impl.StructMasterDetail;

/**
 * Backs the works list of a MasterDetailActivity; every row reads the activity's current detail,
 * so the list follows whatever detail was loaded last.
 */
final class MasterDetailAdapter extends ItemAdapter {
    final MasterDetailActivity activity;

    public MasterDetailAdapter(MasterDetailActivity masterDetailActivity, Context context) {
        super(context);
        activity = masterDetailActivity;
    }

    @Override
    public final int getCount() {
        // Reports zero rows until both the detail and its bean exist, so the list can be shown
        // before loading ends without null access.
        return activity.detail != null && activity.detail.mBean != null ? activity.detail.mBean.data.works.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        // Has no null guard, so it must only be called while getCount is above zero.
        return activity.detail.mBean.data.works.get(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewholder;
        // Inflates and looks up child views only for a fresh row; recycled rows reuse the holder
        // stored in the tag.
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(0x7f030038, viewGroup, false);
            viewholder.nameView = (TextView)view.findViewById(0x7f0b0032);
            viewholder.selectedMark = view.findViewById(0x7f0b00d4);
            viewholder.timeView = (TextView)view.findViewById(0x7f0b004d);
            viewholder.descView = (TextView)view.findViewById(0x7f0b0049);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder)view.getTag();
        }
        StructMasterDetail.StructBean.DataBean.WorkBean workbean = (StructMasterDetail.StructBean.DataBean.WorkBean)getItem(i);
        viewholder.nameView.setText(workbean.name);
        // The score is passed as a format argument into a string resource.
        viewholder.descView.setText(activity.getString(0x7f0c003e, new Object[] {
            Integer.valueOf(workbean.score)
        }));
        TextView textview = viewholder.timeView;
        // The watcher count is appended after a fixed resource prefix rather than formatted into
        // it.
        StringBuilder stringbuilder = new StringBuilder(String.valueOf(activity.getString(0x7f0c0034)));
        textview.setText(stringbuilder.append(workbean.watchers).toString());
        return view;
    }

}

package tv.galsania.edu.art.player;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructCourse;
import tv.galsania.edu.art.struct.impl.StructCourseNew;

/**
 * A list over the player of the parts a course has, the current one checked; picking one tells the
 * listener its index. Subclasses name the parts (partsOf).
 */
public class MorePopup extends PopupWindow implements AdapterView.OnItemClickListener {

    public interface OnSelectListener {
        void onSelect(int index);
    }

    protected final Activity activity;
    private final ListView list;
    private OnSelectListener listener;
    private SparseArray<String> parts = new SparseArray<String>();

    public MorePopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_list, null), -1, -1, true);
        this.activity = activity;
        list = (ListView) getContentView().findViewById(R.id.list);
        list.setOnItemClickListener(this);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setListener(OnSelectListener listener) {
        setOnSelectListener(listener);
    }

    /**
     * Shows the parts of a course, the one of index checked.
     */
    public void show(String courseId, int index) {
        show(partsOf(courseId), index);
    }

    /**
     * Shows the parts of a course page's course (its episode and name), the one of index checked.
     */
    public void show(StructCourseNew course, int index) {
        SparseArray<String> parts = new SparseArray<String>();
        for (int i = 0; i < course.mBean.datas.video_list.size(); i++) {
            StructCourseNew.StructBean.DataBean.VideoBean video = course.mBean.datas.video_list.get(i);
            parts.put(i, video.curr_episode + ". " + video.name);
        }
        show(parts, index);
    }

    /**
     * Shows the parts of the older course screen's course (its episode and name), the one of index
     * checked.
     */
    public void show(StructCourse course, int index) {
        SparseArray<String> parts = new SparseArray<String>();
        for (int i = 0; i < course.mBean.data.video_list.size(); i++) {
            StructCourse.StructBean.DataBean.VideoBean video = course.mBean.data.video_list.get(i);
            parts.put(i, video.curr_episode + ". " + video.name);
        }
        show(parts, index);
    }

    /**
     * Shows the named items by index, the one of index checked.
     */
    protected void show(SparseArray<String> parts, int index) {
        this.parts = parts;
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < parts.size(); i++) {
            names.add(parts.valueAt(i));
        }
        list.setAdapter(new ArrayAdapter<String>(activity, R.layout.item_filter_popup, names));
        int checked = parts.indexOfKey(index);
        if (checked >= 0) {
            list.setItemChecked(checked, true);
            list.setSelection(checked);
        }
        showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
    }

    /**
     * The course's parts by index, with their names.
     */
    protected SparseArray<String> partsOf(String courseId) {
        return new SparseArray<String>();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (listener != null) {
            listener.onSelect(parts.keyAt(position));
        }
    }
}

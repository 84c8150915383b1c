package tv.galsania.edu.art.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import tv.galsania.edu.art.struct.impl.StructGetschedule;

/**
 * The lessons in the cart, over the pay button, each with its price; a lesson tapped is taken out
 * of the cart (through the callback), and refresh() shows the cart as it is now.
 */
public class CourseListPopup extends PopupWindow {
	/** Hears a lesson taken out of the cart. */
	public interface Callback {
		void onRemove(StructGetschedule.ListBean lesson);
	}

	private ArrayAdapter<StructGetschedule.ListBean> adapter;

	public CourseListPopup() {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
	}

	public void show(Activity activity, final List<StructGetschedule.ListBean> lessons, View anchor, final Callback callback) {
		adapter = new ArrayAdapter<StructGetschedule.ListBean>(activity, android.R.layout.simple_list_item_1, lessons) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				StructGetschedule.ListBean lesson = getItem(position);
				view.setText(lesson.title + "  \uffe5" + lesson.realprice);
				view.setTextColor(0xff212121);
				return view;
			}
		};
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				callback.onRemove(lessons.get(position));
				refresh();
			}
		});
		setContentView(list);
		int[] at = new int[2];
		anchor.getLocationInWindow(at);
		showAtLocation(anchor, Gravity.BOTTOM | Gravity.START, 0, anchor.getRootView().getHeight() - at[1]);
	}

	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}

/*
 * Shows one level's courses: the level name and a grid whose cards come from a StructLevelCourse
 * filtered by the "type" and "level" arguments. The request goes out as the view is made, and each
 * result only tells the grid to redraw. The adapter reads the struct directly and reports no rows
 * while it is still lazy. The listener is dropped with the view, so a late answer does not touch a
 * grid that is gone.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructLevelCourse;
import tv.galsania.edu.art.struct.impl.StructLevelCourse$StructBean$ItemBean;
import tv.galsania.edu.art.widget.ItemView;

/**
 * A level's page of the level screen: its name over a grid of its courses (their price under
 * each), fetched for the kind and level in the arguments.
 */
public final class LevelCourseFragment extends Fragment implements ResultListener {
	private final StructLevelCourse courses = new StructLevelCourse();
	private final CourseAdapter adapter = new CourseAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page_level_course, container, false);
		((TextView) view.findViewById(R.id.level_name)).setText(getArguments().getString("name"));
		((GridView) view.findViewById(R.id.grid)).setAdapter(adapter);
		// The filter is set before the request so the fetch is for this page's kind and level.
		courses.setFilter(getArguments().getInt("type"), getArguments().getInt("level"));
		courses.addOnResultListener(this);
		courses.request();
		return view;
	}

	@Override
	public void onDestroyView() {
		courses.removeOnResultListener(this);
		super.onDestroyView();
	}

	@Override
	public void onResult(LazyObject lazyObj, String errMsg) {
		adapter.notifyDataSetChanged();
	}

	private final class CourseAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A lazy struct has not answered yet, so its count is not used.
			return courses.isLazy() ? 0 : courses.getCurrentTotalCount();
		}

		@Override
		public Object getItem(int position) {
			return courses.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemView view = convertView instanceof ItemView ? (ItemView) convertView : new ItemView(getActivity());
			StructLevelCourse$StructBean$ItemBean item = (StructLevelCourse$StructBean$ItemBean) getItem(position);
			if (item.picture_color != null) {
				// picture_color is read as a base-16 number, so "ff8800" gives 0xff8800; text that
				// is not hexadecimal throws NumberFormatException.
				view.setColor(Integer.valueOf(item.picture_color, 16));
			}
			view.setImage(item.picture);
			view.setLeftText(item.name);
			// The price fills the level_course_price format string.
			view.setRightText(getString(R.string.level_course_price, item.price));
			view.showSideText();
			view.setProgram(item.tvid, item.name);
			return view;
		}
	}
}

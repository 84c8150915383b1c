// Stand-in for EaseUI (EaseVideoGridFragment): lists the device's videos; the one picked goes back to the activity's
// caller (extras path and dur, its length in ms) and the activity closes.
package com.easemob.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries each video's path and duration once, in onCreateView; the three-column grid shows paths
 * as plain text, and a null cursor leaves it empty.
 */
public class EaseVideoGridFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final List<String> paths = new ArrayList<String>();
		final List<Long> durations = new ArrayList<Long>();
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
				durations.add(cursor.getLong(1));
			}
			cursor.close();
		}
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(3);
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, paths));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getActivity().setResult(Activity.RESULT_OK, new Intent()
						.putExtra("path", paths.get(position)).putExtra("dur", durations.get(position).intValue()));
				getActivity().finish();
			}
		});
		return grid;
	}
}

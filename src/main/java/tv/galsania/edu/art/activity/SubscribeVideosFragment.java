/*
 * Lists the parts of the host SubscribePlayerActivity's course as numbered titles and plays the
 * tapped one through playIndex. The fragment registers on the course as a ResultListener in
 * onActivityCreated and unregisters in onDestroyView. It redraws on every result, and each redraw
 * also posts the activity's pendingRunnable on its handler.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;

/**
 * The videos of the course its SubscribePlayerActivity plays, listed once the course has come
 * (when the screen's details are shown too); a video picked is played.
 */
public class SubscribeVideosFragment extends ListFragment implements ResultListener {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SubscribePlayerActivity activity = (SubscribePlayerActivity) getActivity();
		activity.course.addOnResultListener(this);
		// Also draws at once, so parts already loaded show without waiting for a result.
		showVideos();
	}

	@Override
	public void onDestroyView() {
		((SubscribePlayerActivity) getActivity()).course.removeOnResultListener(this);
		super.onDestroyView();
	}

	@Override
	public void onResult(LazyObject lazyObj, String errMsg) {
		showVideos();
	}

	private void showVideos() {
		SubscribePlayerActivity activity = (SubscribePlayerActivity) getActivity();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < activity.getPartCount(); i++) {
			// The count comes from getPartCount, while the names come from video_list. Index i is
			// labelled i+1, e.g. "1. " before the first name.
			titles.add((i + 1) + ". " + activity.course.mBean.data.video_list.get(i).name);
		}
		setListAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles));
		activity.handler.post(activity.pendingRunnable);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		((SubscribePlayerActivity) getActivity()).playIndex(position);
	}
}

package tv.galsania.edu.art.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.player.PlayerFragment;
import tv.galsania.edu.art.util.ImageLoader;

/**
 * The video of a course in its player screen: the surface (R.id.player) the screen plays on and
 * its title; the course's cover ("image") is the loading mark, shown while a video loads.
 */
public class CoursePlayerFragment extends PlayerFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_course_player, container, false);
		ImageView cover = (ImageView) root.findViewById(R.id.player_loading);
		String image = getArguments() != null ? getArguments().getString("image") : null;
		if (image != null) {
			ImageLoader.with(getActivity()).load(image).into(cover);
		}
		return root;
	}
}

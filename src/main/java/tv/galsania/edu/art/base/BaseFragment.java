package tv.galsania.edu.art.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base for the app's fragments: the view comes from createView, results of started screens go to
 * onResult by request code; the views a fragment binds (its $$ViewBinder) are bound once its view is
 * made and let go with it; the other hooks are empty no-ops here.
 */
public class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container);
	}

	public View createView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		onResult(requestCode);
	}

	public void onResult(int which) {
	}

	public void onThemeChanged(int skin) {
	}

	public void setPosition(int index) {
	}

	public static void resetAll() {
	}
}

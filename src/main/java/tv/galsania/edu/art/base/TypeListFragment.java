/*
 * Inflates the layout id passed in its arguments and hands the click listener to the button
 * container inside it. onCreate reads the argument before createView runs, so both the "layout"
 * argument and setClickListener must come before the fragment's view is made. A listener set later
 * does not reach a container that already exists.
 */
package tv.galsania.edu.art.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.ButtonContainer;

/**
 * Shows one category's type buttons. The layout comes from the "layout" argument read in onCreate().
 */
public final class TypeListFragment extends BaseFragment {
	/**
	 * Stays 0 when no arguments were given.
	 */
	private int layoutId;

	private ButtonContainer buttonContainer;
	
	private View.OnClickListener clickListener;

	@Override
	public final View createView(LayoutInflater inflater,
			ViewGroup container) {
		View content = inflater.inflate(layoutId, container, false);
		buttonContainer = (ButtonContainer) content.findViewById(R.id.typeContainer);
		if(clickListener != null){
			buttonContainer.setOnItemClickListener(clickListener);
		}
		return content;
	}
	
	public final void setClickListener(View.OnClickListener listener){
		clickListener = listener;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null){
			layoutId = getArguments().getInt("layout");
		}
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}
}

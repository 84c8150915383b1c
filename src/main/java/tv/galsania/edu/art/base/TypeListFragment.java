package tv.galsania.edu.art.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.ButtonContainer;

/**
 * Shows one category's type buttons. The layout comes from the "layout" argument read in b().
 */
public final class TypeListFragment extends BaseFragment {
	private int layoutId;

	private ButtonContainer buttonContainer;
	
	private View.OnClickListener clickListener;

	@Override
	public final View a(LayoutInflater inflater,
			ViewGroup container) {
		View content = inflater.inflate(layoutId, container, false);
		buttonContainer = (ButtonContainer) content.findViewById(R.id.typeContainer);
		// The listener must be set before the view is created; setting it later is not applied to
		// the buttons.
		if(clickListener != null){
			buttonContainer.setOnItemClickListener(clickListener);
		}
		return content;
	}
	
	public final void setClickListener(View.OnClickListener listener){
		clickListener = listener;
	}

	@Override
	public final void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
	}

	@Override
	public final void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		// Without arguments layoutId stays 0, and inflating that fails.
		if(c() != null){
			layoutId = c().getInt("layout");
		}
	}
	
	@Override
	public final void r() {
		super.r();
	}
}

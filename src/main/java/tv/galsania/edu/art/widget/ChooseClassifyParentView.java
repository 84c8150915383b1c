/*
 * Two-level category picker that the tag view opens and closes. The parent list shows the six
 * CATEGORIES strings, with index 0 meaning every category. The child list offers two fixed choices
 * that apply to the parent's currently selected category. The OnChooseListener gets the category
 * index shifted down by one, so every category is -1 and the five named ones are 0 to 4.
 * Expanding, selection changes and parent focus post ClassifyShowRunnable, ClassifyFocusRunnable
 * and ClassifyClearRunnable, which run after the current event returns.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import tv.galsania.edu.art.R;

/**
 * Category chooser of the works page: the tag opens and closes it. The parent list holds every
 * category and the five named ones; the child list what to take of the chosen one: the whole
 * category, or a pick of its types. Every category has no child list to move to.
 */
public class ChooseClassifyParentView extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {
	private static final int[] CATEGORIES = {R.string.category_all, R.string.category_intelligence,
			R.string.category_music, R.string.category_art, R.string.category_dance, R.string.category_lang};

	private final View tag;
	final ListView parentList;
	final ListView childList;
	/**
	 * Set true when the parent's selected row is a named category and false on row 0, just before
	 * ClassifyFocusRunnable is posted.
	 */
	boolean childFocusable;
	private boolean expanded;
	private OnChooseListener chooseListener;

	public ChooseClassifyParentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.choose_classify_parent, this, true);
		tag = findViewById(R.id.tag);
		parentList = (ListView) findViewById(R.id.parent_type);
		childList = (ListView) findViewById(R.id.child_type);
		String[] categories = new String[CATEGORIES.length];
		for (int i = 0; i < categories.length; i++) {
			categories[i] = context.getString(CATEGORIES[i]);
		}
		parentList.setAdapter(new ArrayAdapter<String>(context, R.layout.item_classify_parent, categories));
		childList.setAdapter(new ArrayAdapter<String>(context, R.layout.item_classify_parent, new String[] {
				context.getString(R.string.category_all), context.getString(R.string.classify_detail)}));
		// Single choice, so setItemChecked marks only the child row chosen last.
		childList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		tag.setOnClickListener(this);
		parentList.setOnItemClickListener(this);
		parentList.setOnItemSelectedListener(this);
		parentList.setOnFocusChangeListener(this);
		childList.setOnItemClickListener(this);
		// Starts collapsed, and the closed branch of setExpanded posts nothing.
		setExpanded(false);
	}

	public void setOnChooseListener(OnChooseListener listener) {
		chooseListener = listener;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		parentList.setVisibility(expanded ? VISIBLE : GONE);
		childList.setVisibility(expanded ? VISIBLE : GONE);
		if (expanded) {
			post(new ClassifyShowRunnable(this));
		}
	}

	/** Slides both lists from where ClassifyShowRunnable put them to their places. */
	void slideIn() {
		parentList.animate().translationX(0).setDuration(200).start();
		childList.animate().translationY(0).setDuration(200).start();
	}

	@Override
	public void onClick(View view) {
		setExpanded(!expanded);
		// Focus is sent to the parent list only when the picker opens.
		if (expanded) {
			parentList.requestFocus();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		// The category comes from the parent's selection, not from the clicked row, so a child-row
		// click still names the category chosen on the parent. For example, selected row 2 gives
		// the listener 1 with that row's text.
		int category = parentList.getSelectedItemPosition();
		String name = (String) parentList.getItemAtPosition(category);
		if (list == parentList) {
			// Row 0 is reported at once, and only if a listener is set. A named row instead moves
			// focus to the child list, where the choice is finished.
			if (position == 0 && chooseListener != null) {
				chooseListener.onChooseCategory(-1, name);
			} else if (position != 0) {
				childList.requestFocus();
			}
		} else if (chooseListener != null) {
			childList.setItemChecked(position, true);
			// Child row 0 takes the whole category, and row 1 asks for its types.
			if (position == 0) {
				chooseListener.onChooseCategory(category - 1, name);
			} else {
				chooseListener.onShowTypes(category - 1, name);
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> list, View view, int position, long id) {
		childFocusable = position != 0;
		post(new ClassifyFocusRunnable(this));
	}

	@Override
	public void onNothingSelected(AdapterView<?> list) {
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			post(new ClassifyClearRunnable(this));
		}
	}
}

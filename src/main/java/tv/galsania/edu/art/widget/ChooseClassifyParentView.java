package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.galsania.edu.art.R;

/**
 * Category chooser of the works page: the tag opens and closes the list; its first button chooses
 * every category, the others open one category's types.
 */
public class ChooseClassifyParentView extends LinearLayout implements View.OnClickListener {
	private final View tag;
	private final ViewGroup choices;
	private boolean expanded;
	private OnChooseListener chooseListener;

	public ChooseClassifyParentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.choose_classify_parent, this, true);
		tag = findViewById(R.id.tag);
		choices = (ViewGroup) findViewById(R.id.choices);
		tag.setOnClickListener(this);
		for (int i = 0; i < choices.getChildCount(); i++) {
			choices.getChildAt(i).setOnClickListener(this);
		}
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
		choices.setVisibility(expanded ? VISIBLE : GONE);
	}

	@Override
	public void onClick(View view) {
		if (view == tag) {
			setExpanded(!expanded);
			if (expanded) {
				choices.getChildAt(0).requestFocus();
			}
			return;
		}
		if (chooseListener != null) {
			int type = choices.indexOfChild(view) - 1;
			String category = ((TextView) view).getText().toString();
			if (type == -1) {
				chooseListener.onChooseCategory(type, category);
			} else {
				chooseListener.onShowTypes(type, category);
			}
		}
	}
}

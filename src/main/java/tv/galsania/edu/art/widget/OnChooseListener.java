package tv.galsania.edu.art.widget;

/**
 * Choices made in a ChooseClassifyParentView.
 */
public interface OnChooseListener {
	/** A category was opened to show its types. */
	void onShowTypes(int type, String category);

	/** A whole category was chosen; -1 is every category. */
	void onChooseCategory(int type, String category);
}

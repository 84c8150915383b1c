package tv.galsania.edu.art.widget;

/**
 * Told which tab of a CompatibleTabWidget was chosen.
 */
public interface TabSelectListener {
	void onTabSelected(int tabIndex);
}

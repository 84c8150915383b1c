package tv.galsania.edu.art.widget;

/**
 * Told by a ScrollerLayout which page its scroll has reached.
 */
public interface PageSelectListener {
	void onPageSelected(int page);
}

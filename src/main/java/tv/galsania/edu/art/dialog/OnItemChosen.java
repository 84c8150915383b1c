/*
 * Receives the grid position a ListDialog user tapped.
 */
package tv.galsania.edu.art.dialog;

public abstract interface OnItemChosen {
	public abstract void onChosen(int i);
}

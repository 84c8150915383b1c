/*
 * Tells a QrPayDialog's owner how it closed: paid, with the order, or not.
 */
package tv.galsania.edu.art.dialog;

import tv.galsania.edu.art.struct.impl.StructQueryOrder;

public abstract interface PayCallback {
	public abstract void onDismissed();

	public abstract void onPaid(StructQueryOrder structqueryorder);
}

/*
 * Assigns CityActivity's search box, city list, dialog TextView and side bar from the layout by
 * id. No click listeners are registered here, so unbind only clears the four fields and the
 * target, and throws if called a second time.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.ClearEditText;
import yusi.ui.widget.SideBar;

public class CityActivity_ViewBinding<T extends CityActivity> implements Unbinder {
	protected T target;

	@UiThread
	public CityActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws, quoting its description string, if the id is missing or the view has
		// another type, so a layout mismatch shows up at bind time.
		target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'mClearEditText'", ClearEditText.class);
		target.sortListView = Utils.findRequiredViewAsType(source, R.id.country_lvcountry, "field 'sortListView'", ListView.class);
		target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
		target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.mClearEditText = null;
		target.sortListView = null;
		target.dialog = null;
		target.sideBar = null;

		this.target = null;
	}
}

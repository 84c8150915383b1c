package tv.galsania.edu.art.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import roboguice.context.event.OnCreateEvent;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.widget.ItemView;
import tv.galsania.edu.art.widget.LoadingView;

/**
 * Base of the scroller lists (newest, limited, enrolment): a titled grid of course cards drawn
 * from a struct. The struct is asked for when it has not been yet; the wait shows until it has
 * answered, and the subclass's result listener redraws the grid (refreshList).
 */
public abstract class ItemListActivity extends FullscreenActivity {
	private TextView titleView;
	private LoadingView loadingView;
	private GridView grid;
	private final ItemAdapter adapter = new ItemAdapter();

	protected abstract void bindItem(ItemView itemView, int position);

	protected abstract int getItemCount();

	abstract StructBase getStruct();

	/** Called by the subclass's observer of the creation, before its own part. */
	protected void onCreateEvent(OnCreateEvent event) {
		setContentView(R.layout.activity_item_list);
		titleView = (TextView) findViewById(R.id.list_title);
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(adapter);
		StructBase struct = getStruct();
		if (struct.isLazy()) {
			struct.request();
		}
		refreshList();
	}

	protected final void setListTitle(int resId) {
		titleView.setText(resId);
	}

	/** Draws the grid as the struct now stands, with the wait while it is still being fetched. */
	final void refreshList() {
		if (getStruct().isFetching()) {
			loadingView.showLoading();
		} else {
			loadingView.hideLoading();
		}
		adapter.notifyDataSetChanged();
	}

	private final class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return getItemCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemView view = ItemViewFactory.getItemView(ItemListActivity.this, position, convertView);
			bindItem(view, position);
			return view;
		}
	}
}

/*
 * Shows a single-choice list of either countries or ethnic groups, chosen by the "key" argument,
 * with both data sets obtained from ServiceLocator. The inner adapter and the click handler read
 * the same struct, so a list position maps straight to an index in mBean.datas. A tap dismisses
 * the dialog and posts a HashMap on the default EventBus holding the chosen value under the key
 * and, if given, the "mail" argument under "mail".
 */
package tv.galsania.edu.art.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.struct.impl.StructCountries;
import tv.galsania.edu.art.struct.impl.StructEthnic;

public class ListDialogFragment extends DialogFragment implements
		AdapterView.OnItemClickListener {
	StructCountries countries;
	StructEthnic ethnics;
	@Bind(R.id.list) ListView mList;
	@Bind(R.id.title) TextView mTitle;
	private String key;
	private String mail;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list_dialog, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		// Removes the dialog's title bar so only the layout's own title TextView shows.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		countries = ServiceLocator.get(getActivity(), StructCountries.class);
		ethnics=ServiceLocator.get(getActivity(), StructEthnic.class);
		// Arguments are required here: "key" must be present because isCountryMode dereferences
		// it, while "mail" may be absent.
		key = getArguments().getString("key");
		mail = getArguments().getString("mail");

		mList.setAdapter(new OptionAdapter());
		mList.setOnItemClickListener(this);
		mTitle.setText(isCountryMode() ? R.string.student_select_country
				: R.string.student_select_nationality);
	}

	/**
	 * Any key other than "country" selects ethnic mode, and the key string itself becomes the map
	 * key of the posted result.
	 */
	boolean isCountryMode() {
		return key.equals("country");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismiss();

		// Example: with key "country" and mail set, the map holds two entries, the country at that
		// position and mail; if the struct is null, the map holds only mail or is empty.
		HashMap<String, String> map = new HashMap<String, String>();
		if (isCountryMode()) {
			if (countries != null)
				map.put(key, countries.mBean.datas.get(position).country);
		} else {
			if (ethnics != null)
				map.put(key, ethnics.mBean.datas.get(position).ethnic);
		}

		if (mail != null)
			map.put("mail", mail);
		de.greenrobot.event.EventBus.getDefault().post(map);
	}

	class OptionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 when the struct for the current mode is null, so getView is not asked for
			// rows of a missing struct.
			return isCountryMode() ? (countries != null ?countries.mBean.datas.size() : 0)
					: (ethnics!=null?ethnics.mBean.datas.size():0);
		}

		@Override
		public Object getItem(int position) {
			// Items are not exposed; getView and onItemClick read the struct directly by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_dialog, parent, false);
			}

			// The cast requires item_dialog's root view to be a TextView; a recycled convertView
			// is reused as is.
			TextView tv = (TextView) view;
			tv.setText(isCountryMode() ? countries.mBean.datas.get(position).country
					: ethnics.mBean.datas
							.get(position).ethnic);
			return view;
		}
	}
}

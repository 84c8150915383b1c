/*
 * Builds a province, city and district table from the region strings in the constructor. onCreate
 * then fills three spinners, each lower one from the current choice of those above, starting at
 * the given names. A user change of province refills cities and districts, and a change of city
 * refills districts only. OK posts the three choices on the default event bus and dismisses.
 */
package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.galsania.edu.art.R;

/**
 * Picks a province, city and district (R.array.address_regions, one "province/city/district,…"
 * item a city), starting at the given ones, and posts the choice as an AddressPickedEvent.
 */
public class AddressPickerDialog extends Dialog implements View.OnClickListener {

	/** The place picked; district is null when the city has none. */
	public static class AddressPickedEvent {
		public final String province;
		public final String city;
		public final String district;

		public AddressPickedEvent(String province, String city, String district) {
			this.province = province;
			this.city = city;
			this.district = district;
		}
	}

	private final Map<String, Map<String, String[]>> regions = new LinkedHashMap<String, Map<String, String[]>>();
	private final String startProvince, startCity, startDistrict;
	private Spinner mProvince, mCity, mDistrict;
	private boolean showDistrict = true;

	public AddressPickerDialog(Context context, String province, String city, String district) {
		super(context);
		startProvince = province;
		startCity = city;
		startDistrict = district;
		for (String item : context.getResources().getStringArray(R.array.address_regions)) {
			String[] parts = item.split("/");
			Map<String, String[]> cities = regions.get(parts[0]);
			if (cities == null) {
				cities = new LinkedHashMap<String, String[]>();
				regions.put(parts[0], cities);
			}
			// For item "P/C/D1,D2", city C of P maps to {D1, D2}; for "P/C" it maps to an empty
			// array, which later hides the district spinner. A repeated province and city keeps
			// the last item's districts.
			cities.put(parts[1], parts.length > 2 ? parts[2].split(",") : new String[0]);
		}
	}

	/**
	 * Whether the district is offered (it is by default); without it only province and city are
	 * picked.
	 */
	public void setShowDistrict(boolean showDistrict) {
		this.showDistrict = showDistrict;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.address_picker_title);
		setContentView(R.layout.dialog_address_picker);
		mProvince = (Spinner) findViewById(R.id.province);
		mCity = (Spinner) findViewById(R.id.city);
		mDistrict = (Spinner) findViewById(R.id.district);
		findViewById(R.id.ok).setOnClickListener(this);
		fill(mProvince, new ArrayList<String>(regions.keySet()), startProvince);
		// Only this first fill uses the starting names; a name not in its list falls back to the
		// first entry.
		fillCities(startCity, startDistrict);
		// Listeners go on after the first fill. Follow ignores callbacks whose position equals the
		// tag that fill stored, so filling never cascades.
		mProvince.setOnItemSelectedListener(new Follow() {
			@Override
			void changed() {
				fillCities(null, null);
			}
		});
		mCity.setOnItemSelectedListener(new Follow() {
			@Override
			void changed() {
				fillDistricts(null);
			}
		});
	}

	private void fillCities(String city, String district) {
		fill(mCity, new ArrayList<String>(regions.get(selected(mProvince)).keySet()), city);
		fillDistricts(district);
	}

	private void fillDistricts(String district) {
		String[] districts = regions.get(selected(mProvince)).get(selected(mCity));
		fill(mDistrict, java.util.Arrays.asList(districts), district);
		// Hidden when districts are turned off or the city has none; onClick reads this visibility
		// to post a null district.
		mDistrict.setVisibility(!showDistrict || districts.length == 0 ? View.GONE : View.VISIBLE);
	}

	private void fill(Spinner spinner, List<String> items, String chosen) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// A null or absent chosen gives -1, so the first item is selected; for example, chosen "B"
		// in [A, B] selects 1.
		int at = chosen == null ? -1 : items.indexOf(chosen);
		spinner.setSelection(at < 0 ? 0 : at, false);
		// The stored position lets Follow tell this selection made in code from a user's.
		spinner.setTag(spinner.getSelectedItemPosition());
	}

	private static String selected(Spinner spinner) {
		return (String) spinner.getSelectedItem();
	}

	@Override
	public void onClick(View v) {
		String district = mDistrict.getVisibility() == View.VISIBLE ? selected(mDistrict) : null;
		de.greenrobot.event.EventBus.getDefault().post(new AddressPickedEvent(selected(mProvince), selected(mCity), district));
		dismiss();
	}

	/** Acts only when the user changes a spinner's choice, not when it is filled. */
	private abstract static class Follow implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The tag holds a boxed Integer, so equals compares values. An unchanged position does
			// nothing; a new one is stored before changed() refills the spinners below.
			if (!Integer.valueOf(position).equals(parent.getTag())) {
				parent.setTag(position);
				changed();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

		abstract void changed();
	}
}

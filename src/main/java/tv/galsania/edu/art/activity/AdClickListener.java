/*
 * Opens the advert's url in Html5Activity, reading the activity's current advert at the moment of
 * the tap.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.view.View;

import tv.galsania.edu.art.struct.impl.StructCourseAd;

/**
 * A tap on the course advert opens its page.
 */
final class AdClickListener implements View.OnClickListener {
	private final GoodsActivity activity;

	AdClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StructCourseAd ad = activity.adStruct;
		// The tap does nothing unless the advert reports isNew and carries a non-empty url; each
		// possibly null step is checked before it is used.
		if (ad.isNew() && ad.mBean.datas != null && ad.mBean.datas.url != null && ad.mBean.datas.url.length() > 0) {
			activity.startActivity(new Intent(activity, Html5Activity.class).putExtra("url", ad.mBean.datas.url));
		}
	}
}

package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.struct.base.StructBase2;

/**
 * The live courses' categories came: their tabs are built and the first list asked for; without
 * them the screen shows why.
 */
final class LivingFilterResultListener implements StructBase2.OnResultListener {
	private final LivingFilterActivity activity;

	LivingFilterResultListener(LivingFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(StructBase2 caller, StructBase2.ResultCode code, String msg) {
		if (code == StructBase2.ResultCode.Success && activity.livingSearch.mBean.datas != null
				&& !activity.livingSearch.mBean.datas.isEmpty()) {
			activity.setupTabs();
		} else {
			activity.loadingView.hide();
			activity.showError(msg);
		}
	}
}

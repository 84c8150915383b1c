/*
 * Turns the levels fetched into the activity's levelRequest into pages, each a LevelCourseFragment
 * given the activity's kind plus the level's value and name as "type", "level" and "name". Its
 * count stays 0 until levelRequest reports isNew and has a level list. That guard is what lets
 * getItem and getPageTitle index the list with no checks of their own.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import tv.galsania.edu.art.struct.impl.StructLevel$StructBean$ItemBean;

/**
 * A page of courses for each level of the chosen kind, once the levels have come back.
 */
final class LevelPagerAdapter extends FragmentStatePagerAdapter {
	private final LevelCourseActivity activity;

	LevelPagerAdapter(LevelCourseActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		StructLevel$StructBean$ItemBean level = activity.levelRequest.mBean.list_level.get(position);
		Fragment page = new LevelCourseFragment();
		Bundle args = new Bundle();
		args.putInt("type", activity.levelType);
		args.putInt("level", level.value);
		args.putString("name", level.name);
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return activity.levelRequest.isNew() && activity.levelRequest.mBean.list_level != null
				? activity.levelRequest.mBean.list_level.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.levelRequest.mBean.list_level.get(position).name;
	}
}

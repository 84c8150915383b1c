/*
 * Gives a teacher two pages of works to judge: page 0 the waiting ones and page 1 the judged ones,
 * told apart only by the "commented" argument each new JudgePage gets. Each page builds its own
 * StructTeacherJudgeList from that flag once its activity exists, listens for its results and asks
 * for the first page at once. Every result empties the list adapter and copies in every item
 * fetched so far. Scrolling to the last row asks for the next page while more remain and none is
 * on its way.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructTeacherJudgeList;

/**
 * The judge list's pages: the works still to be judged, then those judged, each a paged
 * StructTeacherJudgeList.
 */
public class JudgeTabsAdapter extends FragmentPagerAdapter {

    private final Context context;

    public JudgeTabsAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two titles and the "commented" flag, which is true only for
        // position 1.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.teacher_judge_tab_waiting : R.string.teacher_judge_tab_done);
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh page each call; the "commented" flag travels in the arguments so the page can
        // rebuild its own list from them.
        JudgePage page = new JudgePage();
        Bundle args = new Bundle();
        args.putBoolean("commented", position == 1);
        page.setArguments(args);
        return page;
    }

    public static class JudgePage extends ListFragment implements StructBase2.OnResultListener, AbsListView.OnScrollListener {

        private StructTeacherJudgeList list;
        private ArrayAdapter<StructTeacherJudgeList.StructBean.ItemBean> adapter;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            list = new StructTeacherJudgeList(getArguments().getBoolean("commented"));
            list.addOnResultListener(this);
            // simple_list_item_2 holds two text rows; text1 is named so super.getView can fill it,
            // after which both rows are overwritten with the item's title and with its user and
            // time.
            adapter = new ArrayAdapter<StructTeacherJudgeList.StructBean.ItemBean>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    StructTeacherJudgeList.StructBean.ItemBean item = getItem(position);
                    ((TextView) v.findViewById(android.R.id.text1)).setText(item.title);
                    ((TextView) v.findViewById(android.R.id.text2)).setText(item.username + "  " + item.datetime);
                    return v;
                }
            };
            setListAdapter(adapter);
            setEmptyText(getString(R.string.teacher_judge_empty));
            getListView().setOnScrollListener(this);
            list.request();
        }

        @Override
        public void onDestroy() {
            // Guarded because the list only exists once onActivityCreated has run.
            if (list != null)
                list.removeOnResultListener(this);
            super.onDestroy();
        }

        @Override
        public void onResult(StructBase2 struct, StructBase2.ResultCode code, String msg) {
            // Rebuilds from scratch rather than appending: the struct holds every page fetched so
            // far, so indexes 0 to getCurrentTotalCount() - 1 cover them all; after two pages of
            // 10 the adapter gets 20 items.
            adapter.clear();
            for (int i = 0; i < list.getCurrentTotalCount(); i++)
                adapter.add((StructTeacherJudgeList.StructBean.ItemBean) list.getItem(i));
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            // Asks for more once the last row shows: with 20 rows, first 12 and 8 visible, 12 + 8
            // >= 20 holds. total > 0 keeps an empty list from asking, and isFetching stops
            // repeated scroll events from sending a second request while one is out.
            if (total > 0 && first + visible >= total && !list.isEnd() && !list.isFetching())
                list.request();
        }
    }
}

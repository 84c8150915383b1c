/*
 * Makes one Page per title, handing it the course id and the score that scoreOfIndex gives for its
 * index, and records it in the activity's fragments by position. Titles stay plain until the count
 * struct holds new data, then get their count appended. Each Page owns its own comment struct,
 * listens to it between onCreateView and onDestroyView, and redraws on every result.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructGoodsComments;
import tv.galsania.edu.art.struct.impl.StructGoodsCommentsNum;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.TimeFormatter2;

/**
 * The course's reviews in three pages, good, middling and bad (StructGoodsComments.scoreOfIndex),
 * each titled with its count once the counts have come.
 */
final class GoodsCommentsPagerAdapter extends FragmentPagerAdapter {
	private final GoodsCommentsActivity activity;

	GoodsCommentsPagerAdapter(GoodsCommentsActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The number of pages follows the titles array.
		return activity.pageTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment page = new Page();
		Bundle args = new Bundle();
		args.putString("id", activity.courseId);
		args.putInt("score", StructGoodsComments.scoreOfIndex(position));
		page.setArguments(args);
		// FragmentPagerAdapter calls getItem only when it has no fragment for a position, so the
		// map holds the one last made there.
		activity.fragments.put(position, page);
		return page;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Before the counts arrive a title is plain, such as "Good". Once counts have come with
		// good = 12, it reads "Good(12)".
		if (!activity.commentsNumStruct.isNew() || activity.commentsNumStruct.mBean.datas == null) {
			return activity.pageTitles[position];
		}
		StructGoodsCommentsNum.StructBean.DataBean num = activity.commentsNumStruct.mBean.datas;
		// Index 0 shows good, index 1 shows medium, and any other index shows bad.
		int count = position == 0 ? num.good : position == 1 ? num.medium : num.bad;
		return activity.pageTitles[position] + "(" + count + ")";
	}

	/**
	 * One page of reviews of a score.
	 */
	public static class Page extends Fragment implements StructBase2.OnResultListener {
		/**
		 * Each page has its own struct, so the three scores load and page independently.
		 */
		private final StructGoodsComments comments = new StructGoodsComments();
		private RecyclerView list;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			list = (RecyclerView) inflater.inflate(R.layout.fragment_goods_comments, container, false);
			list.setLayoutManager(new LinearLayoutManager(getActivity()));
			list.setAdapter(new CommentAdapter());
			comments.addOnResultListener(this);
			comments.setInfo(getArguments().getString("id"), getArguments().getInt("score"));
			comments.request();
			return list;
		}

		@Override
		public void onDestroyView() {
			// Unhooked before the view goes, so a late result no longer redraws a list that is
			// gone.
			comments.removeOnResultListener(this);
			super.onDestroyView();
		}

		@Override
		public void onResult(StructBase2 struct, StructBase2.ResultCode code, String msg) {
			// Redraws whatever the result code is. On a failure, the count stays as getItemCount
			// finds it.
			list.getAdapter().notifyDataSetChanged();
		}

		class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
			@Override
			public int getItemCount() {
				// Zero rows until the struct holds new data with a non-null list.
				return comments.isNew() && comments.mBean.datas != null ? comments.mBean.datas.size() : 0;
			}

			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				// RecyclerView.ViewHolder is abstract, hence the empty subclass. Its child views
				// are looked up by id at each bind.
				return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false)) {
				};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				StructGoodsComments.StructBean.ItemBean comment = comments.mBean.datas.get(position);
				View item = holder.itemView;
				((TextView) item.findViewById(R.id.nick)).setText(comment.name);
				((TextView) item.findViewById(R.id.time)).setText(TimeFormatter2.format(comment.creatime));
				((TextView) item.findViewById(R.id.content)).setText(comment.content);
				// Only the lowest bit of certify shows the badge: certify 3 shows it, certify 2
				// hides it.
				item.findViewById(R.id.certificated).setVisibility((comment.certify & 1) > 0 ? View.VISIBLE : View.GONE);
				// face_default shows until the photo has loaded, or if it cannot be loaded.
				ImageLoader.with(getActivity()).load(comment.photo).placeholder(R.drawable.face_default)
						.into((ImageView) item.findViewById(R.id.face));
			}
		}
	}
}

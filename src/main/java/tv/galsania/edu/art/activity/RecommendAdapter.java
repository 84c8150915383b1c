/*
 * Adapter that reads straight from the screen's recommendation request. The count comes from its
 * bean list, each bind pulls one item by position, and every row is an ItemView built in code.
 * Nothing is copied, so the row is redrawn only when the screen calls notifyDataSetChanged.
 */
package tv.galsania.edu.art.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructRecommend$StructBean$ItemBean;
import tv.galsania.edu.art.widget.ItemView;

/**
 * The courses recommended to the user just signed in, as a row of cards: name and teacher, the
 * price; a card chosen opens its course.
 */
final class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.Holder> {
	private final LoginSuccessActivity activity;

	RecommendAdapter(LoginSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// No layout is inflated: the card is built with the screen as its context, and parent is
		// unused.
		return new Holder(new ItemView(activity));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		StructRecommend$StructBean$ItemBean item = activity.recommendRequest.mBean.list.get(position);
		ItemView view = (ItemView) holder.itemView;
		view.setImage(item.picture);
		// Name and teacher are joined by one space.
		view.setLeftText(item.name + " " + item.teacher_name);
		view.setRightText(activity.getString(R.string.level_course_price, item.price));
		view.showSideText();
		// Hands the card the course id and name.
		view.setProgram(item.tvid, item.name);
	}

	@Override
	public int getItemCount() {
		// Zero rows until isNew() reports true and the list is non-null, so binding never reaches
		// an absent list.
		return activity.recommendRequest.isNew() && activity.recommendRequest.mBean.list != null
				? activity.recommendRequest.mBean.list.size() : 0;
	}

	static final class Holder extends RecyclerView.ViewHolder {
		Holder(ItemView view) {
			super(view);
		}
	}
}

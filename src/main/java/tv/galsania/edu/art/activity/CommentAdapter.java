/*
 * Shows the comments held in the activity's paged comment struct, one row each with name, time and
 * text. Tapping a row starts ReplyActivity with the activity's commentId and that comment's bean.
 * The adapter keeps no list of its own; every call reads activity.comments.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructComments;

/**
 * The course's comments as loaded so far, each with its writer and time; a comment chosen opens
 * its replies.
 */
final class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {
	private final CommentActivity activity;

	CommentAdapter(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(activity.layoutInflater.inflate(R.layout.item_comment, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		// The struct's items are cast to CommentBean, so it must hold only that type.
		final StructComments.StructBean.CommentBean comment = (StructComments.StructBean.CommentBean) activity.comments.getItem(position);
		holder.user.setText(comment.username);
		holder.time.setText(comment.creatime);
		holder.content.setText(comment.content);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The captured final comment is the row's bean at bind time.
				activity.startActivity(new Intent(activity, ReplyActivity.class)
						.putExtra("id", activity.commentId).putExtra("bean", comment));
			}
		});
	}

	@Override
	public int getItemCount() {
		// While the struct is still lazy the list shows no rows. After that it shows every comment
		// loaded so far, not just one page.
		return activity.comments.isLazy() ? 0 : activity.comments.getCurrentTotalCount();
	}

	static final class Holder extends RecyclerView.ViewHolder {
		final TextView user;
		final TextView time;
		final TextView content;

		Holder(View view) {
			super(view);
			user = (TextView) view.findViewById(R.id.nick);
			time = (TextView) view.findViewById(R.id.time);
			content = (TextView) view.findViewById(R.id.content);
		}
	}
}

/*
 * Holds at most MAX_SHOWN gift messages and drops the oldest when a new one arrives. Rows are
 * drawn with DanMuAdapter's line view and textOf.
 */
package tv.galsania.edu.art.zhibo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts given in the room, the newest MAX_SHOWN of them, each as its danmaku line.
 */
class EffectsAdapter extends RecyclerView.Adapter<DanMuAdapter.LineHolder> {
	static final int MAX_SHOWN = 3;

	private final Context context;
	private final List<EMMessage> gifts = new ArrayList<EMMessage>();

	EffectsAdapter(Context context) {
		this.context = context;
	}

	void addMessage(EMMessage message) {
		gifts.add(message);
		// With MAX_SHOWN at 3, adding a fourth gift removes index 0, so the list then holds gifts
		// 2, 3 and 4.
		if (gifts.size() > MAX_SHOWN) {
			gifts.remove(0);
		}
		// The whole set is refreshed because a removal at the front shifts every position as well
		// as adding a row.
		notifyDataSetChanged();
	}

	@Override
	public DanMuAdapter.LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new DanMuAdapter.LineHolder(DanMuAdapter.newLine(context));
	}

	@Override
	public void onBindViewHolder(DanMuAdapter.LineHolder holder, int position) {
		holder.text.setText(DanMuAdapter.textOf(gifts.get(position)));
	}

	@Override
	public int getItemCount() {
		return gifts.size();
	}
}

/*
 * Shows a list of recorded messages given once at construction, drawn with DanMuAdapter's row
 * view. Nothing is added afterwards.
 */
package tv.galsania.edu.art.zhibo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

import tv.galsania.edu.art.struct.impl.StructGetLivingRecord;

/**
 * A replay's recorded chat, as the live danmaku shows it: "[role] name: text".
 */
class HuikanAdapter extends RecyclerView.Adapter<DanMuAdapter.LineHolder> {
	private final ArrayList<StructGetLivingRecord.StructBean.MessageBean> messages;
	private final Context context;

	HuikanAdapter(ArrayList<StructGetLivingRecord.StructBean.MessageBean> messages, Context context) {
		// A null list is replaced by an empty one, so getItemCount and binding still work.
		this.messages = messages != null ? messages : new ArrayList<StructGetLivingRecord.StructBean.MessageBean>();
		this.context = context;
	}

	@Override
	public DanMuAdapter.LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new DanMuAdapter.LineHolder(DanMuAdapter.newLine(context));
	}

	@Override
	public void onBindViewHolder(DanMuAdapter.LineHolder holder, int position) {
		StructGetLivingRecord.StructBean.MessageBean message = messages.get(position);
		// Unlike the live text, the role is checked for null as well; a null or empty identitys
		// gives no brackets. A null username or msg shows as "null".
		String role = message.identitys != null && message.identitys.length() > 0 ? "[" + message.identitys + "]" : "";
		holder.text.setText(role + message.username + "：" + message.msg);
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}
}

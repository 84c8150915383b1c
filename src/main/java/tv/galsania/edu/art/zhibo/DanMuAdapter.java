/*
 * Keeps chat messages in an in-memory list in arrival order and draws each as one white, shadowed
 * TextView row. textOf builds the line from the message's string attributes and text body. The
 * gift and replay adapters reuse newLine and LineHolder, so all three lists look alike.
 */
package tv.galsania.edu.art.zhibo;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's danmaku: each chat message as "[role] nick: text", oldest first.
 */
class DanMuAdapter extends RecyclerView.Adapter<DanMuAdapter.LineHolder> {
	private final Context context;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	DanMuAdapter(Context context) {
		this.context = context;
	}

	void addMessage(EMMessage message) {
		messages.add(message);
		// Only the new last row is announced, so the list can animate a single insertion instead
		// of rebinding every row.
		notifyItemInserted(messages.size() - 1);
	}

	void addMessages(List<EMMessage> list) {
		messages.addAll(list);
		notifyDataSetChanged();
	}

	/** A message as a danmaku line: the sender's role in brackets (none for a student), nick and text. */
	static String textOf(EMMessage message) {
		// A missing attribute comes back as "" from attribute(). For example, a message with no
		// yusi_role, nick "Ann" and text "hi" shows as "Ann：hi".
		String role = attribute(message, "yusi_role");
		String nick = attribute(message, "yusi_nick");
		// A body that is not text adds no text, which leaves just the role and nick prefix.
		String text = message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
		return (role.length() > 0 ? "[" + role + "]" : "") + nick + "：" + text;
	}

	private static String attribute(EMMessage message, String name) {
		try {
			return message.getStringAttribute(name);
		} catch (EaseMobException e) {
			return "";
		}
	}

	@Override
	public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new LineHolder(newLine(context));
	}

	@Override
	public void onBindViewHolder(LineHolder holder, int position) {
		holder.text.setText(textOf(messages.get(position)));
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}

	static TextView newLine(Context context) {
		TextView line = new TextView(context);
		line.setTextColor(Color.WHITE);
		line.setShadowLayer(2, 1, 1, Color.BLACK);
		// The WRAP_CONTENT width keeps each line only as wide as its text.
		line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return line;
	}

	static class LineHolder extends RecyclerView.ViewHolder {
		final TextView text;

		LineHolder(TextView text) {
			super(text);
			this.text = text;
		}
	}
}

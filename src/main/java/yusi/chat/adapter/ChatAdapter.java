/*
 * Turns a list of ChatItem objects into rows of one chat layout, caching each row's subviews in a
 * ChatViewHolder stored as the view tag. getView reuses or inflates a row, then lets the item at
 * that position fill the holder itself, so what is shown is decided by ChatItem.bindView.
 */
package yusi.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import yusi.R;
import yusi.chat.message.ChatItem;

public class ChatAdapter extends ArrayAdapter<ChatItem> {

    private final String tag = "ChatAdapter";
    /**
     * currentView and holder are overwritten on every getView call and are meaningful only during
     * that call.
     */
    private View currentView;
    private int layoutResId;
    private ChatViewHolder holder;
    public ChatAdapter(Context context, int resource, List<ChatItem> objects) {
        super(context, resource, objects);
        this.layoutResId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            this.currentView = convertView;
            holder = (ChatViewHolder) currentView.getTag();
        } else {
            // Inflating with a null parent drops the layout root's layout_ attributes relative to
            // the list.
            this.currentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new ChatViewHolder();
            holder.leftMessage = (RelativeLayout) currentView.findViewById(R.id.leftMessage);
            holder.rightMessage = (RelativeLayout) currentView.findViewById(R.id.rightMessage);
            holder.leftPanel = (RelativeLayout) currentView.findViewById(R.id.leftPanel);
            holder.rightPanel = (RelativeLayout) currentView.findViewById(R.id.rightPanel);
            holder.sendingProgress = (ProgressBar) currentView.findViewById(R.id.sending);
            holder.sendError = (ImageView) currentView.findViewById(R.id.sendError);
            holder.sender = (TextView) currentView.findViewById(R.id.sender);
            holder.rightDesc = (TextView) currentView.findViewById(R.id.rightDesc);
            holder.systemMessage = (TextView) currentView.findViewById(R.id.systemMessage);
            holder.leftAvatar = (ImageView) currentView.findViewById(R.id.leftAvatar);
            holder.rightAvatar = (ImageView) currentView.findViewById(R.id.rightAvatar);
            holder.identity = (TextView) currentView.findViewById(R.id.yusi_identity);
            currentView.setTag(holder);
        }
        // Guards against a position past the current list size; such a row is returned without
        // rebinding, keeping whatever it showed before.
        if (position < getCount()) {
            ChatItem item = getItem(position);
            item.bindView(holder, getContext());
        }
        return currentView;
    }

    /**
     * Inner non-static class, so each holder keeps a reference to its adapter. Its fields are
     * looked up once per inflated row and reused with that view.
     */
    public class ChatViewHolder {
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sendingProgress;
        public ImageView sendError;
        public TextView rightDesc;

        public TextView systemMessage;

        public ImageView leftAvatar;
        public ImageView rightAvatar;
        public TextView sender;

        public TextView identity;
    }
}

/*
 * Shows the comments list from the service locator: loadStruct points it at the "id" argument and
 * asks for its first page only when that id differs or the list is lazy, else it reuses what is
 * loaded. Each row shows the writer (or writer and the one answered), time, text and face. A
 * tapped row posts a ReplyTarget with its comment on the default EventBus.
 */
package tv.galsania.edu.art.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructComments;
import tv.galsania.edu.art.util.ImageLoader;

/**
 * The comments on the course of its course screen ("id"), newest first; a comment picked becomes the one the screen's comment bar
 * answers (ReplyTarget). The screen shares the comments, and asks for them again once it sent one.
 */
public class NoteFragment extends StructListFragment {
    /**
     * Set in loadStruct before the adapter is made; the adapter and taps read it.
     */
    private StructComments comments;

    /** The comment whose writer a reply answers. */
    public static class ReplyTarget {
        /**
         * Holds the whole comment, not only its writer.
         */
        public final StructComments.StructBean.CommentBean user;

        public ReplyTarget(StructComments.StructBean.CommentBean user) {
            this.user = user;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    StructBase loadStruct() {
        comments = ServiceLocator.get(getActivity(), StructComments.class);
        // With no arguments or no "id", the list is shown as it is and nothing is asked for.
        String id = getArguments() == null ? null : getArguments().getString("id");
        // For example, a list holding course "a" and a page for "b" gets setInfo("b", TYPE_COURSE)
        // then requestFirst; the same id on a list that is not lazy sends no request.
        if (id != null && (!id.equals(comments.mId) || comments.isLazy())) {
            comments.setInfo(id, StructComments.TYPE_COURSE);
            comments.requestFirst();
        }
        return comments;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new RecyclerView.Adapter<CommentHolder>() {
            @Override
            public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CommentHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_course_comment, parent, false));
            }

            @Override
            public void onBindViewHolder(CommentHolder holder, int position) {
                StructComments.StructBean.CommentBean comment = (StructComments.StructBean.CommentBean) comments.getItem(position);
                // A null or empty reply_username shows the writer's name alone; otherwise
                // course_comment_reply is formatted with the writer and the one answered.
                holder.name.setText(comment.reply_username == null || comment.reply_username.length() == 0 ? comment.username
                        : getString(R.string.course_comment_reply, comment.username, comment.reply_username));
                holder.time.setText(comment.creatime);
                holder.content.setText(comment.content);
                ImageLoader.with(getActivity()).load(comment.photo).placeholder(R.drawable.face_default).into(holder.face);
            }

            @Override
            public int getItemCount() {
                // Rows are the comments loaded so far, growing as pages arrive.
                return comments.getCurrentTotalCount();
            }
        };
    }

    class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView face;
        final TextView name;
        final TextView time;
        final TextView content;

        CommentHolder(View itemView) {
            super(itemView);
            face = (ImageView) itemView.findViewById(R.id.face);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The comment is read at tap time by getAdapterPosition, so it is the one now at that
            // row.
            de.greenrobot.event.EventBus.getDefault().post(new ReplyTarget((StructComments.StructBean.CommentBean) comments.getItem(getAdapterPosition())));
        }
    }
}

/*
 * A side panel that lists the episodes of a course, covering the right half of the screen, and
 * reports the episode the user picks. On the first onOptionSelected it builds an EpisodeListLoader
 * for the given cid and the current user and starts it through the hosting activity's loader
 * manager. Each call then records the selected index, refreshes the list and shows the panel.
 * While the panel is shown it is registered on EventBus, and each EpisodeListChanged event
 * refreshes the rows; dismiss unregisters it. The binding code and the click handling both read
 * loader.episodes by adapter position.
 */
package video.player;

import yusi.live.session.UserSession;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.data.db.download.EpisodeListLoader;
import yusi.data.db.download.EpisodeRecord;
import yusi.ui.widget.ListDividerDecoration;
import media.util.AppSettings;

public class DirectoryPopup extends EpisodeDialog {
    Context context;
    LayoutInflater inflater;
    RecyclerView recyclerView;
    DirectoryAdapter adapter;
    EpisodeListLoader loader;
    private int selectedIndex;

    public DirectoryPopup(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Takes half the display width and the full display height, so the panel covers the right
        // half of the screen.
        setWidth(wm.getDefaultDisplay().getWidth() / 2);
        setHeight(wm.getDefaultDisplay().getHeight() + 0);
        inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.player_dialog_list, null);
        setContentView(contentView);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.list);
        adapter = new DirectoryAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(context.getResources().getDrawable(R.drawable.line_horizontal), 1, 1));
        // A translucent dark background; it also lets an outside touch dismiss the focusable
        // popup.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.deephalfblack)));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PlayerPopAnimation);
    }

    @Override
    public void onOptionSelected(String cid, int selectedIndex) {
        // Only the first call creates and starts the loader, with loader id 1; the context must be
        // a FragmentActivity. Later calls reuse that loader and do not use their cid.
        if (loader == null) {
            loader = new EpisodeListLoader(context, cid, UserSession.getInstance().getUserId());
            ((FragmentActivity) context).getSupportLoaderManager().initLoader(1, null, loader);
        }
        // Stored so that binding can mark the row whose vindex equals this value as checked.
        this.selectedIndex = selectedIndex;
        adapter.notifyDataSetChanged();
        // recyclerView only supplies the window token; Gravity.RIGHT with zero offsets pins the
        // panel to the right edge.
        showAtLocation(recyclerView, Gravity.RIGHT, 0, 0);
        // Registration lasts while the panel is shown and is matched by the unregister in dismiss.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    /**
     * The greenrobot EventBus onEventMainThread convention delivers this on the UI thread, so the
     * adapter can be notified directly.
     */
    public void onEventMainThread(EpisodeListLoader.EpisodeListChanged event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    class DirectoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckedTextView title;
        TextView duration;
        CheckedTextView toggle;

        public DirectoryViewHolder(View itemView) {
            super(itemView);
            title = (CheckedTextView) itemView.findViewById(R.id.title);
            duration = (TextView) itemView.findViewById(R.id.duration);
            toggle = (CheckedTextView) itemView.findViewById(R.id.toggle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is not bound to a current row, so the tap is ignored,
            // as it is before the loader exists.
            if (loader == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // valueAt walks the episodes in storage order, the same order bindHolder uses for each
            // position.
            EpisodeRecord episode = loader.episodes.valueAt(getAdapterPosition());
            // Tapping the episode that is already selected does nothing and leaves the panel open.
            if (episode.vindex != selectedIndex) {
                if (listener != null) {
                    listener.onSelected(episode.vindex);
                    // selectedIndex moves only when a listener receives the choice, but the panel
                    // is dismissed either way.
                    selectedIndex = episode.vindex;
                }
                dismiss();
            }
        }
    }

    private class DirectoryAdapter extends RecyclerView.Adapter {

        DirectoryAdapter() {
            // Stable ids are declared, while getItemId returns the position itself.
            setHasStableIds(true);
        }

        public DirectoryViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.item_course_directory_landscape, parent, false);
            DirectoryViewHolder holder = new DirectoryViewHolder(itemView);
            return holder;
        }

        public void bindHolder(DirectoryViewHolder holder, int position) {
            EpisodeRecord episode = loader.episodes.valueAt(position);
            // An episode with vindex 3 named Intro shows as "3. Intro".
            holder.title.setText(String.valueOf(episode.vindex) + ". " + episode.vname);
            // The toggle and the title carry the same checked state, so both highlight the current
            // episode.
            holder.toggle.setChecked(episode.vindex == selectedIndex);
            holder.title.setChecked(episode.vindex == selectedIndex);
            holder.duration.setText(episode.duration);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((DirectoryViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // The list stays empty until onOptionSelected has created the loader.
            return loader == null ? 0 : loader.episodes.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }


}

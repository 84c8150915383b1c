/*
 * Shows a single score record in a list. The values eid, lid and sid are read from the intent and
 * stored in scoreStruct, which createStruct hands to BaseListActivity together with the
 * ScoreAdapter from createAdapter. showLoading and hideLoading drive the mWait spinner. A new
 * intent replaces the values and calls reload(null). The adapter fills its row from
 * scoreStruct.mBean.datas.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructScore;
import tv.galsania.edu.art.widget.LoadingProgress;

public class ScoreActivity extends BaseListActivity {

    @Bind(R.id.wait)
    LoadingProgress mWait;

    private StructScore scoreStruct = new StructScore();

    @Override
    protected void initContentView() {
        setContentView(R.layout.layout_state_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(R.string.score_title);
        loadIntentParams(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntentParams(intent);
        // The params are stored before reload, so the reload uses the new intent's values.
        reload(null);
    }

    /**
     * Extras take priority, and the URI query is read only when the eid extra is absent. In that
     * case all three values come from the URI and replace any lid or sid extras. With neither
     * source, setInfo receives three nulls.
     */
    void loadIntentParams(Intent intent) {
        String eid = intent.getStringExtra("eid");
        String lid = intent.getStringExtra("lid");
        String sid = intent.getStringExtra("sid");

        if (eid == null) {
            Uri uri = intent.getData();
            if (uri != null) {
                eid = uri.getQueryParameter("eid");
                lid = uri.getQueryParameter("lid");
                sid = uri.getQueryParameter("sid");
            }
        }

        scoreStruct.setInfo(sid, lid, eid);
    }

    @Override
    protected void showLoading() {
        mWait.show();
    }

    @Override
    protected void hideLoading() {
        mWait.hide();
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new ScoreAdapter();
    }

    @Override
    protected int getItemSpacing() {
        return getResources().getDimensionPixelSize(R.dimen.gap_mid);
    }

    @Override
    StructBase createStruct() {
        return scoreStruct;
    }

    /**
     * Only viewType 0 looks up the child views; for any other type every field stays null.
     */
    class ScoreViewHolder extends RecyclerView.ViewHolder {

        private static final int VIEW_TYPE_NORMAL = 0;
        private static final int VIEW_TYPE_EXTRA = 1;

        TextView titleView;

        TextView timeView;

        TextView serialView;

        TextView levelView;

        TextView statusView;

        TextView commentLabelView;

        TextView commentView;

        public ScoreViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == VIEW_TYPE_NORMAL) {
                titleView = (TextView)itemView.findViewById(R.id.title);
                timeView = (TextView)itemView.findViewById(R.id.time);
                serialView = (TextView)itemView.findViewById(R.id.serial);
                levelView = (TextView)itemView.findViewById(R.id.level);
                statusView = (TextView)itemView.findViewById(R.id.status);
                commentView = (TextView)itemView.findViewById(R.id.comment);
                commentLabelView = (TextView)itemView.findViewById(R.id.label_comment);
            }
        }
    }

    class ScoreAdapter extends RecyclerView.Adapter<ScoreViewHolder> {

        ScoreAdapter() {
            // Ids equal positions, so with at most one row the only id is 0.
            setHasStableIds(true);
        }

        @Override
        public int getItemCount() {
            // The list never has more than one row, and isNew decides whether the record is shown
            // at all.
            return scoreStruct.isNew() ? 1 : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public ScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ScoreViewHolder holder, int position) {
            bindItemHolder(holder, position);
        }

        public ScoreViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false: parent supplies the layout params, and RecyclerView attaches
            // the view itself.
            View contentView = LayoutInflater.from(ScoreActivity.this).inflate(R.layout.item_score,
                    parent, false);
            return new ScoreViewHolder(contentView, viewType);
        }

        public void bindItemHolder(ScoreViewHolder holder, int position) {
            // getItemViewType is not overridden, so it returns 0 for every position and case 0
            // always runs.
            switch (getItemViewType(position)) {
                case 0: {
                    StructScore.StructBean.DataBean datas = scoreStruct.mBean.datas;
                    holder.titleView.setText(datas.title);
                    holder.timeView.setText(datas.time);
                    holder.serialView.setText(datas.tnum);
                    holder.levelView.setText(datas.level);
                    holder.statusView.setText(datas.score);
                    // A null or empty comment hides both the label and the text; otherwise both
                    // are shown, which also resets a holder whose comment was hidden before.
                    if (datas.comment == null || datas.comment.length() == 0) {
                        holder.commentLabelView.setVisibility(View.GONE);
                        holder.commentView.setVisibility(View.GONE);
                    } else {
                        holder.commentView.setText(datas.comment);
                        holder.commentLabelView.setVisibility(View.VISIBLE);
                        holder.commentView.setVisibility(View.VISIBLE);
                    }
                }
                    break;
            }
        }

    }

}

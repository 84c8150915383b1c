/*
 * Loads a contest by the eid extra and shows it in one RecyclerView: a header row of pictures, a
 * title row with the group menu title, then one row per group. The adapter is built only after a
 * successful match request and reads that reply's data directly. Tapping a group row opens
 * CompetitionWorkActivity for that group. Both requests report to the same onResult, which toasts
 * any message on other outcomes.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestGetPartner;
import yusi.network.impl.RequestJoinMatch;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.LoadingProgress;
import media.util.ImageLoader;

/**
 * 参加比赛: a music room's contest ("eid" names the room) — the event's picture, the partner's
 * picture (a tap claims the partner's free course), then the contest's groups, each opening its
 * entries and winners.
 */
public class JoinMatchActivity extends BaseActivity implements BaseRequest.ResultListener {
    private final RequestJoinMatch matchRequest = new RequestJoinMatch();
    private final RequestGetPartner partnerRequest = new RequestGetPartner();
    private RecyclerView list;
    private LoadingProgress wait;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_join_match;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.join_match_title);
        list = (RecyclerView) findViewById(R.id.list);
        wait = (LoadingProgress) findViewById(R.id.wait);
        list.setLayoutManager(new LinearLayoutManager(this));
        matchRequest.setEid(getIntent().getStringExtra("eid"));
        matchRequest.addListener(this);
        partnerRequest.addListener(this);
        matchRequest.load();
        wait.show();
    }

    @Override
    protected void onDestroy() {
        matchRequest.removeListener(this);
        partnerRequest.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        wait.hide();
        // Only a successful match reply builds the list. Partner replies and failures fall through
        // to the toast when they carry a message.
        if (request == matchRequest && code == BaseRequest.ResultCode.Success) {
            list.setAdapter(new GroupAdapter(matchRequest.getData().info));
        } else if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Positions 0 and 1 are the fixed header and title rows, so group i sits at adapter position i
     * + 2.
     */
    class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int HEADER = 0;
        private static final int TITLE = 1;
        private static final int GROUP = 2;
        private final RequestJoinMatch.StructBean.InfoBean info;

        GroupAdapter(RequestJoinMatch.StructBean.InfoBean info) {
            this.info = info;
        }

        @Override
        public int getItemCount() {
            // For example, three groups give 5 rows, and a missing group or list still gives the 2
            // fixed rows.
            return 2 + (info.group == null || info.group.list == null ? 0 : info.group.list.size());
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER : position == 1 ? TITLE : GROUP;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == HEADER) {
                return new HeaderHolder(inflater.inflate(R.layout.item_join_match_header, parent, false));
            }
            if (viewType == TITLE) {
                return new TitleHolder(inflater.inflate(R.layout.item_join_match_group, parent, false));
            }
            return new ViewHolder(inflater.inflate(R.layout.item_join_match, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderHolder) {
                HeaderHolder header = (HeaderHolder) holder;
                // Without an event picture, image1 is left unloaded.
                if (info.event != null && info.event.pictrue != null) {
                    ImageLoader.with(JoinMatchActivity.this).load(info.event.pictrue.url).into(header.image1);
                }
                // The partner image shows only when the reply sets is_show; otherwise it is
                // removed from the layout.
                boolean partner = info.partner != null && info.partner.is_show;
                header.image2.setVisibility(partner ? View.VISIBLE : View.GONE);
                if (partner && info.partner.pictrue != null) {
                    ImageLoader.with(JoinMatchActivity.this).load(info.partner.pictrue.url).into(header.image2);
                }
            } else if (holder instanceof TitleHolder) {
                ((TitleHolder) holder).group.setText(info.group == null ? null : info.group.menu_title);
            } else {
                // Offsets by the two fixed rows. This branch only runs for positions that
                // getItemCount counted from a non-null group list.
                RequestJoinMatch.StructBean.InfoBean.GroupBean.listBean group = info.group.list.get(position - 2);
                ViewHolder row = (ViewHolder) holder;
                row.title.setText(group.title);
                row.time.setText(group.condition);
                row.content.setText(group.content);
            }
        }

        class HeaderHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image_1)
            ImageView image1;
            @BindView(R.id.image_2)
            ImageView image2;

            HeaderHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Starts the partner request; its reply reaches onResult, which only shows a message
             * it carries.
             */
            public void OnClick() {
                partnerRequest.load();
            }
        }

        class TitleHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.group)
            TextView group;

            TitleHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.content)
            TextView content;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the row's position at tap time rather than at
                        // bind time, and minus 2 maps it back to the group index.
                        RequestJoinMatch.StructBean.InfoBean.GroupBean.listBean group = info.group.list.get(getAdapterPosition() - 2);
                        Intent intent = new Intent(JoinMatchActivity.this, CompetitionWorkActivity.class);
                        // The group's gid and title travel as extras under those names.
                        intent.putExtra("gid", group.gid);
                        intent.putExtra("title", group.title);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}

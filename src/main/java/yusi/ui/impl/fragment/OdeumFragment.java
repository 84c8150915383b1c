/*
 * Shows a vertical list whose first row, when the list response holds at least one music room, is
 * a header for the first room, followed by video rows and a loading row. The NetworkListImpl from
 * createListModel drives odeumRequest, and OdeumAdapter reads the same request for its counts,
 * items and footer position. The want-upload request keeps its listener from onCreate to
 * onDestroy, and its result either opens the upload screen or shows the server's message. Tapping
 * a video row reports the play through playedRequest and a statistic, then starts the player with
 * the video's URL.
 */
package yusi.ui.impl.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestOdeumList;
import yusi.network.impl.RequestOdeumPlayed;
import yusi.network.impl.RequestWantUpload;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseListFragment;
import yusi.ui.impl.activity.JoinMatchActivity;
import yusi.ui.impl.activity.PlayUpVideoActivity;
import yusi.ui.impl.activity.UploadProductionActivity;
import media.util.ImageLoader;
import media.util.LoginUtil;
import media.util.WebUrlRouter;

/**
 * 音乐厅 tab: the music room (its picture, its two buttons and its introduction) over the list of
 * performance videos that users uploaded. A video plays in PlayUpVideoActivity and counts as
 * watched; the upload button asks the server whether the user may upload and then opens the
 * upload screen.
 */
public class OdeumFragment extends BaseListFragment {
    /**
     * View types returned by getItemViewType; TYPE_LOADING is the row the request reports as its
     * footer.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_LOADING = 2;

    @BindView(R.id.btn_upload)
    TextView btn_upload;

    /**
     * Shared by the list model, which loads it, and by the adapter, which reads its data, display
     * count, footer position and items.
     */
    private final RequestOdeumList odeumRequest = new RequestOdeumList();
    private final RequestWantUpload wantUploadRequest = new RequestWantUpload();
    private final RequestOdeumPlayed playedRequest = new RequestOdeumPlayed();

    /**
     * Results can arrive after the fragment has left its activity; getActivity is checked first
     * because startActivity and the Toast both need an attached activity.
     */
    private final BaseRequest.ResultListener uploadListener = new BaseRequest.ResultListener() {
        @Override
        public void onResult(BaseRequest sender, BaseRequest.ResultCode code, String msg) {
            if (getActivity() == null) {
                return;
            }
            if (code == BaseRequest.ResultCode.Success) {
                startActivity(new Intent(getActivity(), UploadProductionActivity.class));
            } else if (msg != null) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return odeumRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new OdeumAdapter();
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context context) {
                return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_odeum;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance and removed in onDestroy, so later upload results
        // do not reach a destroyed fragment.
        wantUploadRequest.addListener(uploadListener);
    }

    @Override
    public void onDestroy() {
        wantUploadRequest.removeListener(uploadListener);
        super.onDestroy();
    }

    @OnClick(R.id.btn_upload)
    public void clickUpload() {
        // The upload check is sent only when startLoginIfNeeded returns true; otherwise nothing is
        // loaded here.
        if (LoginUtil.startLoginIfNeeded(getActivity())) {
            wantUploadRequest.load();
        }
    }

    /**
     * A tap on a video row: the video plays, and the view is counted once per tap.
     */
    public void onClick(View v) {
        Object tag = v.getTag();
        // The tag is set in VideoViewHolder.bind; a view without a video tag is ignored.
        if (!(tag instanceof RequestOdeumList.StructBean.VideolistBean)) {
            return;
        }
        RequestOdeumList.StructBean.VideolistBean video = (RequestOdeumList.StructBean.VideolistBean) tag;
        playedRequest.setVid(video.videoid);
        // The play report carries zero flowers.
        playedRequest.setFlowerNum(0);
        // No listener is attached to this request, so the player opens without waiting for its
        // result.
        playedRequest.load();
        StatisticHelper.odeumLookNum(getActivity());
        Intent intent = new Intent(getActivity(), PlayUpVideoActivity.class);
        intent.putExtra("url", video.videourl);
        startActivity(intent);
    }

    private RequestOdeumList.StructBean.MusicroomlistBean musicRoom() {
        RequestOdeumList.StructBean data = odeumRequest.getData();
        // Null while no data has loaded, or when the room list is missing or empty; only the first
        // room is ever shown.
        return data == null || data.musicroomlist == null || data.musicroomlist.isEmpty() ? null : data.musicroomlist.get(0);
    }

    class OdeumAdapter extends NetworkListImpl.NetworkAdapter<RecyclerView.ViewHolder> {

        private int headerCount() {
            // Either 0 or 1, and every request index is shifted by this amount.
            return musicRoom() == null ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // With a room and a display count of 10, the list has 11 rows.
            return headerCount() + odeumRequest.getDisplayCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_HEADER;
            }
            // With a header, position 3 maps to request index 2, which is either a video or the
            // loading footer.
            return odeumRequest.isFooter(position - headerCount()) ? TYPE_LOADING : TYPE_VIDEO;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_HEADER) {
                return new HeaderViewHolder(inflater.inflate(R.layout.item_odeum_header, parent, false));
            } else if (viewType == TYPE_LOADING) {
                // RecyclerView.ViewHolder is abstract, so the loading row uses an empty anonymous
                // subclass.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_loading, parent, false)) {
                };
            }
            return new VideoViewHolder(inflater.inflate(R.layout.item_odeum_video, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The loading holder matches neither branch and is left unbound.
            if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) holder).bind(musicRoom());
            } else if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).bind((RequestOdeumList.StructBean.VideolistBean) odeumRequest.getItem(position - headerCount()));
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.header)
            ImageView header;
            @BindView(R.id.button_1)
            Button button1;
            @BindView(R.id.button_2)
            Button button2;
            @BindView(R.id.button_layout)
            LinearLayout buttonLayout;
            @BindView(R.id.other)
            ImageView other;
            private RequestOdeumList.StructBean.MusicroomlistBean room;

            HeaderViewHolder(View itemView) {
                super(itemView);
                // Fills the @BindView fields from the inflated header layout.
                ButterKnife.bind(this, itemView);
            }

            /**
             * The adapter creates this holder only at position 0 when musicRoom() is non-null, and
             * passes that same room here.
             */
            void bind(RequestOdeumList.StructBean.MusicroomlistBean room) {
                this.room = room;
                ImageLoader.with(getActivity()).load(room.pic).into(header);
                ImageLoader.with(getActivity()).load(room.works).into(other);
                button1.setText(room.button1);
                button2.setText(room.button2);
                // The button bar is hidden only when both labels are null; one label alone keeps
                // it visible.
                buttonLayout.setVisibility(room.button1 == null && room.button2 == null ? View.GONE : View.VISIBLE);
            }

            /**
             * The first button uploads a performance; the works picture opens the room's contest;
             * the second button and the room's picture open the room's introduction.
             */
            public void onClick(View v) {
                // Views are matched by identity against the fields bound in this holder.
                if (v == button1) {
                    clickUpload();
                } else if (v == other && room != null) {
                    startActivity(new Intent(getActivity(), JoinMatchActivity.class).putExtra("eid", room.id));
                } else if (room != null && room.intro_url != null) {
                    WebUrlRouter.openUrl(getActivity(), room.intro_url);
                }
            }
        }

        class VideoViewHolder extends RecyclerView.ViewHolder {
            final ImageView picture;
            final TextView title;
            final TextView user;
            final TextView hits;

            VideoViewHolder(View itemView) {
                super(itemView);
                picture = (ImageView) itemView.findViewById(R.id.picture);
                title = (TextView) itemView.findViewById(R.id.title);
                user = (TextView) itemView.findViewById(R.id.user);
                hits = (TextView) itemView.findViewById(R.id.hits);
                // Each video row gets a listener from FragmentClickListener created for this
                // fragment.
                itemView.setOnClickListener(FragmentClickListener.create(OdeumFragment.this));
            }

            void bind(RequestOdeumList.StructBean.VideolistBean video) {
                // Tagged on every bind, so a recycled row always carries the video it currently
                // shows.
                itemView.setTag(video);
                ImageLoader.with(getActivity()).load(video.videopic).placeholder(R.drawable.ic_launcher).into(picture);
                title.setText(video.title);
                user.setText(video.username);
                // The hit count and the flower count fill the odeum_hits format string, in that
                // order.
                hits.setText(getString(R.string.odeum_hits, video.hitnum, video.flower_num));
            }
        }
    }
}

/*
 * Shows a user's introduction as a vertical list of typed sections, loaded by one
 * RequestPersonalIntroduce. The id passed to newInstance is read in onCreate and sent with the
 * request in onCreateView. onResult then shows one of three views: the filled list; an empty text;
 * or, when viewers see their own uncertified teacher profile, a panel whose button opens the
 * certification page. IntroduceAdapter maps each section's type string to a row layout. LVLI and
 * HUOJIANG rows nest a ChatAdapter, and LABEL rows fill a grid through SignAdapter.
 */
package yusi.ui.impl.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.live.session.UserSession;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestPersonalIntroduce;
import yusi.ui.base.BaseLazyFragment;
import yusi.ui.impl.activity.Html5Activity;
import yusi.ui.widget.NoScrollGridView;

/**
 * Listens to introduceRequest from onCreateView, when an id is present, until onDestroy removes
 * it; onResult runs on each of that request's results.
 */
public class PersonalInfoIntroduceFragment extends BaseLazyFragment implements BaseRequest.ResultListener {
    /**
     * Argument key under which newInstance stores the user id and onCreate reads it back.
     */
    public static final String ARG_ID = "id";
    @BindView(android.R.id.list)
    RecyclerView list;
    @BindView(R.id.to_authentication)
    Button toAuthentication;
    /**
     * Shown instead of the list only when viewers see their own profile and it is an uncertified
     * teacher's.
     */
    @BindView(R.id.empty_own)
    RelativeLayout emptyOwn;
    /**
     * Shown instead of the list when the uncertified teacher profile belongs to someone other than
     * the logged-in user.
     */
    @BindView(R.id.empty)
    TextView empty;


    /**
     * Stays null when no arguments were set; then no request is made and the list keeps an empty
     * adapter.
     */
    private String userId;
    /**
     * Created with the fragment and reused; onResult compares each callback's request against this
     * object.
     */
    RequestPersonalIntroduce introduceRequest = new RequestPersonalIntroduce();
    private IntroduceAdapter introduceAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the request from calling onResult on this fragment after it is
        // destroyed.
        introduceRequest.removeListener(this);
    }

    /**
     * Packs the id into the arguments bundle, which onCreate reads back into userId.
     */
    public static PersonalInfoIntroduceFragment newInstance(String id) {
        PersonalInfoIntroduceFragment fragment = new PersonalInfoIntroduceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so userId is settled by the time the request is
        // started there.
        if (getArguments() != null) {
            userId = getArguments().getString(ARG_ID);
        }
    }

    /**
     * Creates introduceAdapter, which a successful onResult fills through setItems, so this must
     * have run by then.
     */
    private void setupList() {
        // With vertical scrolling turned off, this list never scrolls vertically on its own.
        list.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        introduceAdapter = new IntroduceAdapter();
        list.setAdapter(introduceAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come first: the Snackbar below is anchored on list, and setupList
        // configures list.
        ButterKnife.bind(this, view);
        // A null id skips the request entirely and shows a long Snackbar error instead.
        if (userId == null) {
            Snackbar.make(list, "获取身份失败！", Snackbar.LENGTH_LONG).show();
        } else {
            // The uid and the listener are both set before load starts the request.
            introduceRequest.setUid(userId);
            introduceRequest.addListener(this);
            introduceRequest.load();
        }
        Log.d("tag", "xxx" + userId);
        setupList();
        return view;
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String errMsg) {
        if (introduceRequest == request && code == BaseRequest.ResultCode.Success) {
            final RequestPersonalIntroduce.StructBean data = introduceRequest.getData();
            // Example: is_teacher true with is_certify false hides the list; a non-teacher or a
            // certified teacher goes to the else branch and sees data.info.
            if (data.is_teacher && !data.is_certify) {
                // Compares the shown profile's id with the logged-in user's id from UserSession to
                // tell an own profile from someone else's.
                if (userId != null && userId.equals(UserSession.getInstance().getUserId())) {
                    list.setVisibility(View.GONE);
                    empty.setVisibility(View.GONE);
                    emptyOwn.setVisibility(View.VISIBLE);
                    // The listener captures this result's data, so the button opens its
                    // certify_h5_url in Html5Activity under the "url" extra.
                    toAuthentication.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), Html5Activity.class);

                            intent.putExtra("url", data.certify_h5_url);
                            startActivity(intent);
                        }
                    });
                } else {
                    list.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    emptyOwn.setVisibility(View.GONE);
                }
            } else {
                // Replaces all sections with data.info and leaves the list as the only visible one
                // of the three views.
                introduceAdapter.setItems(data.info);
                list.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                emptyOwn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_information_introduce;
    }

    /**
     * Turns each InfoBean into one row; getItemViewType derives the row kind from the bean's type
     * string, and both onCreateViewHolder and onBindViewHolder depend on that value.
     */
    public class IntroduceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<RequestPersonalIntroduce.StructBean.InfoBean> items = new ArrayList<>();
        /**
         * View type ids; LVLI and HUOJIANG share one row layout and differ only in the type they
         * hand to ChatAdapter.
         */
        private static final int TYPE_TEXT = 0;
        private static final int TYPE_LABEL = 1;
        private static final int TYPE_TEXT_AREA = 2;
        private static final int TYPE_LVLI = 3;
        private static final int TYPE_HUOJIANG = 4;

        /**
         * Copies the beans into the adapter's own list, so later changes to the caller's list do
         * not show up, then redraws every row.
         */
        public void setItems(List<RequestPersonalIntroduce.StructBean.InfoBean> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // LVLI and HUOJIANG both get a ChatViewHolder; onBindViewHolder gives each one a
            // differently typed nested adapter.
            switch (viewType) {
                case TYPE_TEXT:
                    return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_introduce_text, parent, false));
                case TYPE_LABEL:
                    return new SignViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_introduce_sign, parent, false));
                case TYPE_TEXT_AREA:
                    return new TextAreaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_introduce_text_area, parent, false));
                case TYPE_LVLI:
                case TYPE_HUOJIANG:
                    return new ChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_introduce_chat, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each branch casts holder to the class that onCreateViewHolder made for the same view
            // type, so the two switches must stay in step.
            RequestPersonalIntroduce.StructBean.InfoBean infoBean = items.get(position);

            if (getItemViewType(position) == TYPE_TEXT) {
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.title.setText(infoBean.title);
                textViewHolder.desc.setText(infoBean.desc);
            } else if (getItemViewType(position) == TYPE_TEXT_AREA) {
                TextAreaViewHolder areaViewHolder = (TextAreaViewHolder) holder;
                areaViewHolder.title.setText(infoBean.title);
                areaViewHolder.desc.setText(infoBean.desc);
            } else if (getItemViewType(position) == TYPE_LABEL) {
                SignViewHolder signViewHolder = (SignViewHolder) holder;
                signViewHolder.title.setText(infoBean.title);
                // A new SignAdapter on each bind gives the grid this bean's desc_list as colored
                // labels.
                signViewHolder.signGrid.setAdapter(new SignAdapter(getActivity(), infoBean.desc_list));
            } else if (getItemViewType(position) == TYPE_LVLI) {
                ChatViewHolder chatViewHolder = (ChatViewHolder) holder;
                chatViewHolder.title.setText(infoBean.title);
                // TYPE_TEXT is 0, the same value as ChatAdapter.TYPE_CHAT1, so LVLI entries use
                // the start and end time layout.
                chatViewHolder.chatRv.setAdapter(new ChatAdapter(infoBean.desc_list, TYPE_TEXT));
            } else if (getItemViewType(position) == TYPE_HUOJIANG) {
                ChatViewHolder chatViewHolder = (ChatViewHolder) holder;
                chatViewHolder.title.setText(infoBean.title);
                // TYPE_LABEL is 1, equal to ChatAdapter.TYPE_CHAT2, so HUOJIANG entries show a
                // single time each.
                chatViewHolder.chatRv.setAdapter(new ChatAdapter(infoBean.desc_list, TYPE_LABEL));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Example: type "TEXTAREA" gives 2; a null type throws NullPointerException from the
            // string switch.
            switch (items.get(position).type) {
                case "TEXT":
                    return TYPE_TEXT;
                case "LABEL":
                    return TYPE_LABEL;
                case "TEXTAREA":
                    return TYPE_TEXT_AREA;
                case "LVLI":
                    return TYPE_LVLI;
                case "HUOJIANG":
                    return TYPE_HUOJIANG;
            }
            // An unrecognized type gets the base adapter's 0, which is TYPE_TEXT, so it renders as
            // a title and desc row.
            return super.getItemViewType(position);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Filled by ButterKnife.bind through its matching _ViewBinding class, so title and desc
         * are non-null once the constructor returns.
         */
        class TextViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.desc)
            TextView desc;

            TextViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class TextAreaViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.desc)
            TextView desc;

            TextAreaViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class SignViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.sign_grid)
            NoScrollGridView signGrid;

            SignViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Keeps the grid from taking focus.
                signGrid.setFocusable(false);
            }
        }

        class ChatViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.chat_rv)
            RecyclerView chatRv;

            ChatViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Set once per holder, with vertical scrolling off; each later bind only swaps in
                // a new ChatAdapter.
                chatRv.setLayoutManager(new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                });
            }
        }
    }

    /**
     * Lists one section's desc_list entries, all drawn with the single layout chosen by the
     * viewType given to the constructor rather than per position.
     */
    public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_CHAT1 = 0;
        private static final int TYPE_CHAT2 = 1;
        /**
         * Kept as the reference passed in, unlike IntroduceAdapter.setItems, which copies into its
         * own list.
         */
        List<RequestPersonalIntroduce.StructBean.InfoBean.DescListBean> descList;
        int viewType;

        ChatAdapter(List<RequestPersonalIntroduce.StructBean.InfoBean.DescListBean> descList, int viewType) {
            this.descList = descList;
            this.viewType = viewType;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_CHAT1:
                    return new Chat1ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_personal_info_introduce_chat_item, parent, false));
                case TYPE_CHAT2:
                    return new Chat2ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_personal_info_introduce_chat2_item, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RequestPersonalIntroduce.StructBean.InfoBean.DescListBean descBean = descList.get(position);

            // TYPE_CHAT1 rows take startime, endtime and desc from the bean; TYPE_CHAT2 rows take
            // time and desc.
            if (getItemViewType(position) == TYPE_CHAT1) {
                Chat1ViewHolder chatViewHolder = (Chat1ViewHolder) holder;
                chatViewHolder.startTime.setText(descBean.startime);
                chatViewHolder.endTime.setText(descBean.endtime);
                chatViewHolder.detail.setText(descBean.desc);
            } else if (getItemViewType(position) == TYPE_CHAT2) {
                Chat2ViewHolder chatViewHolder = (Chat2ViewHolder) holder;
                chatViewHolder.time.setText(descBean.time);
                chatViewHolder.detail.setText(descBean.desc);
            }
        }

        @Override
        public int getItemCount() {
            return descList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets the same type; a viewType other than 0 or 1 falls back to the
            // base adapter's 0, the start and end time layout.
            switch (viewType) {
                case TYPE_CHAT1:
                    return TYPE_CHAT1;
                case TYPE_CHAT2:
                    return TYPE_CHAT2;
            }
            return super.getItemViewType(position);
        }

        class Chat1ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.start_time)
            TextView startTime;
            @BindView(R.id.end_time)
            TextView endTime;
            @BindView(R.id.detail)
            TextView detail;

            Chat1ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class Chat2ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.detail)
            TextView detail;

            Chat2ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Feeds the sign grid one colored label per desc_list entry, reusing row views through a
     * SignItemHolder kept in each view's tag.
     */
    public class SignAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public Context context;
        public List<RequestPersonalIntroduce.StructBean.InfoBean.DescListBean> descList;


        public SignAdapter(Context context, List<RequestPersonalIntroduce.StructBean.InfoBean.DescListBean> descList) {
            this.descList = descList;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return descList.size();
        }

        @Override
        public Object getItem(int position) {
            return descList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            SignItemHolder vh;
            // A view is inflated and tagged with a new holder only when the grid offers none to
            // reuse; a reused view's tag must be a SignItemHolder.
            if (view == null) {
                view = inflater.inflate(R.layout.item_personal_info_introduce_sign_item, viewGroup, false);
                vh = new SignItemHolder(view);
                view.setTag(vh);
            } else {
                vh = (SignItemHolder) view.getTag();
            }
            // Binding runs on both paths, so a recycled view shows the bean for the current
            // position.
            vh.bind(descList.get(position));
            return view;
        }

        /**
         * Caches the sign text view so findViewById runs once per inflated view.
         */
        private class SignItemHolder {
            TextView signText;

            public SignItemHolder(View view) {
                signText = (TextView) view.findViewById(R.id.sign);
            }

            public void bind(RequestPersonalIntroduce.StructBean.InfoBean.DescListBean descBean) {
                // The hash is prepended here, so color must arrive without one: "FF8800" becomes
                // "#FF8800". Color.parseColor throws IllegalArgumentException on text it cannot
                // parse.
                signText.setBackgroundColor(Color.parseColor("#" + descBean.color));
                signText.setText(descBean.title);
            }
        }
    }
}

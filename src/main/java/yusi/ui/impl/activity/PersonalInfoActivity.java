/*
 * Shows a user's profile page: a header with avatar, name, identity and badges, a list of course
 * groups and a list of introduction sections. onCreate reads the user id from the intent, sets up
 * both lists with their adapters, then starts two network requests that share this activity as
 * listener. onResult tells the two requests apart by identity and feeds each response into its
 * adapter. Course groups nest a horizontal list of course cells, and introduction sections pick a
 * row layout from a type string, with timeline sections nesting a further list.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import yusi.R;
import yusi.live.core.LiveRoomConfig;
import yusi.live.session.UserSession;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestPersonalInfo;
import yusi.network.impl.RequestPersonalIntroduce;
import yusi.ui.base.BaseActivity;
import yusi.ui.impl.fragment.PersonalInfoIntroduceFragment;
import yusi.ui.widget.InnerRecyclerView;
import yusi.ui.widget.LoadingProgress;
import yusi.ui.widget.MaskTextView;
import media.util.ImageLoader;
import media.util.LoginUtil;
import media.util.ViewBackgroundHelper;
import media.util.WebUrlRouter;

/**
 * Implements ResultListener, so one onResult callback serves both requests.
 */
public class PersonalInfoActivity extends BaseActivity implements BaseRequest.ResultListener {

    /**
     * Header views, filled by onResult from the personal-info response.
     */
    @BindView(R.id.header_avatar)
    RoundedImageView headerAvatar;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_vip)
    ImageView headerVip;
    @BindView(R.id.header_certify)
    ImageView headerCertify;
    /**
     * Introduction sections, driven by IntroduceAdapter.
     */
    @BindView(android.R.id.list)
    RecyclerView list;
    /**
     * Course groups, driven by CourseAdapter.
     */
    @BindView(R.id.list_course)
    InnerRecyclerView listCourse;
    /**
     * Shown to other users when the profile belongs to an uncertified teacher.
     */
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.header_identity)
    TextView headerIdentity;
    /**
     * Shown to an uncertified teacher viewing their own profile, together with toAuthentication.
     */
    @BindView(R.id.empty_own)
    RelativeLayout emptyOwn;
    @BindView(R.id.to_authentication)
    Button toAuthentication;
    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * Profile owner id from the "id" extra. It is null when the extra is absent, which is why the
     * owner check in onResult tests for null first.
     */
    private String userId;
    /**
     * Tab titles for TabPagerAdapter; getCount returns 1, so only index 0 is read.
     */
    private String[] tabTitles = new String[]{"简介", "动态"};
    /**
     * Both requests use userId as uid and report to this activity's onResult.
     */
    private RequestPersonalInfo infoRequest = new RequestPersonalInfo();
    RequestPersonalIntroduce introduceRequest = new RequestPersonalIntroduce();
    private CourseAdapter courseAdapter;
    private IntroduceAdapter introduceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("id");
        // Views are set up before loading, so courseAdapter and introduceAdapter exist by the time
        // onResult passes them data.
        initViews();
        loadData();
        applyStatusBarColor();
    }

    private void applyStatusBarColor() {
        // Window.setStatusBarColor exists only from API 21; older devices go through the inherited
        // setStatusBarColor2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#277DDB"));
        } else {
            setStatusBarColor2(Color.parseColor("#277DDB"));
        }
    }

    private void initViews() {
        setTitleText("个人中心");
        // The course list never scrolls vertically by itself; each of its rows holds its own
        // horizontal inner list.
        listCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        courseAdapter = new CourseAdapter();
        listCourse.setAdapter(courseAdapter);

        // The introduction list also has vertical scrolling turned off in its layout manager.
        list.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        introduceAdapter = new IntroduceAdapter();
        list.setAdapter(introduceAdapter);
        root.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    private void loadData() {
        // Each listener is attached before its load() call, and both requests are given the same
        // uid.
        infoRequest.addListener(this);
        infoRequest.setUid(userId);
        infoRequest.load();
        introduceRequest.setUid(userId);
        introduceRequest.addListener(this);
        introduceRequest.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addListener calls made in loadData.
        infoRequest.removeListener(this);
        introduceRequest.removeListener(this);
    }

    @Override
    public void onResult(BaseRequest baseRequest, BaseRequest.ResultCode resultCode, String message) {
        // Dispatch checks both the request's identity and success. A failure of either request, or
        // a success from any other request, falls through to the Snackbar branch.
        if (baseRequest == infoRequest && resultCode == BaseRequest.ResultCode.Success) {
            final RequestPersonalInfo.StructBean infoReceive = infoRequest.getData();
            ImageLoader.with(this)
                    .load(infoReceive.userbaseinfo.icon)
                    .into(headerAvatar);
            headerIdentity.setText(infoReceive.userbaseinfo.user_identify);
            headerName.setText(infoReceive.userbaseinfo.username);
            // Each badge is set to VISIBLE or GONE explicitly, so a repeated result also resets
            // the badges.
            if (infoReceive.userbaseinfo.is_certify) {
                headerCertify.setVisibility(View.VISIBLE);
            } else {
                headerCertify.setVisibility(View.GONE);
            }
            if (infoReceive.userbaseinfo.is_vip) {
                headerVip.setVisibility(View.VISIBLE);
            } else {
                headerVip.setVisibility(View.GONE);
            }
            // setItems copies the elements, so later changes to the course_info list itself do not
            // reach the adapter.
            courseAdapter.setItems(infoReceive.course_info);
        } else if (introduceRequest == baseRequest && resultCode == BaseRequest.ResultCode.Success) {
            final RequestPersonalIntroduce.StructBean introduce = introduceRequest.getData();

            // The list shows for non-teachers and for certified teachers. Only is_teacher=true
            // with is_certify=false reaches the else branch.
            if (!introduce.is_teacher || introduce.is_certify) {
                introduceAdapter.setItems(introduce.info);
                list.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                emptyOwn.setVisibility(View.GONE);
            } else {
                // Uncertified teacher: the owner is offered certification, others see an empty page
                if (userId != null && userId.equals(UserSession.getInstance().getUserId())) {
                    list.setVisibility(View.GONE);
                    empty.setVisibility(View.GONE);
                    emptyOwn.setVisibility(View.VISIBLE);
                    // The listener captures introduce, so the button opens certify_h5_url from
                    // this response.
                    toAuthentication.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PersonalInfoActivity.this, Html5Activity.class);
                            intent.putExtra("url", introduce.certify_h5_url);
                            startActivity(intent);
                        }
                    });
                } else {
                    list.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    emptyOwn.setVisibility(View.GONE);
                }
            }

        } else {
            // A duration of 0 equals Snackbar.LENGTH_LONG; the text is whatever message the
            // request reported.
            Snackbar.make(listCourse, message, 0).show();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personal_infomation_test;
    }

    /**
     * Pager adapter for profile tabs. It caches each created fragment by position, so getItem
     * returns the same instance on later calls for that position.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        private HashMap<Integer, Fragment> fragments;

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new HashMap<>();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
            // Only position 0 builds a fragment, and getCount limits the pager to that position.
            if (position == 0) {
                fragment = PersonalInfoIntroduceFragment.newInstance(userId);
            }
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /**
     * One row per course group; each row carries its own horizontal CourseInfoAdapter.
     */
    public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {

        List<RequestPersonalInfo.StructBean.CourseInfoBean> items = new ArrayList<>();

        /**
         * Clears, then copies course_info into the adapter's own list. A null argument makes
         * addAll throw NullPointerException after the old items are already gone.
         */
        public void setItems(List<RequestPersonalInfo.StructBean.CourseInfoBean> course_info) {
            items.clear();
            items.addAll(course_info);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_course, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final RequestPersonalInfo.StructBean.CourseInfoBean courseInfo = items.get(position);
            holder.courseTitle.setText(courseInfo.title);
            // A new CourseInfoAdapter is made on every bind, so a recycled row never keeps the
            // cells of its previous group.
            holder.list.setAdapter(new CourseInfoAdapter(courseInfo.list));

            // The color arrives without '#', so "277DDB" becomes "#277DDB". A value parseColor
            // cannot read makes it throw IllegalArgumentException.
            holder.courseView.setBackgroundColor(Color.parseColor("#" + courseInfo.color));
            // When href_title is null the link text and click target are cleared, so a recycled
            // row does not keep those of the course it showed before.
            if (courseInfo.href_title != null) {
                holder.courseMore.setText(courseInfo.href_title);
                holder.courseMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // courseInfo is captured per bind, so the click opens the href_url of the
                        // group this row currently shows.
                        WebUrlRouter.openUrl(PersonalInfoActivity.this, courseInfo.href_url);
                    }
                });
            } else {
                holder.courseMore.setText(null);
                holder.courseMore.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.course_view)
            View courseView;
            @BindView(R.id.course_title)
            TextView courseTitle;
            @BindView(R.id.course_more)
            TextView courseMore;
            @BindView(android.R.id.empty)
            TextView empty;
            @BindView(android.R.id.list)
            InnerRecyclerView list;
            @BindView(R.id.wait)
            LoadingProgress wait;

            public ViewHolder(View itemView) {
                super(itemView);
                // list is null until ButterKnife.bind runs, so the layout manager can only be set
                // after this call.
                ButterKnife.bind(this, itemView);
                // Cells run horizontally; vertical scrolling is disabled on the inner list as
                // well.
                list.setLayoutManager(new LinearLayoutManager(PersonalInfoActivity.this, LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Adapter over the courses of one group, shown as image cells. It keeps the given list by
     * reference rather than copying it.
     */
    public class CourseInfoAdapter extends RecyclerView.Adapter<CourseInfoAdapter.ViewHolder> {

        List<RequestPersonalInfo.StructBean.CourseInfoBean.ListBean> items;

        CourseInfoAdapter(List<RequestPersonalInfo.StructBean.CourseInfoBean.ListBean> list) {
            this.items = list;
            // A null list fails here with NullPointerException from size().
            Log.d("tag", "xxx     " + list.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_course_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final RequestPersonalInfo.StructBean.CourseInfoBean.ListBean item = items.get(position);
            // is_tv_or_live selects the image field: "1" reads picture and "2" reads pic. Any
            // other value loads no image, and a null value throws NullPointerException in this
            // String switch.
            switch (item.is_tv_or_live) {
                case "1":
                    ImageLoader.with(PersonalInfoActivity.this).load(item.picture).into(holder.course);
                    break;
                case "2":
                    ImageLoader.with(PersonalInfoActivity.this).load(item.pic).into(holder.course);
                    break;
            }
            // The click listener captures item, so it acts on the course bound at this position.
            holder.course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // The same code picks the target: "1" opens course details by tvid, and "2"
                    // goes to a live room.
                    switch (item.is_tv_or_live) {
                        case "1":
                            intent = new Intent(PersonalInfoActivity.this, CourseDetailsActivity.class);
                            intent.putExtra("id", item.tvid);
                            startActivity(intent);
                            break;
                        case "2":
                            // When the session's Tencent id equals the room's, live settings open
                            // instead of the room. TextUtils.equals also counts two nulls as
                            // equal.
                            if (TextUtils.equals(UserSession.getInstance().getTencentTid(), item.tencent_tid)) {
                                intent = new Intent(PersonalInfoActivity.this, LiveSettingActivity.class);
                                startActivity(intent);
                            } else {
                                // Viewer path: the session is marked non-host with id status 0,
                                // and the room config is filled before LiveActivity starts.
                                if (!LoginUtil.isNotLoggedIn()) {
                                    intent = new Intent(PersonalInfoActivity.this, LiveActivity.class);
                                    intent.putExtra("id_status", 0);
                                    UserSession.getInstance().setIdStatus(0);
                                    UserSession.getInstance().setHost(false);
                                    LiveRoomConfig.setTencentTid(item.tencent_tid);
                                    // roomid and crid are strings. Integer.valueOf throws
                                    // NumberFormatException if either is not a decimal integer,
                                    // before startActivity runs.
                                    LiveRoomConfig.setRoomId(Integer.valueOf(item.roomid));
                                    LiveRoomConfig.setCrid(Integer.valueOf(item.crid));
                                    startActivity(intent);
                                } else {
                                    // Users who are not logged in go to LoginActivity with
                                    // frommain set and FLAG_ACTIVITY_NEW_TASK.
                                    intent = new Intent(PersonalInfoActivity.this, LoginActivity.class);
                                    intent.putExtra("frommain", true);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.course_iv)
            RoundedImageView course;

            public ViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Rows of the introduction list. Each InfoBean's type string picks one of five view types, and
     * chat and award rows share one layout but differ in their nested adapter.
     */
    public class IntroduceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_TEXT = 0;
        private static final int TYPE_SIGN = 1;
        private static final int TYPE_TEXT_AREA = 2;
        private static final int TYPE_CHAT = 3;
        private static final int TYPE_AWARD = 4;
        private List<RequestPersonalIntroduce.StructBean.InfoBean> infos = new ArrayList<>();

        /**
         * Same clear-and-copy as CourseAdapter.setItems, including the NullPointerException on a
         * null list.
         */
        public void setItems(List<RequestPersonalIntroduce.StructBean.InfoBean> info) {
            infos.clear();
            infos.addAll(info);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType only returns 0 to 4, and all five are covered here, so the trailing
            // null return is not reached.
            switch (viewType) {
                case TYPE_TEXT:
                    return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_introduce_text, parent, false));
                case TYPE_SIGN:
                    return new SignViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_introduce_sign, parent, false));
                case TYPE_TEXT_AREA:
                    return new TextAreaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_introduce_text_area, parent, false));
                case TYPE_CHAT:
                case TYPE_AWARD:
                    return new ChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_introduce_chat, parent, false));

            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RequestPersonalIntroduce.StructBean.InfoBean infoBean = infos.get(position);
            // Each cast relies on onCreateViewHolder having built the holder class for the same
            // view type. TYPE_CHAT and TYPE_AWARD differ only in passing ChatAdapter.TYPE_CHAT1 or
            // TYPE_CHAT2.
            if (getItemViewType(position) == TYPE_TEXT) {
                ((TextViewHolder) holder).title.setText(infoBean.title);
                ((TextViewHolder) holder).desc.setText(infoBean.desc);
            } else if (getItemViewType(position) == TYPE_TEXT_AREA) {
                ((TextAreaViewHolder) holder).title.setText(infoBean.title);
                ((TextAreaViewHolder) holder).desc.setText(infoBean.desc);
            } else if (getItemViewType(position) == TYPE_SIGN) {
                final SignViewHolder signHolder = ((SignViewHolder) holder);
                signHolder.title.setText(infoBean.title);
                // Tag texts are collected in desc_list order, so getView's position also indexes
                // desc_list to find each tag's color.
                String[] datas = new String[infoBean.desc_list.size()];
                for (int i = 0; i < infoBean.desc_list.size(); i++) {
                    datas[i] = infoBean.desc_list.get(i).title;
                }
                signHolder.signGrid.setAdapter(new TagAdapter<String>(datas) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Each tag gets a rounded background filled with its own color ('#'
                        // prefixed), with gap_normal padding left and right and gap_small padding
                        // top and bottom.
                        MaskTextView maskTextView = (MaskTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_introduce_sign_item, signHolder.signGrid, false);
                        new ViewBackgroundHelper.ViewBackgroundBuilder()
                                .setRadius(getResources().getDimensionPixelSize(R.dimen.gap_tiny))
                                .setFillColor(ColorStateList.valueOf(Color.parseColor("#" + infoBean.desc_list.get(position).color)))
                                .setPaddings(getResources().getDimensionPixelOffset(R.dimen.gap_normal), getResources().getDimensionPixelOffset(R.dimen.gap_small), getResources().getDimensionPixelOffset(R.dimen.gap_normal), getResources().getDimensionPixelOffset(R.dimen.gap_small))
                                .applyTo(maskTextView);
                        maskTextView.setText(s);
                        return maskTextView;
                    }
                });
            } else if (getItemViewType(position) == TYPE_CHAT) {
                ((ChatViewHolder) holder).title.setText(infoBean.title);
                ((ChatViewHolder) holder).chatRv.setAdapter(new ChatAdapter(infoBean.desc_list, ChatAdapter.TYPE_CHAT1));
            } else if (getItemViewType(position) == TYPE_AWARD) {
                ((ChatViewHolder) holder).title.setText(infoBean.title);
                ((ChatViewHolder) holder).chatRv.setAdapter(new ChatAdapter(infoBean.desc_list, ChatAdapter.TYPE_CHAT2));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Maps the type string to a view type. An unknown string falls back to super, which
            // returns 0, equal to TYPE_TEXT, so a type such as "OTHER" renders as a text row. A
            // null type throws NullPointerException.
            switch (infos.get(position).type) {
                case "TEXT":
                    return TYPE_TEXT;
                case "LABEL":
                    return TYPE_SIGN;
                case "LVLI":
                    return TYPE_CHAT;
                case "HUOJIANG":
                    return TYPE_AWARD;
                case "TEXTAREA":
                    return TYPE_TEXT_AREA;
            }
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return infos.size();
        }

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

        class SignViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.sign_grid)
            TagFlowLayout signGrid;

            SignViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Keeps the tag grid from taking focus.
                signGrid.setFocusable(false);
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

        class ChatViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.chat_rv)
            RecyclerView chatRv;

            ChatViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The nested timeline list is vertical, with its own scrolling turned off.
                chatRv.setLayoutManager(new LinearLayoutManager(PersonalInfoActivity.this) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Nested list for timeline-like sections; every row in one instance uses the type given to the
     * constructor.
     */
    public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_CHAT1 = 0;
        private static final int TYPE_CHAT2 = 1;
        /**
         * Fixed row type for this adapter, TYPE_CHAT1 or TYPE_CHAT2, passed in by
         * IntroduceAdapter.
         */
        int viewType;

        List<RequestPersonalIntroduce.StructBean.InfoBean.DescListBean> descList;

        ChatAdapter(List<RequestPersonalIntroduce.StructBean.InfoBean.DescListBean> descList, int type) {
            // Keeps desc_list by reference; getItemCount reads its size, so a null list fails
            // there.
            this.descList = descList;
            this.viewType = type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_CHAT1:
                    return new Chat1ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_introduce_chat_item, parent, false));
                case TYPE_CHAT2:
                    return new Chat2ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_introduce_chat2_item, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RequestPersonalIntroduce.StructBean.InfoBean.DescListBean descListBean = descList.get(position);
            // TYPE_CHAT1 rows show startime, endtime and desc; TYPE_CHAT2 rows show time and desc.
            if (getItemViewType(position) == TYPE_CHAT1) {
                ((Chat1ViewHolder) holder).startTime.setText(descListBean.startime);
                ((Chat1ViewHolder) holder).endTime.setText(descListBean.endtime);
                ((Chat1ViewHolder) holder).detail.setText(descListBean.desc);
            } else if (getItemViewType(position) == TYPE_CHAT2) {
                ((Chat2ViewHolder) holder).time.setText(descListBean.time);
                ((Chat2ViewHolder) holder).detail.setText(descListBean.desc);
            }
        }

        @Override
        public int getItemCount() {
            return descList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the constructor's type for every position; any other value falls back to 0,
            // which is TYPE_CHAT1.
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
}

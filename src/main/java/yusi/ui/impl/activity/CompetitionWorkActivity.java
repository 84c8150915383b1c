/*
 * Shows a paged list of contest works for one group, switching between entered works and winning
 * works, and lets the user vote, score, share and open a player's profile. The list model built in
 * createListModel issues the shared workList request, feeds its dataList to WorkAdapter, and after
 * each successful load rebuilds the sort tabs from the response. The header buttons and the sort
 * tabs reset workList, change its type or parameter and reload the list. Vote and score requests
 * report back to the activity's onResult, which uses clickedPosition to patch the affected row in
 * place and redraw it.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestCompWorkList;
import yusi.network.impl.RequestGiveScore;
import yusi.network.impl.RequestVote;
import yusi.ui.base.BaseListActivity;
import media.util.ImageLoader;
import media.util.ShareManager;

/**
 * Implements ResultListener so that the vote and score requests, which the row listeners register
 * with this activity, return to its onResult and not the list model's.
 */
public class CompetitionWorkActivity extends BaseListActivity implements BaseRequest.ResultListener{
    @BindView(R.id.sort_tab)
    TabLayout tabLayout;
    @BindView(R.id.comp_work_r)
    RelativeLayout comp_r;
    @BindView(R.id.win_work_r)
    RelativeLayout win_r;
    @BindView(R.id.cansai_work)
    TextView comp_text;
    @BindView(R.id.jiang_work)
    TextView win_text;
    @BindView(R.id.work_sort_img)
    ImageView work_sort_img;

    /**
     * Which list is shown: 1 for entered works, 2 for winning works; passed to workList.setType
     * and checked by clickCheck.
     */
    int listType = 1;
    /**
     * True while the sort tab bar is slid down and visible; it only becomes true while listType is
     * 1.
     */
    boolean sortExpanded = false;
    /**
     * Index of the sort tab whose filter is applied; the list model's onResult reselects this tab
     * after rebuilding, and onTabSelected ignores a selection equal to it.
     */
    int selectedSortIndex = 0;
    /**
     * Score dialog kept in a field so the OK button's listener can cancel it after sending the
     * score.
     */
    AlertDialog dialog;
    /**
     * Adapter position of the row whose vote or score was last sent; onResult reads it to find the
     * item to update, and both requests share it.
     */
    int clickedPosition = 0;
    /**
     * Group id from the gid extra; createRequest sends it as the list parameter and the upload
     * menu item passes it on.
     */
    String groupId = null;

    /**
     * One request object lives as long as the activity; reset, setType and setParam change it in
     * place before each reload, and its dataList backs the adapter.
     */
    RequestCompWorkList workList = new RequestCompWorkList();
    RequestGiveScore scoreRequest = new RequestGiveScore();
    RequestVote voteRequest = new RequestVote();

    /**
     * View types returned by the adapter; the value 10 is used on its own for the loading footer
     * row.
     */
    static final int COMPETITION_TYPE = 101;
    static final int WIN_TYPE = 102;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_competition_work;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // groupId is read before super.onCreate, because createRequest reads it whenever the list
        // model asks for a request.
        groupId = intent.getStringExtra("gid");
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        initViews();
    }

    /**
     * Puts the screen in its starting state: entered works highlighted, the sort arrow in its
     * normal image, and the sort tab bar slid up by its own height and hidden.
     */
    private void initViews(){
        // Selected tabs and the active header text share one highlight color; the inactive header
        // text uses the darker color.
        tabLayout.setTabTextColors(Color.parseColor("#999999"), Color.parseColor("#01b6fb"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#01b6fb"));

        comp_text.setTextColor(Color.parseColor("#01b6fb"));
        win_text.setTextColor(Color.parseColor("#222222"));

        work_sort_img.setImageResource(R.drawable.work_sort_nor);

        sortExpanded = false;
        listType = 1;
        // Collapsing the bar always pairs moving it up by its measured height with making it
        // invisible; expanding in clickCheck undoes both.
        ViewCompat.animate(tabLayout).translationY(-tabLayout.getMeasuredHeight()).start();
        tabLayout.setVisibility(View.INVISIBLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs rebuilt in the list model's onResult are added with the tab at
                // selectedSortIndex selected, which fires this callback; the comparison keeps that
                // from starting another reload.
                if (tab.getPosition() != selectedSortIndex) {
                    workList.reset();
                    // The chosen tab's typeid from the last response becomes the request
                    // parameter, so the tabs shown must still match that response's sort list.
                    workList.setTypeId(workList.getData().sort.get(tab.getPosition()).typeid);
                    listModel.refresh();

                    // Saved so that when results arrive the rebuilt tab at this index is the one
                    // selected.
                    selectedSortIndex = tab.getPosition();

                    // A sort choice also collapses the bar, the same steps as the third branch of
                    // clickCheck.
                    sortExpanded = false;
                    ViewCompat.animate(tabLayout).translationY(-tabLayout.getMeasuredHeight()).start();
                    work_sort_img.setImageResource(R.drawable.work_sort_nor);
                    tabLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
    /**
     * The header buttons form a small state machine. Example starting on entered works with the
     * bar collapsed: tapping entered works expands the bar, tapping it again collapses it, tapping
     * winning works switches to type 2, hides the bar and reloads, and tapping entered works from
     * there switches back and reloads without expanding.
     */
    @OnClick({R.id.win_work_r, R.id.comp_work_r})
    public void clickCheck(View view){
        switch (view.getId()){
            case R.id.comp_work_r: //竞赛作品
                // sortExpanded was already cleared when winning works was chosen, so the bar stays
                // hidden after switching back here.
                if(listType != 1){
                    listType = 1;
                    workList.reset();
                    // setType is applied before reload so the first page loaded belongs to the new
                    // list.
                    workList.setListType(listType);
                    listModel.refresh();

                    comp_text.setTextColor(Color.parseColor("#01b6fb"));
                    win_text.setTextColor(Color.parseColor("#222222"));
                    work_sort_img.setImageResource(R.drawable.work_sort_nor);
                }else if(!sortExpanded && listType == 1){
                    sortExpanded = true;
                    tabLayout.setVisibility(View.VISIBLE);
                    work_sort_img.setImageResource(R.drawable.work_sort);
                    ViewCompat.animate(tabLayout).translationY(0f).start();
                }else if(listType == 1 && sortExpanded){
                    sortExpanded = false;
                    ViewCompat.animate(tabLayout).translationY(-tabLayout.getMeasuredHeight()).start();
                    work_sort_img.setImageResource(R.drawable.work_sort_nor);
                    tabLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.win_work_r: //获奖作品
                // Tapping winning works while it is already shown does nothing, and the sort bar
                // is never offered for this list.
                if(listType != 2) {
                    listType = 2;
                    sortExpanded = false;
                    workList.reset();
                    workList.setListType(listType);
                    listModel.refresh();

                    tabLayout.setVisibility(View.INVISIBLE);
                    comp_text.setTextColor(Color.parseColor("#222222"));
                    win_text.setTextColor(Color.parseColor("#01b6fb"));
                    work_sort_img.setImageResource(R.drawable.work_sort_nor);
                }
                break;
        }
    }


    /**
     * Builds the list model whose overrides tie workList, WorkAdapter and the sort tabs together.
     */
    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {

            @Override
            public ApiRequest createRequest() {
                // Applies the current listType and groupId each time before handing back the
                // shared workList.
                workList.setListType(listType);
                workList.onError(groupId);
                return workList;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new WorkAdapter();
            }

            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String msg) {
                super.onResult(request, resultCode, msg);
                if(request == workList && resultCode == BaseRequest.ResultCode.Success){
                    if(workList.getData().sort != null){
                        tabLayout.removeAllTabs();
                        // Example: three sort entries with selectedSortIndex 1 give three tabs
                        // with the second one selected.
                        for(int idx = 0; idx < workList.getData().sort.size(); idx++){
                            if(idx == selectedSortIndex) {
                                tabLayout.addTab(tabLayout.newTab().setText(workList.getData().sort.get(idx).title),true);
                            }else{
                                tabLayout.addTab(tabLayout.newTab().setText(workList.getData().sort.get(idx).title),false);
                            }
                        }
                    }
                }
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                // Gives every row the space_10dp dimension as bottom spacing and no other offsets.
                return new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        outRect.set(0,0,0,CompetitionWorkActivity.this.getResources().getDimensionPixelOffset(R.dimen.space_10dp));
                    }
                };
            }

            @Override
            public void onRefresh() {
                super.onRefresh();
                // JCVideoPlayer.releaseAllVideos() is called here, on each bind of a work row, and in onPause.
                JCVideoPlayer.releaseAllVideos();
            }

            // Adapter over workList.dataList plus an optional loading footer; rows are told apart
            // by view type, and each holder reads its item at click time through
            // getAdapterPosition.
            class WorkAdapter extends NetworkAdapter<RecyclerView.ViewHolder> {
                public WorkAdapter(){
                    // Stable ids are turned on in the constructor, before the adapter is attached
                    // to the list.
                    setHasStableIds(true);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Inflates per view type: item_competition for entries, item_win_work for
                    // winners, item_loading for the footer. The footer reuses
                    // CompetitionViewHolder, whose constructor binds nothing for type 10.
                    if(viewType == COMPETITION_TYPE){
                        return new CompetitionViewHolder(LayoutInflater.from(CompetitionWorkActivity.this)
                                .inflate(R.layout.item_competition,parent,false),viewType);
                    }else if(viewType == WIN_TYPE){
                        return new WinWorkViewHolder(LayoutInflater.from(CompetitionWorkActivity.this)
                                .inflate(R.layout.item_win_work,parent,false),viewType);
                    }else if(viewType == 10){
                        return new CompetitionViewHolder(LayoutInflater.from(CompetitionWorkActivity.this)
                                .inflate(R.layout.item_loading,parent,false),viewType);
                    }

                    return null;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // Only the two work types are bound; footer rows get no binding at all.
                    if(getItemViewType(position) == WIN_TYPE) {

                        JCVideoPlayer.releaseAllVideos();
                        final WinWorkViewHolder winHolder = (WinWorkViewHolder) holder;
                        // Winner rows read the item's own flat fields, unlike entry rows, which go
                        // through nested beans.
                        final RequestCompWorkList.StructBean.ItemBean item = ((RequestCompWorkList.StructBean.ItemBean) workList.items.get(position));
                        winHolder.videoPlayer.a();
                        winHolder.videoPlayer.setIsCount(false);
                        winHolder.videoPlayer.setUp(item.video_url, 1, "");
                        ImageLoader.with(CompetitionWorkActivity.this).load(item.video_pic).into(winHolder.videoPlayer.ah);
                        winHolder.videoPlayer.setIsPlayed(true);
                        winHolder.videoPlayer.setIsCount(false);
                        winHolder.videoPlayer.setIsZanShow(false);

                        ImageLoader.with(CompetitionWorkActivity.this).load(item.userpic).into(winHolder.avatarView);
                        winHolder.nameView.setText(item.name);
                        // String.valueOf makes setText receive text whatever the type of num.
                        winHolder.ticketNumView.setText(String.valueOf(item.num));
                        winHolder.scoreText.setText(item.score_info);
                        winHolder.raterText.setText(item.score_detail);
                        // Score text and rater details show only when israter is true; GONE also
                        // removes the space they take.
                        winHolder.scoreText.setVisibility(item.israter ? View.VISIBLE : View.GONE);
                        winHolder.raterText.setVisibility(item.israter ? View.VISIBLE : View.GONE);

                        RequestCompWorkList.StructBean.LevelBean level = item.level;
                        winHolder.winImgView.setText(level.info);
                        // level.type 1 gives the red badge background, any other value the blue
                        // one.
                        winHolder.winImgView.setBackgroundResource(level.type == 1 ? R.drawable.red_win_bg : R.drawable.blue_win_bg );
                        winHolder.voteNumSortView.setText(item.popular);
                        // The callback given to setPlayError shows warning_msg as a toast only
                        // when is_uploaded_before is 2.
                        winHolder.videoPlayer.setPlayError(new JCVideoPlayerSimple.b_2() {
                            @Override
                            public void a() {
                                if (item.is_uploaded_before == 2)
                                    Toast.makeText(CompetitionWorkActivity.this, item.warning_msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else if(getItemViewType(position) == COMPETITION_TYPE) {

                        JCVideoPlayer.releaseAllVideos();

                        final CompetitionViewHolder competitionHolder = (CompetitionViewHolder) holder;
                        RequestCompWorkList.StructBean.ItemBean itemBean = ((RequestCompWorkList.StructBean.ItemBean) workList.items.get(position));
                        // Entry rows take their data from the source, player, votes and score
                        // beans; the layout needs all four.
                        final RequestCompWorkList.StructBean.SourceBean source = itemBean.source;
                        RequestCompWorkList.StructBean.PlayBean player = itemBean.player;
                        RequestCompWorkList.StructBean.VoteBean votes = itemBean.votes;
                        RequestCompWorkList.StructBean.ScoreBean score = itemBean.score;

                        competitionHolder.videoPlayer.a();
                        competitionHolder.videoPlayer.setIsCount(false);
                        competitionHolder.videoPlayer.setUp(source.url, 1, "");
                        ImageLoader.with(CompetitionWorkActivity.this).load(source.picture).into(competitionHolder.videoPlayer.ah);
                        competitionHolder.videoPlayer.setIsPlayed(true);
                        competitionHolder.videoPlayer.setIsCount(false);
                        competitionHolder.videoPlayer.setIsZanShow(false);
                        ImageLoader.with(CompetitionWorkActivity.this).load(player.photo).into(competitionHolder.avatarView);
                        competitionHolder.nameView.setText(player.name);
                        competitionHolder.ticketNumView.setText(String.valueOf(votes.num));
                        competitionHolder.scoreText.setText(score.result);
                        competitionHolder.raterText.setText(score.detail);
                        // is_show_rater controls the two score texts and, below, the score button
                        // together.
                        competitionHolder.scoreText.setVisibility(score.is_show_rater ? View.VISIBLE : View.GONE );
                        competitionHolder.raterText.setVisibility(score.is_show_rater ? View.VISIBLE : View.GONE);


                        // votes.is_abled drives the vote controls: 1 shows an enabled button with
                        // the not-voted images, 2 shows the voted images with the button disabled,
                        // 3 hides button and state icon but keeps their space. Any other value
                        // shows a disabled button with the not-voted images.
                        competitionHolder.voteButton.setImageResource(votes.is_abled == 2 ? R.drawable.ic_voteed : R.drawable.ic_vote);
                        competitionHolder.voteButton.setEnabled(votes.is_abled == 1 ? true : false);
                        competitionHolder.voteButton.setVisibility(votes.is_abled == 3 ? View.INVISIBLE : View.VISIBLE);
                        competitionHolder.voteStateIcon.setVisibility(votes.is_abled == 3 ? View.INVISIBLE : View.VISIBLE);

                        competitionHolder.voteStateIcon.setImageResource(votes.is_abled == 2 ? R.drawable.text_voteed : R.drawable.text_vote);
                        // The ticket icon uses vote_num only for state 2 and voteed_num for every
                        // other state.
                        competitionHolder.ticketIcon.setImageResource(votes.is_abled == 2 ? R.drawable.vote_num : R.drawable.voteed_num);

                        competitionHolder.scoreButton.setVisibility(score.is_show_rater ? View.VISIBLE : View.GONE);
                        competitionHolder.positionView.setText(votes.position);

                        competitionHolder.videoPlayer.setPlayError(new JCVideoPlayerSimple.b_2() {
                            @Override
                            public void a() {
                                if (source.is_uploaded_before == 2)
                                    Toast.makeText(CompetitionWorkActivity.this, source.warning_msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                @Override
                public int getItemCount() {
                    // One extra row is counted for the loading footer while more pages remain.
                    // Example: 20 loaded items with isEnd false give 21 rows; with isEnd true, or
                    // with no items, the count equals the item count.
                    int count = workList.getItemCount();
                    return count + ((workList.isLoadFinished() || count == 0) ? 0 : 1);
                }

                @Override
                public int getItemViewType(int position) {
                    // Mirrors getItemCount, so the last row is the footer exactly when it was
                    // counted. Example: with 20 items and more to load, position 20 returns 10.
                    if (workList.getItemCount() != 0 && !workList.isLoadFinished() && position == getItemCount() - 1) {
                        return 10;
                    }
                    // A work item without a player bean is treated as a winning work; every other
                    // item is an entry.
                    if(((RequestCompWorkList.StructBean.ItemBean) workList.items.get(position)).player == null){
                        return WIN_TYPE;
                    }
                    return COMPETITION_TYPE;
                }

                class WinWorkViewHolder extends RecyclerView.ViewHolder {
                    JCVideoPlayerSimple videoPlayer;
                    TextView nameView;
                    TextView ticketNumView;
                    ImageView avatarView;
                    RelativeLayout mineButton;
                    RelativeLayout shareButton;
                    RelativeLayout ticketButton;
                    TextView scoreText,raterText;
                    TextView winImgView,voteNumSortView;

                    /**
                     * Views and listeners are set up only for WIN_TYPE; for any other type every
                     * field stays null.
                     */
                    public WinWorkViewHolder(View itemView, int viewType) {
                        super(itemView);
                        if(viewType == WIN_TYPE) {
                            videoPlayer = itemView.findViewById(R.id.video);
                            nameView = itemView.findViewById(R.id.name);
                            ticketNumView = itemView.findViewById(R.id.ticket_num);
                            avatarView = itemView.findViewById(R.id.iv_head);
                            mineButton = itemView.findViewById(R.id.btn_mine);
                            shareButton = itemView.findViewById(R.id.btn_share);
                            ticketButton = itemView.findViewById(R.id.btn_ticket);

                            scoreText = itemView.findViewById(R.id.text1);
                            raterText = itemView.findViewById(R.id.text2);

                            winImgView = itemView.findViewById(R.id.win_img);
                            voteNumSortView = itemView.findViewById(R.id.vote_num_sort);


                            shareButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // getAdapterPosition gives the row's position at tap time, so
                                    // the item read is the one shown there even after the list has
                                    // changed.
                                    int index = getAdapterPosition();
                                    RequestCompWorkList.StructBean.ItemBean player = ((RequestCompWorkList.StructBean.ItemBean) workList.items.get(index));
                                    ShareManager share = new ShareManager();
                                    // Winner rows share using the item's own title, content, cover
                                    // and video fields.
                                    share.shareVideo(CompetitionWorkActivity.this,player.title, player.content, player.video_pic, player.video_url);
                                    share.showDefaultDialog();
                                }
                            });

                            mineButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int index = getAdapterPosition();
                                    RequestCompWorkList.StructBean.ItemBean player = ((RequestCompWorkList.StructBean.ItemBean) workList.items.get(index));
                                    Intent intent = new Intent(CompetitionWorkActivity.this, PersonalInfoActivity.class);
                                    // The profile screen receives the item's uid as its id extra.
                                    intent.putExtra("id", player.uid);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }

                class CompetitionViewHolder extends RecyclerView.ViewHolder {
                    JCVideoPlayerSimple videoPlayer;
                    TextView nameView;
                    TextView ticketNumView;
                    ImageView avatarView;
                    RelativeLayout mineButton;
                    RelativeLayout shareButton;
                    RelativeLayout ticketButton;
                    TextView scoreText,raterText;

                    TextView positionView;
                    ImageView voteButton;
                    ImageView ticketIcon;
                    Button scoreButton;
                    ImageView voteStateIcon;

                    /**
                     * For any view type other than COMPETITION_TYPE, including the footer's 10, no
                     * view is looked up and no listener is set.
                     */
                    public CompetitionViewHolder(View itemView,int viewType) {
                        super(itemView);
                        if(viewType == COMPETITION_TYPE) {
                            videoPlayer = itemView.findViewById(R.id.video);
                            nameView = itemView.findViewById(R.id.name);
                            ticketNumView = itemView.findViewById(R.id.ticket_num);
                            avatarView = itemView.findViewById(R.id.iv_head);
                            mineButton = itemView.findViewById(R.id.btn_mine);
                            shareButton = itemView.findViewById(R.id.btn_share);
                            ticketButton = itemView.findViewById(R.id.btn_ticket);

                            scoreText = itemView.findViewById(R.id.text1);
                            raterText = itemView.findViewById(R.id.text2);

                            positionView = itemView.findViewById(R.id.vote_num_sort);
                            voteButton = itemView.findViewById(R.id.btn_vote);
                            ticketIcon = itemView.findViewById(R.id.ticket);
                            scoreButton = itemView.findViewById(R.id.btn_dafen);
                            voteStateIcon = itemView.findViewById(R.id.vote_state);

                            scoreButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each tap builds a fresh dialog from dialog_give_score and
                                    // stores it in the dialog field, replacing the previous one.
                                    View inflate = LayoutInflater.from(CompetitionWorkActivity.this).inflate(R.layout.dialog_give_score, null);
                                    TextView ok = inflate.findViewById(R.id.btn_ok);
                                    final EditText scoreEdit = inflate.findViewById(R.id.score);
                                    scoreEdit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            // Input above 100 is replaced with 100 and the cursor
                                            // moved to the end. Example: typing 150 becomes 100;
                                            // the setText fires this callback again, but 100
                                            // passes the check, so it stops there.
                                            if (s.toString() != null && s.toString().trim().length() > 0) {
                                                if (Integer.parseInt(s.toString().trim()) > 100) {
                                                    scoreEdit.setText("100");
                                                    scoreEdit.setSelection(scoreEdit.getText().toString().length());
                                                }
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {

                                        }
                                    });
                                  dialog = new AlertDialog.Builder(CompetitionWorkActivity.this,R.style.processDialog).create();
                                    dialog.setView(inflate);
                                    dialog.show();
                                    ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The position is taken when OK is pressed and kept in
                                            // clickedPosition, which onResult uses to write the
                                            // returned score into this row.
                                            int index = getAdapterPosition();
                                            clickedPosition = index;
                                            RequestCompWorkList.StructBean.WorkBean work = ((RequestCompWorkList.StructBean.ItemBean) workList.items.get(index)).work;
                                            // The score is sent as the field's text for the work's
                                            // wid, with the activity as listener.
                                            scoreRequest.setWidAndScore(work.wid,scoreEdit.getText().toString());
                                            scoreRequest.addListener(CompetitionWorkActivity.this);
                                            scoreRequest.load();
                                            // The dialog closes right after the request starts;
                                            // the outcome arrives later in onResult.
                                            dialog.cancel();
                                        }
                                    });
                                }
                            });

                            voteButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int index = getAdapterPosition();
                                    RequestCompWorkList.StructBean.ItemBean itemBean = ((RequestCompWorkList.StructBean.ItemBean) workList.items.get(index));
                                    RequestCompWorkList.StructBean.VoteBean votes = itemBean.votes;
                                    RequestCompWorkList.StructBean.WorkBean work = itemBean.work;
                                    // Only state 1 sends a vote; binding also disables the button
                                    // for every other state.
                                    if (votes.is_abled == 1) {
                                        clickedPosition = index;
                                        voteRequest.setWid(work.wid);
                                        voteRequest.addListener(CompetitionWorkActivity.this);
                                        voteRequest.load();
                                    }
                                }
                            });

                            shareButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int index = getAdapterPosition();
                                    // Entry rows share from the item's share bean, not from its
                                    // video fields.
                                    RequestCompWorkList.StructBean.ShareBean share = ((RequestCompWorkList.StructBean.ItemBean) workList.items.get(index)).share;
                                    ShareManager shareManager = new ShareManager();
                                    shareManager.shareVideo(CompetitionWorkActivity.this, share.title, share.content, share.pictrue, share.url);
                                    shareManager.showDefaultDialog();
                                }
                            });

                            mineButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int index = getAdapterPosition();
                                    // Entry rows take the profile uid from the player bean.
                                    RequestCompWorkList.StructBean.PlayBean player = ((RequestCompWorkList.StructBean.ItemBean) workList.items.get(index)).player;
                                    Intent intent = new Intent(CompetitionWorkActivity.this, PersonalInfoActivity.class);
                                    intent.putExtra("id", player.uid);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }
        };
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_competition, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The upload item opens UploadContestActivity for the same group by passing gid on; every
        // item still goes to the base handler.
        if(item.getItemId() == R.id.upload){
            Intent intent = new Intent(CompetitionWorkActivity.this,UploadContestActivity.class);
            intent.putExtra("gid",groupId);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        if(request == scoreRequest) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            if (code == BaseRequest.ResultCode.Success) {
                // On success the row at clickedPosition takes the returned score detail and
                // result.
                RequestCompWorkList.StructBean.ScoreBean score = ((RequestCompWorkList.StructBean.ItemBean) workList.items.get(clickedPosition)).score;
                score.detail = scoreRequest.getData().score.detail;
                score.result = scoreRequest.getData().score.result;
                // notifyItemChanged rebinds only this row, so the new texts show without reloading
                // the list.
                listModel.getRecyclerView().getAdapter().notifyItemChanged(clickedPosition);
            }
        }else if(request == voteRequest){
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            if(code == BaseRequest.ResultCode.Success){
                RequestCompWorkList.StructBean.VoteBean votes = ((RequestCompWorkList.StructBean.ItemBean) workList.items.get(clickedPosition)).votes;
                // State 2 makes the rebind show the voted images and disable the button.
                votes.is_abled = 2;
                //票数加一
                if(votes.num != null){
                    // The vote count is kept as a string, so it is parsed, incremented and written
                    // back: 41 becomes 42. A null count is left unchanged.
                    votes.num = String.valueOf(Integer.parseInt(votes.num) + 1);
                }
                listModel.getRecyclerView().getAdapter().notifyItemChanged(clickedPosition);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // JCVideoPlayer.releaseAllVideos() is called when the screen pauses, as on each refresh and each work row bind.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

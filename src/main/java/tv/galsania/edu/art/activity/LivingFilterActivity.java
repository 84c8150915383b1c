package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.FilterDialog;
import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RefreshableStruct;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructLivingList;
import tv.galsania.edu.art.struct.impl.StructLivingSearch;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.MaskStyle;
import tv.galsania.edu.art.widget.LoadingProgress;
import yusi.ui.widget.MaskTextView;

/**
 * Lists live courses filtered by a category tab and a child filter. The category list
 * (livingSearch) must load before the course list (livingList) can be set up and requested.
 */
public class LivingFilterActivity extends BaseStructActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    StructLivingList livingList = new StructLivingList();
    StructLivingSearch livingSearch = new StructLivingSearch();
    SwipeRefreshLayout refreshLayout;
    TextView errorText;
    LoadingProgress loadingView;
    TabLayout tabLayout;
    int selectedCategory = 0;
    int selectedChild = 0;
    private int categoryPosition = -1;
    private int childCategoryPosition = -1;
    TextView filterText;
    View filterLayout;
    private FilterDialog filterDialog;
    StructBase2.OnResultListener resultListener = new LivingFilterResultListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 means no preset; a preset applies only when both positions are given and in range.
        categoryPosition = getIntent().getIntExtra("categoryposition", -1);
        childCategoryPosition = getIntent().getIntExtra("childcategoryposition", -1);
        setToolbarTitle(R.string.living_course);
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_living_filter);
        initViews();
    }

    private void initViews() {
        errorText = (TextView) findViewById(R.id.error);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        filterText = (TextView) findViewById(R.id.filtrate_tv);
        filterLayout = findViewById(R.id.filter_layout);
        loadingView = (LoadingProgress) findViewById(R.id.wait);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue);
        filterText.setOnClickListener(this);
        livingSearch.addOnResultListener(resultListener);
        livingSearch.request();
        loadingView.show();
    }


    /**
     * The course list is exposed only after the category list has loaded; until then this returns
     * null and refresh does nothing but stop the spinner.
     */
    @Override
    StructBase getStruct() {
        if (livingSearch != null && livingSearch.isNew()) {
            return livingList;
        } else {
            return null;
        }
    }

    public void refreshList() {
        resetStruct();
        currentStruct.request();
        loadingView.show();
    }

    /**
     * Called once the category list has loaded. Builds one tab per category, selecting the preset
     * one (with no preset the first, whose courses are listed), then sets the list filter and
     * starts the first load.
     */
    final void setupTabs() {
        for (int i = 0; i < livingSearch.mBean.datas.size(); i++) {
            if (categoryPosition == i || categoryPosition == -1 && i == 0) {
                tabLayout.addTab(tabLayout.newTab().setText(livingSearch.mBean.datas.get(i).name),
                        true);
            } else {
                tabLayout.addTab(tabLayout.newTab().setText(livingSearch.mBean.datas.get(i).name),
                        false);
            }
        }
        // The listener is attached after the tabs are added, so adding the preset tab as selected
        // does not fire it.
        tabLayout.setOnTabSelectedListener(new FilterTabSelectedListener(this));
        // With a preset, the filter is the category's type and the child's value. An out-of-range
        // position leaves that part at 0, and the label keeps its default. For example, category 2
        // with type 5 and child 1 with value 30 gives setInfo("5", "30").
        if (categoryPosition != -1 && childCategoryPosition != -1) {
            int group = 0;
            int child = 0;
            if (livingSearch.mBean.datas.size() > categoryPosition) {
                group = livingSearch.mBean.datas.get(categoryPosition).type;
                if (livingSearch.mBean.datas.get(categoryPosition).list.size() > childCategoryPosition) {
                    child = livingSearch.mBean.datas.get(categoryPosition).list.get(childCategoryPosition).value;
                    filterText.setTextColor(Color.parseColor("#FABD73"));
                    filterText.setText(livingSearch.mBean.datas.get(categoryPosition).list.get(childCategoryPosition).name);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_orange);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    filterText.setCompoundDrawables(null, null, drawable, null);
                }
            }
            // The selected indices store positions, not type or value, because onClick and the
            // dialog index by position.
            livingList.setInfo(group + "", child + "");
            selectedCategory = categoryPosition;
            selectedChild = childCategoryPosition;
        } else {
            // With no preset, the filter is the first category and its first child value, or 0 if
            // that category has no children. This expects at least one category.
            int value = 0;
            if (livingSearch.mBean.datas.get(0).list.size() != 0) {
                value = livingSearch.mBean.datas.get(0).list.get(0).value;
            }
            if (livingSearch != null && livingSearch.isNew()) {
                livingList.setInfo(livingSearch.mBean.datas.get(0).type + "", value + "");
            }
        }
        // Must run after setInfo so the first request carries the filter.
        refreshList();
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new LivingListAdapter();
    }

    @Override
    protected void showError(String error) {
        super.showError(error);
        if (errorText != null)
            errorText.setText(error);
    }

    @Override
    public void onClick(View v) {
        // Ignored until categories have loaded, because selectedCategory indexes into their list.
        if (livingSearch.isNew()) {
            StructLivingSearch.StructBean.ItemBean itemBean = livingSearch.mBean.datas.get(selectedCategory);
            // A second tap on the label closes the open dialog instead of stacking another one.
            if (filterDialog != null && filterDialog.isShowing()) {
                filterDialog.dismiss();
            } else {
                filterDialog = new FilterDialog();
                filterDialog.show(this, itemBean.list, filterLayout, new FilterSelectListener(this, itemBean), selectedChild);
                filterDialog.setOnDismissListener(new FilterDismissListener(this));
            }
        }
    }

    @Override
    public void onRefresh() {
        if (currentStruct == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            // Paged and refreshable structs restart from the first page; any other struct just
            // reloads.
            if (currentStruct instanceof PagedStructBase2) {
                ((PagedStructBase2) currentStruct).requestFirst();
            } else if (currentStruct instanceof RefreshableStruct) {
                ((RefreshableStruct) currentStruct).requestFirst();
            } else {
                currentStruct.request();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering keeps the listener from calling back into a destroyed activity when a late
        // response arrives.
        super.onDestroy();
        livingSearch.removeOnResultListener(resultListener);
    }

    @Override
    protected void onLoadFailed(String error) {
        super.onLoadFailed(error);
        loadingView.hide();
        refreshLayout.setRefreshing(false);
    }


    /**
     * View type 1 is a trailing loading row, shown while more pages remain. Type 0 is a course
     * row.
     */
    class LivingListAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((LivingListViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public LivingListViewHolder createItemHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                LivingListViewHolder holder = new LivingListViewHolder(view, viewType);
                return holder;
            } else if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_item_living_list, parent, false);
                LivingListViewHolder holder = new LivingListViewHolder(view, viewType);
                return holder;
            }
            // Only types 0 and 1 are produced by getItemViewType.
            return null;
        }

        /**
         * Loading rows bind nothing, because their holder has no child views.
         */
        public void bindItemHolder(LivingListViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == 0) {
                StructLivingList.StructBean.ItemBean bean = (StructLivingList.StructBean.ItemBean) livingList.getItem(position);
                holder.title.setText(bean.title);
                holder.teacherName.setText(bean.teacher_name);
                holder.maxNum.setText(bean.maxnum);
                ImageLoader.with(LivingFilterActivity.this).load(bean.pic).into(holder.picture);
                // State 1 shows the start time; other states show the server's state label on its
                // color. Both views are set every time because holders are recycled.
                if (bean.state == 1) {
                    holder.stateText.setVisibility(View.INVISIBLE);
                    if (bean.startime != null && bean.startime.length() > 0) {
                        holder.startTime.setVisibility(View.VISIBLE);
                        holder.startTime.setText(bean.startime);
                    } else {
                        holder.startTime.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.startTime.setVisibility(View.INVISIBLE);
                    if (bean.states != null && bean.states.length() > 0) {
                        holder.stateText.setVisibility(View.VISIBLE);
                        holder.stateText.setText(bean.states);
                        holder.stateText.setBackgroundColor(ColorUtil.parseColor(bean.color));
                    } else {
                        holder.stateText.setVisibility(View.INVISIBLE);
                    }
                }
                new MaskStyle.MaskStyleBuilder()
                        .setCornerRadius(getResources().getDimensionPixelSize(R.dimen.gap_small))
                        .setBackgroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
                        .setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.gap_min))
                        .setStrokeColor(ColorStateList.valueOf(ColorUtil.parseColor(bean.classroom_state_color)))
                        .setMaskColor(getResources().getColorStateList(R.color.mask))
                        .setPadding(getResources().getDimensionPixelOffset(R.dimen.gap_normal),
                                getResources().getDimensionPixelOffset(R.dimen.gap_small),
                                getResources().getDimensionPixelOffset(R.dimen.gap_normal),
                                getResources().getDimensionPixelOffset(R.dimen.gap_small)).applyTo(holder.enterButton);
                holder.enterButton.setTextColor(ColorUtil.parseColor(bean.classroom_state_color));
                holder.enterButton.setText(bean.classroom_states);
                //set unread message
                EMConversation conversation = null;
                if (bean.num != null && EMChat.getInstance().isLoggedIn()) {
                    try {
                        conversation = EMChatManager.getInstance().getConversation(bean.num);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (conversation != null && conversation.getUnreadMsgCount() > 0) {
                    // The badge is capped at 99. For example, 150 unread shows "99".
                    holder.unreadCount.setText(String.valueOf(Math.min(conversation.getUnreadMsgCount(), 99)));
                    holder.unreadCount.setVisibility(View.VISIBLE);
                } else {
                    holder.unreadCount.setVisibility(View.INVISIBLE);
                }
            }
        }


        @Override
        public int getItemCount() {
            // One extra row for the loading footer, but only when the list is not empty and more
            // pages remain. For example, 20 loaded and not at the end gives 21.
            int count = livingList.getCurrentTotalCount();
            if (!livingList.isEnd() && count != 0) {
                return count + 1;
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            if (livingList.getCurrentTotalCount() != 0 && (!livingList.isEnd() && position == getItemCount() - 1)) {
                return 1;
            }
            return 0;
        }
    }

    class LivingListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView picture;
        TextView title;
        TextView teacherName;
        TextView maxNum;
        TextView startTime;
        TextView stateText;
        MaskTextView enterButton;
        TextView unreadCount;

        /**
         * Views exist only for course rows (type 0). Loading-row holders keep null fields and no
         * click handler.
         */
        public LivingListViewHolder(View view, int viewType) {
            super(view);
            if (viewType == 0) {
                picture = (ImageView) view.findViewById(R.id.image);
                title = (TextView) view.findViewById(R.id.title);
                teacherName = (TextView) view.findViewById(R.id.name);
                maxNum = (TextView) view.findViewById(R.id.num);
                startTime = (TextView) view.findViewById(R.id.time);
                stateText = (TextView) view.findViewById(R.id.state);
                enterButton = (MaskTextView) view.findViewById(R.id.enter);
                unreadCount = (TextView) view.findViewById(R.id.unread);
                enterButton.setOnClickListener(this);
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A null item means the position no longer maps to a course, and the click is ignored.
            StructLivingList.StructBean.ItemBean itemBean = (StructLivingList.StructBean.ItemBean) livingList.getItem(position);
            if (itemBean != null) {
                Intent intent = new Intent(LivingFilterActivity.this, MasterLectureLivingDetailActivity.class);
                intent.putExtra("id", itemBean.crid);
                intent.putExtra("title", itemBean.title);
                startActivity(intent);
            }
        }
    }

}

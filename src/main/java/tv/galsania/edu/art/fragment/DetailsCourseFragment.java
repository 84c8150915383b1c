/*
 * Shows a live course's schedule as two linked lists, with chapters on the left and the lessons of
 * the selected chapter on the right, both read from the shared mSchedule result. onCreate reads
 * the join flag and course id from the arguments and starts the request. Each successful onResult
 * then picks the chapter whose state is 1 and builds both adapters, so no adapter exists before
 * the first successful load. Adding or removing lessons changes mSelectedCsids, from which
 * updateSummary rebuilds mSelectedLessons and the total shown in pice. pay hands these to the
 * order screen, and a purchase reported back refreshes the chat and sends a course-bought notice.
 */
package tv.galsania.edu.art.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import java.text.DecimalFormat;
import java.util.ArrayList;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.base.BaseFragment;
import tv.galsania.edu.art.activity.LivingOrderDetailsActivity;
import tv.galsania.edu.art.activity.MasterLectureLivingDetailActivity;
import tv.galsania.edu.art.dialog.CourseListPopup;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructGetschedule;
import yusi.ui.widget.ListDividerDecoration;
import tv.galsania.edu.art.widget.LoadingProgress;

public class DetailsCourseFragment extends BaseFragment implements
        View.OnClickListener, StructBase2.OnResultListener {
    /**
     * Request code for the order screen started from pay; onActivityResult acts only on this code
     * together with RESULT_OK.
     */
    public static final int REQUEST_CODE_BUY = 11;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mJoinState;// 为 "1" 时表示已加入这个直播课程。
    private String mCrid;// 直播课程的id。
    @Bind(R.id.recyclerView_left)
    RecyclerView mLRecyclerView;
    @Bind(R.id.recyclerView_right)
    RecyclerView mRRecyclerView;
    /**
     * Changed by selectCurrentChapter and by taps on chapter rows; the right adapter reads its
     * lessons through this index.
     */
    private int mSelectedChapter = 0;// 当前选中章节，默认选中第一章。
    @Bind(R.id.wait)
    LoadingProgress wait;
    /**
     * Shared by both adapters and all click handlers. Its mBean is read only after a successful
     * onResult, and this fragment registers as its result listener in onCreate.
     */
    StructGetschedule mSchedule = new StructGetschedule();
    @Bind(R.id.gointo)
    Button gointo;
    @Bind(R.id.buy_layout)
    View layoutBuy;
    @Bind(R.id.number)
    TextView number;
    @Bind(R.id.pice)
    TextView pice;
    @Bind(R.id.pay)
    Button pay;
    @Bind(R.id.iv_list)
    View list;
    @Bind(R.id.rootView)
    View rootView;


    /**
     * onCreate reads param1 as the join state, where "1" means joined, and param2 as the course id
     * sent with the schedule request.
     */
    public static DetailsCourseFragment newInstance(String param1, String param2) {
        DetailsCourseFragment fragment = new DetailsCourseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ids of the lessons in the cart, in the order they were added; mSelectedLessons holds the
     * matching schedule entries, rebuilt by updateSummary in schedule order.
     */
    ArrayList<String> mSelectedCsids = new ArrayList<String>();
    ArrayList<StructGetschedule.ListBean> mSelectedLessons = new ArrayList<StructGetschedule.ListBean>();

    /**
     * Expects mJoinState to have been read from the arguments in onCreate.
     */
    final boolean isJoined() {
        return mJoinState.equals("1");
    }

    public DetailsCourseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and the request still goes out with a null
        // crid.
        if (getArguments() != null) {
            mJoinState = getArguments().getString(ARG_PARAM1);
            mCrid = getArguments().getString(ARG_PARAM2);
        }
        mSchedule.setCrid(mCrid);
        mSchedule.addOnResultListener(this);
        mSchedule.request();
        showLoading();
    }

    /**
     * Empties the cart and refreshes an open popup so it shows the empty cart. It then hides the
     * buy bar, shows gointo again for a joined user and requests the schedule anew; the lists are
     * rebuilt when onResult arrives.
     */
    public void reload() {
        mSelectedCsids.clear();
        mSelectedLessons.clear();
        if (mListPopup != null) {
            mListPopup.refresh();
        }
        if (mSelectedCsids.size() == 0) {
            layoutBuy.setVisibility(View.INVISIBLE);
            if (isJoined()) {
                gointo.setVisibility(View.VISIBLE);
            }
        }
        showLoading();
        mSchedule.request();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_details_course, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs from onResult after every successful load and replaces both adapters each time. It
     * needs the bound views and a filled mSchedule.mBean.
     */
    private void setupViews() {
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ListDividerDecoration decoration = new ListDividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        mLRecyclerView.addItemDecoration(decoration);
        mLeftAdapter = new ChapterAdapter();
        mLRecyclerView.setAdapter(mLeftAdapter);

        mRRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ListDividerDecoration decoration2 = new ListDividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        mRRecyclerView.addItemDecoration(decoration2);
        mRightAdapter = new LessonAdapter();
        mRRecyclerView.setAdapter(mRightAdapter);

        // gointo is shown only to joined users.
        gointo.setVisibility(isJoined() ? View.VISIBLE : View.INVISIBLE);
        list.setOnClickListener(this);
        pay.setOnClickListener(this);
        gointo.setOnClickListener(this);

        // With nopaytimes 2 and is_teacher 0 the first label is used; with is_teacher 1 the second
        // label is used whatever nopaytimes is.
        if (mSchedule.mBean.nopaytimes > 0 && mSchedule.mBean.is_teacher != 1) {
            gointo.setText("免费试看");
        } else {
            gointo.setText("立即进入");
        }
    }

    @Override
    public void onClick(View v) {
        // The list icon toggles the cart popup, and gointo asks the host, which must be a
        // MasterLectureLivingDetailActivity, to refresh its chat.
        if (v.getId() == R.id.iv_list) {
            toggleListPopup();
        } else if (v.getId() == R.id.pay) {
            Intent intent = new Intent(getActivity(), LivingOrderDetailsActivity.class);
            intent.putExtra("crid", mCrid);
            // The price goes over as the displayed text, including the currency sign that
            // updateSummary puts in front.
            intent.putExtra("price", pice.getText().toString());// 价格要放进去。
            intent.putParcelableArrayListExtra("info", mSelectedLessons);
            startActivityForResult(intent, REQUEST_CODE_BUY);
        } else if (v.getId() == R.id.gointo) {
            ((MasterLectureLivingDetailActivity) getActivity()).refreshChat();
        }
    }

    /**
     * Null until the list icon is first tapped; it is kept after dismissal so reload can refresh
     * it.
     */
    CourseListPopup mListPopup;

    /**
     * A popup that is showing is dismissed. Otherwise a new one is created and given the current
     * cart list, the pay button and a callback; each open builds a fresh popup with its own
     * listeners.
     */
    private void toggleListPopup() {
        if (mListPopup != null && mListPopup.isShowing()) {
            mListPopup.dismiss();
        } else {
            mListPopup = new CourseListPopup();
            mListPopup.show(getActivity(), mSelectedLessons, pay, new ListPopupCallback(this));
            mListPopup.setTouchInterceptor(new ListPopupTouchInterceptor(this));
            mListPopup.setOnDismissListener(new ListPopupDismissListener(this));
        }
    }

    ChapterAdapter mLeftAdapter;
    LessonAdapter mRightAdapter;

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode resultCode, String message) {
        hideLoading();
        if (mSchedule == struct) {
            if (resultCode == StructBase2.ResultCode.Success) {
                selectCurrentChapter();
                setupViews();
            }
        }
    }

    /**
     * Picks the first chapter whose state is 1, so states [0, 0, 1, 1] select index 2. If no
     * chapter has state 1, mSelectedChapter keeps its previous value, which is 0 on the first
     * load.
     */
    private void selectCurrentChapter() {
        for (int i = 0; i < mSchedule.mBean.list.size(); i++) {
            if (mSchedule.mBean.list.get(i).state == 1) {
                mSelectedChapter = i;
                break;
            }
        }
    }

    /**
     * Both helpers accept a null wait, which is the case before binding and after unbind.
     */
    private void showLoading() {
        if (wait != null && !wait.isShowing()) {
            wait.show();
        }
    }

    private void hideLoading() {
        if (wait != null) {
            wait.hide();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed purchase gets here: it shows a toast, refreshes the host's chat and
        // passes the news on through ActivityHelper.
        if (REQUEST_CODE_BUY == requestCode && resultCode == Activity.RESULT_OK) {
            Toast.makeText(getActivity(), getString(R.string.living_course_buy_succeed), Toast.LENGTH_SHORT).show();
            ((MasterLectureLivingDetailActivity) getActivity()).refreshChat();
            ActivityHelper.notifyCourseBought(getActivity());
        }
    }

    /**
     * Row of the left list. A tap makes its position the selected chapter and redraws both lists,
     * so the right list switches to that chapter's lessons.
     */
    class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView numberView;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv);
            numberView = (TextView) itemView.findViewById(R.id.number);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mSelectedChapter = getAdapterPosition();
            mLeftAdapter.notifyDataSetChanged();
            mRightAdapter.notifyDataSetChanged();
        }
    }

    class ChapterAdapter extends RecyclerView.Adapter<ChapterViewHolder> {
        @Override
        public void onBindViewHolder(ChapterViewHolder holder, int position) {
            bindChapterHolder(holder, position);
        }

        @Override
        public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createChapterHolder(parent, viewType);
        }

        public ChapterViewHolder createChapterHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_course_fragment_l_item, parent, false);
            return new ChapterViewHolder(view);
        }

        public void bindChapterHolder(ChapterViewHolder holder, int position) {
            // The selected row gets a white background and every other row a light grey one, so
            // the highlight follows mSelectedChapter on each rebind.
            StructGetschedule.ItemBean dataItem = mSchedule.mBean.list.get(position);
            // Bind data.
            if (mSelectedChapter == position) {
                holder.itemView.setBackgroundColor(Color.WHITE);
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }
            holder.titleView.setText(dataItem.title);
            // The badge counts this chapter's lessons that are in the cart; for lessons a, b and c
            // with a and c in the cart it shows 2. A count of 0 still sets the text to 0 but hides
            // the badge.
            int count = 0;
            for (StructGetschedule.ListBean bean : dataItem.list) {
                if (mSelectedCsids.contains(bean.csid)) {
                    count++;
                }
            }
            if (count == 0) {
                holder.numberView.setText("" + count);
                holder.numberView.setVisibility(View.INVISIBLE);
            } else {
                holder.numberView.setText("" + count);
                holder.numberView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Reads mBean.list directly, which is why the adapter is attached only after a
            // successful load.
            return mSchedule.mBean.list.size();
        }
    }

    /**
     * Row of the right list for one lesson of the selected chapter. csid is set at bind time and
     * ties the row to the cart; add and minus change the cart, and a tap elsewhere opens the
     * lesson.
     */
    class LessonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView numberView;
        TextView timeView;
        TextView livingView;
        TextView priceView;
        ImageView freeView;
        ImageView addButton;
        ImageView minusButton;
        String csid;

        public LessonViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            timeView = (TextView) itemView.findViewById(R.id.time);
            numberView = (TextView) itemView.findViewById(R.id.number);
            livingView = (TextView) itemView.findViewById(R.id.living);
            priceView = (TextView) itemView.findViewById(R.id.pice);
            addButton = (ImageView) itemView.findViewById(R.id.action_add);
            minusButton = (ImageView) itemView.findViewById(R.id.action_jian);
            freeView = (ImageView) itemView.findViewById(R.id.action_free);
            addButton.setOnClickListener(this);
            minusButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        /**
         * The count comes from mSelectedCsids, while the lessons and total come from walking the
         * lessons of every chapter, so the total spans chapters. For example, realprice "9.9" and
         * "10" give ￥19.9, and because the pattern #.## drops trailing zeros a sum of 20.00 shows
         * as ￥20.
         */
        void updateSummary() {
            number.setText("" + mSelectedCsids.size());
            mSelectedLessons.clear();
            double x = 0;
            for (StructGetschedule.ItemBean item : mSchedule.mBean.list) {
                for (StructGetschedule.ListBean bean : item.list) {
                    if (mSelectedCsids.contains(bean.csid)) {
                        x += Double.parseDouble(bean.realprice);
                        mSelectedLessons.add(bean);
                    }
                }
            }
            pice.setText("￥" + new DecimalFormat("#.##").format(x));
        }

        @Override
        public void onClick(View v) {
            // Find chapter title number view.
            ChapterViewHolder viewHolder = (ChapterViewHolder) mLRecyclerView.findViewHolderForAdapterPosition(mSelectedChapter);
            // Updates the chapter badge by adjusting its current text instead of recounting. It
            // relies on the selected chapter's row being on screen; otherwise viewHolder is null and
            // the row is rebound from the cart instead.
            String original = viewHolder != null ? viewHolder.numberView.getText().toString() : "";
            // Add swaps to the minus button, raises the badge by one (an empty badge becomes 1)
            // and replaces gointo with the buy bar. With no visible chapter row, the rebind
            // happens on a later layout pass, after the csid is in the cart.
            if (v.getId() == R.id.action_add) {
                if (viewHolder != null) viewHolder.numberView.setVisibility(View.VISIBLE);
                minusButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.INVISIBLE);
                if (viewHolder == null) {
                    mLeftAdapter.notifyItemChanged(mSelectedChapter);
                } else if (TextUtils.isEmpty(original)) {
                    viewHolder.numberView.setText("1");
                } else {
                    viewHolder.numberView.setText("" + (Integer.parseInt(original) + 1));
                }
                // Each csid enters only once, because add is hidden as soon as it is tapped and
                // bind shows add only for lessons not in the cart.
                mSelectedCsids.add(csid);
                gointo.setVisibility(View.INVISIBLE);
                layoutBuy.setVisibility(View.VISIBLE);
                updateSummary();
            } else if (v.getId() == R.id.action_jian) {
                minusButton.setVisibility(View.INVISIBLE);
                addButton.setVisibility(View.VISIBLE);
                if (viewHolder == null) {
                    mLeftAdapter.notifyItemChanged(mSelectedChapter);
                } else if (Integer.parseInt(original) == 1) {
                    viewHolder.numberView.setText("");
                    viewHolder.numberView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.numberView.setText("" + (Integer.parseInt(original) - 1));
                }
                // remove(Object) takes out the first matching csid only.
                mSelectedCsids.remove(csid);
                if (mSelectedCsids.size() == 0) {
                    gointo.setVisibility(View.VISIBLE);
                    layoutBuy.setVisibility(View.GONE);
                }
                updateSummary();
            } else {
                // 直接进入直播课堂，或直播回放。
                if (!isJoined()) {
                    Toast.makeText(getContext(), getString(R.string.need_join_before), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mSchedule.mBean.is_teacher == 1) {// 当前登陆账号就是讲师，进直播课堂。
                    ((MasterLectureLivingDetailActivity) getActivity()).refreshChat();
                    return;
                }

                // One-slot holder for the tapped lesson, looked up by the selected chapter and
                // this row's position.
                StructGetschedule.ListBean[] ref = new StructGetschedule.ListBean[1];
                ref[0] = mSchedule.mBean.list.get(mSelectedChapter).list.get(getAdapterPosition());
                // buystate, 1：试看 2：购买
                // state, 1直播中，0视频回放
                if ((ref[0].buystate == 1 || ref[0].buystate == 2 || ref[0].nopaystate == 0) || mSchedule.mBean.nopaytimes > 0) {// 指定的课时可以观看。
                    // States 1 and 2 go to the chat, 0 opens the player with the lesson's csid, 3
                    // shows a toast, and any other state does nothing.
                    if (ref[0].state == 1 || ref[0].state == 2) {
                        ((MasterLectureLivingDetailActivity) getActivity()).refreshChat();
                    } else if (ref[0].state == 0) {// 视频回放。
                        ((MasterLectureLivingDetailActivity) getActivity()).openPlayer(ref[0].csid);
                    } else if (ref[0].state == 3) {
                        Toast.makeText(getContext(), getString(R.string.living_is_trim), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), getString(R.string.need_buy_course), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Lists the lessons of mSelectedChapter, so every change of that index must be followed by a
     * notify on this adapter.
     */
    class LessonAdapter extends RecyclerView.Adapter<LessonViewHolder> {
        @Override
        public void onBindViewHolder(LessonViewHolder holder, int position) {
            bindLessonHolder(holder, position);
        }

        @Override
        public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createLessonHolder(parent, viewType);
        }

        public LessonViewHolder createLessonHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_course_fragment_r_item, parent, false);
            return new LessonViewHolder(view);
        }

        public void bindLessonHolder(LessonViewHolder holder, int position) {
            // csid is set again on each bind because holders are recycled across lessons and
            // chapters.
            StructGetschedule.ListBean dataItem = mSchedule.mBean.list.get(mSelectedChapter).list.get(position);
            // Bind data.
            holder.csid = dataItem.csid;
            holder.titleView.setText(dataItem.title);
            holder.numberView.setText(dataItem.num);

            // The early return leaves price and cart buttons gone and always shows the start time
            // for a teacher.
            if (mSchedule.mBean.is_teacher == 1) {// 讲师进入不需要购买，所需隐藏购买按钮。
                holder.freeView.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.GONE);
                holder.minusButton.setVisibility(View.GONE);
                holder.priceView.setVisibility(View.GONE);
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(dataItem.startime);
                return;
            }

            // 适配价格显示。
            if (dataItem.nopaystate < 0) {
                if (Double.parseDouble(dataItem.realprice) < Double.parseDouble(dataItem.price)) {
                    String x = "￥" + dataItem.realprice + "/" + dataItem.price;
                    SpannableString spannable = new SpannableString(x);
                    spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.style_price_real), 0, dataItem.realprice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.style_price_pass), dataItem.realprice.length() + 1, x.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.priceView.setText(spannable, TextView.BufferType.SPANNABLE);
                } else {
                    String x = "￥" + dataItem.realprice;
                    holder.priceView.setText(x);
                }
            } else {
                // nopaystate 0 shows the two-character free label alone. A positive value appends
                // a slash, the count and a unit character; the first two characters take the real
                // style and the rest the pass style.
                SpannableString spannable = null;
                if (dataItem.nopaystate == 0) {
                    spannable = new SpannableString("免费");
                    spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.style_price_real), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    String x = "免费/" + dataItem.nopaystate + "节";
                    spannable = new SpannableString(x);
                    spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.style_price_real), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.style_price_pass), 2, x.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.priceView.setText(spannable, TextView.BufferType.SPANNABLE);
            }

            // Bind living or time.
            // state, 1直播中
            if (dataItem.state == 1) {
                holder.livingView.setVisibility(View.VISIBLE);
                holder.timeView.setVisibility(View.INVISIBLE);
            } else {
                holder.livingView.setVisibility(View.INVISIBLE);
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(dataItem.startime);
            }

            // buystate, 1：试看 2：购买
            if (dataItem.buystate == 1) {
                holder.freeView.setVisibility(View.VISIBLE);
            } else {
                holder.freeView.setVisibility(View.GONE);
            }
            // While free trials remain, nobody can add to the cart. Otherwise only joined users
            // see add or minus, chosen by whether the lesson is in the cart.
            if (mSchedule.mBean.nopaytimes > 0) {// 仍有免费试看次数。
                holder.addButton.setVisibility(View.INVISIBLE);
                holder.minusButton.setVisibility(View.INVISIBLE);
            } else {
                if (isJoined()) {
                    // 当前课程已经加入到购物车中？
                    if (mSelectedCsids.contains(dataItem.csid)) {
                        holder.addButton.setVisibility(View.INVISIBLE);
                        holder.minusButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.addButton.setVisibility(View.VISIBLE);
                        holder.minusButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.addButton.setVisibility(View.INVISIBLE);
                    holder.minusButton.setVisibility(View.INVISIBLE);
                }
                // Runs last so that lessons already bought or free hide both buttons, overriding
                // the joined branch above.
                if (dataItem.buystate == 2 || dataItem.nopaystate == 0) {
                    holder.addButton.setVisibility(View.INVISIBLE);
                    holder.minusButton.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the schedule has no chapters, so an empty schedule never indexes
            // chapter 0.
            return mSchedule.mBean.list.size() != 0 ? mSchedule.mBean.list.get(mSelectedChapter).list.size() : 0;
        }
    }
}

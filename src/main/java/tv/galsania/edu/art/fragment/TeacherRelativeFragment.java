/*
 * Lists a teacher's courses and keeps their limited-time discount countdowns running. The fragment
 * takes a shared StructTeacher from ServiceLocator and listens for its load results; each
 * successful load asks CountDownService to start timers for the newest page of courses, tagged
 * with CANCEL_TAG and keyed by list index. While the fragment is resumed, tick and finish events
 * arrive over EventBus, are written into the course items, and refresh the matching row. The
 * adapter reads teacher.mBean.course directly, so row positions and timer ids index the same list.
 * All timers under the tag are cancelled in onDestroy.
 */
package tv.galsania.edu.art.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.Formatter;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.CourseActivityNew;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.service.CountDownService;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.bean.CourseBean;
import tv.galsania.edu.art.struct.impl.StructTeacher;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.DividerDecoration;

public class TeacherRelativeFragment extends Fragment implements StructBase2.OnResultListener {
    /**
     * One tag is used to start timers, to filter incoming tick and finish events, and to cancel
     * the timers, so it must stay the same in all three places.
     */
    private static final String CANCEL_TAG = "TeacherRelativeFragment";

    @Bind(R.id.list)
    RecyclerView mList;

    CourseAdapter adapter;
    /**
     * Shared course data from ServiceLocator; the adapter, the event handlers and the click
     * handler all read teacher.mBean.course from here.
     */
    StructTeacher teacher;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        teacher = ServiceLocator.get(getActivity(), StructTeacher.class);
        // Registered here and removed in onDestroyView, so load results only touch the adapter
        // while a view exists.
        teacher.addOnResultListener(this);
        adapter = new CourseAdapter();
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mList.addItemDecoration(new DividerDecoration(getActivity(),
                1, getResources().getDimensionPixelSize(R.dimen.gap_min)));
        mList.setAdapter(adapter);
        // With no item animator, the notifyItemChanged call made on every tick redraws the row in
        // place rather than running a change animation.
        mList.setItemAnimator(null);
        mList.addOnScrollListener(new ImageLoader.ImageScrollListener());
        // getItemCount uses the same isNew check to decide whether to show rows, so countdowns
        // start now for rows that are already visible instead of waiting for the next onResult.
        if (teacher.isNew()) startCountDowns();
    }

    @Override
    public void onDestroyView() {
        teacher.removeOnResultListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Timers run in the service and outlive onDestroyView, so they are cancelled by tag only
        // when the fragment itself is destroyed.
        CountDownService.startCancelTag(getActivity(), new CountDownService.CountDownCancelTag(CANCEL_TAG));
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are received only between onResume and onPause; ticks sent while paused are
        // dropped and rows keep their last remaining value until the next tick.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResult(StructBase2 bean, StructBase2.ResultCode code, String message) {
        // The list is refreshed on every result, failures included, but timers are only started
        // after a success.
        adapter.notifyDataSetChanged();
        if (code == StructBase2.ResultCode.Success) {
            startCountDowns();
        }
    }

    public void onEventMainThread(CountDownService.CountDownTick tick) {
        if (tick.tag.equals(CANCEL_TAG)) {
            // Timer ids are list indexes from when the timer was started; an id past the current
            // list size is ignored rather than throwing.
            if (tick.id < teacher.mBean.course.size()) {
                // onBindViewHolder shows this value in place of the full limit once it is
                // non-zero.
                teacher.mBean.course.get(tick.id).discount_timelimit_remain = tick.remainingSeconds;
                adapter.notifyItemChanged(tick.id);
            }
        }
    }

    public void onEventMainThread(CountDownService.CountDownFinish finish) {
        if (finish.tag.equals(CANCEL_TAG)) {
            if (finish.id < teacher.mBean.course.size()) {
                CourseBean.ItemBean bean = teacher.mBean.course.get(finish.id);
                // Setting discount_timelimit to 0 hides the deadline block on rebind and keeps
                // startCountDowns from starting this item again.
                bean.discount_timelimit_remain = -1;
                bean.discount_timelimit = 0;
                adapter.notifyItemChanged(finish.id);
            }
        }
    }

    // Starts countdowns for the most recently loaded page of courses (pages of 20)
    private void startCountDowns() {
        final int total = teacher.mBean.course.size();
        int start = total % 20;
        // Example: total 45 gives 45 % 20 = 5, so start = 40 and indexes 40 to 44 get timers;
        // total 40 gives 0, treated as a full page, so start = 20; total 7 gives start = 0; total
        // 0 gives max(0, -20) = 0 and the loop does nothing.
        start = Math.max(0, total - (start == 0 ? 20 : start));
        for (int i = start; i < total; i++) {
            CourseBean.ItemBean bean = teacher.mBean.course.get(i);
            if (bean.discount_timelimit != 0) {
                // The list index i becomes the timer id that later comes back in tick and finish
                // events.
                CountDownService.startAdd(getActivity(), new CountDownService.CountDownAdd(CANCEL_TAG, i, bean.discount_timelimit));
            }
        }
    }

    class CourseAdapter extends RecyclerView.Adapter {
        CourseAdapter() {
            // Ids equal positions, so they follow the row slot rather than the course itself.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CourseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_course, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CourseViewHolder holder = (CourseViewHolder) viewHolder;
            CourseBean.ItemBean bean = teacher.mBean.course.get(position);
            // An exception anywhere in binding is printed; on a recycled holder the fields not yet
            // reached keep their earlier values.
            try {
                holder.title.setText(bean.name);
                holder.teacher.setText(getString(R.string.course_teacher) + bean.teacher_name);
                if (bean.num_free_watch > 0) {
                    holder.info.setText(getString(R.string.course_free_watch, bean.num_free_watch, bean.total_eposide));
                } else {
                    holder.info.setText(getString(R.string.course_total, bean.total_eposide));
                }
                holder.watcher.setText(getString(R.string.course_watchers, bean.num_watch));
                // 价格
                holder.price.setText("");
                if (bean.price < bean.original_price) {
                    // "#.##" drops trailing zeros and keeps at most two decimals, e.g. 20.0 shows
                    // as "20" and 19.9 as "19.9"; the original price is struck through and placed
                    // before the current price only when there is a discount.
                    String text = getString(R.string.course_price_flag, new DecimalFormat("#.##").format(bean.original_price));
                    SpannableString span = new SpannableString(text);
                    span.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.price.append(span);
                }
                // A price of zero or less is shown as the free label in green instead of an amount
                // in orange.
                if (bean.price > 0.0) {
                    // 非免费课程
                    String text = getString(R.string.course_price_flag, new DecimalFormat("#.##").format(bean.price));
                    SpannableString span = new SpannableString(text);
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                            0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_huge)),
                            0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.price.append(span);
                } else {
                    // 免费课程
                    String text = getString(R.string.course_free);
                    SpannableString span = new SpannableString(text);
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)),
                            0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_huge)),
                            0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.price.append(span);
                }
                // 标签
                if (bean.discount_desc != null && bean.discount_desc.length() > 0) {
                    holder.promote.setVisibility(View.VISIBLE);
                    holder.promote.setText(bean.discount_desc);
                    holder.divider.setVisibility(View.VISIBLE);
                    // The tint comes from a color string in the data. A parse exception is
                    // caught here, so the rest of the row is still bound.
                    try {
                        ViewCompat.setBackgroundTintList(holder.promote, ColorStateList.valueOf(ColorUtil.parseColor(bean.discount_desc_color)));
                    } catch (Exception e) {
                        ViewCompat.setBackgroundTintList(holder.promote, null);
                        e.printStackTrace();
                    }
                } else {
                    holder.promote.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                }
                // 倒计时
                if (bean.discount_timelimit > 0) {
                    holder.deadline.setVisibility(View.VISIBLE);
                    // A remaining value of 0 means no tick has arrived yet, so the full limit is
                    // shown. Example: 93784 seconds gives day 1, hour 2, minute 3, second 4.
                    long time = bean.discount_timelimit_remain == 0 ? bean.discount_timelimit : bean.discount_timelimit_remain;
                    int day = (int) (time / 3600 / 24);
                    int hour = (int) (time / 3600 % 24);
                    int minute = (int) (time / 60 % 60);
                    int second = (int) (time % 60);
                    // The day field and its separator appear only when there are whole days; the
                    // hour field appears when there are days or hours. Example: 3725 seconds hides
                    // days and shows 01:02:05.
                    holder.day.setVisibility(day > 0 ? View.VISIBLE : View.GONE);
                    holder.separator0.setVisibility(day > 0 ? View.VISIBLE : View.GONE);
                    holder.hour.setVisibility(((day > 0) || (hour > 0)) ? View.VISIBLE : View.GONE);
                    holder.separator1.setVisibility((day > 0) || (hour > 0) ? View.VISIBLE : View.GONE);
                    // "%02d" pads each part to two digits, so 3 shows as "03".
                    holder.day.setText(new Formatter().format("%02d", day).toString());
                    holder.hour.setText(new Formatter().format("%02d", hour).toString());
                    holder.minute.setText(new Formatter().format("%02d", minute).toString());
                    holder.second.setText(new Formatter().format("%02d", second).toString());
                } else {
                    holder.deadline.setVisibility(View.GONE);
                }
                // The placeholder colour fills the cover while the picture loads at the fixed
                // course image size.
                ImageLoader.with(getActivity()).load(bean.picture).placeholderColor(bean.picture_color)
                        .resizeDimen(R.dimen.course_image_width, R.dimen.course_image_height).into(holder.cover);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // No rows are shown until isNew is true, even if course already holds items.
            return teacher.isNew() ? teacher.mBean.course.size() : 0;
        }
    }

    class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView cover;
        TextView title, teacher, info, watcher, promote, price;
        View deadline;
        TextView day, hour, minute, second;
        View separator0, separator1, separator2;
        View divider;

        public CourseViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            teacher = (TextView) itemView.findViewById(R.id.teacher);
            info = (TextView) itemView.findViewById(R.id.info);
            watcher = (TextView) itemView.findViewById(R.id.watcher);
            promote = (TextView) itemView.findViewById(R.id.promote);
            price = (TextView) itemView.findViewById(R.id.price);
            deadline = itemView.findViewById(R.id.deadline);
            day = (TextView) itemView.findViewById(R.id.day);
            hour = (TextView) itemView.findViewById(R.id.hour);
            minute = (TextView) itemView.findViewById(R.id.minute);
            second = (TextView) itemView.findViewById(R.id.second);
            separator0 = itemView.findViewById(R.id.sep_0);
            separator1 = itemView.findViewById(R.id.sep_1);
            separator2 = itemView.findViewById(R.id.sep_2);
            divider = itemView.findViewById(R.id.divider);
            // The holder handles its own clicks, using its current adapter position to find the
            // course.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) during layout changes, so such taps are
            // ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The qualified outer reference is needed because the holder's own teacher field, a
            // TextView, shadows the fragment's teacher.
            CourseBean.ItemBean bean = TeacherRelativeFragment.this.teacher.mBean.course.get(position);
            Intent intent = new Intent(getActivity(), CourseActivityNew.class);
            // The course screen receives the course's tvid as "id" and its name as "title".
            intent.putExtra("id", bean.tvid);
            intent.putExtra("title", bean.name);
            startActivity(intent);
        }
    }
}

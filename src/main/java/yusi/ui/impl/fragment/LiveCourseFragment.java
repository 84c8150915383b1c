/*
 * Shows a paged, expandable list of course groups loaded by one shared request, lets the user tick
 * courses into a cart, and opens a payment screen for the ticked ones. The list model's onResult
 * rebuilds courseGroups from courseRequest.items and notifies the group adapter. CourseViewHolder
 * adds or removes its item in selectedCourses and rewrites the badge and total. CarAdapter draws
 * selectedCourses in the cart panel, and CarItemViewHolder deletes from it. selectedCourses and
 * each RecipeItem's expanded flag are read by both adapters, so they are changed together; a
 * successful payment result refreshes the list and empties the cart.
 */
package yusi.ui.impl.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import recipe.RecipeGroup;
import recipe.RecipeGroupViewHolder;
import recipe.RecipeItem;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestLiveCourseList;
import yusi.ui.base.BaseListFragment;
import yusi.ui.impl.activity.PayInfoActivity;
import yusi.ui.impl.activity.WatchReLiveActivity;
import yusi.ui.widget.ItemDecorations;
import yusi.ui.widget.MaskTextView;
import media.util.GuideHelper;
import media.util.LoginUtil;
import media.util.Logger;

public class LiveCourseFragment extends BaseListFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String tag = LiveCourseFragment.class.getSimpleName();
    private String param1;
    private String param2;
    /**
     * A single request instance is used by the list model, by the pay click (crid, hasData) and by
     * onResult (page, data).
     */
    RequestLiveCourseList courseRequest = new RequestLiveCourseList();

    @BindView(R.id.buyedList)
    RecyclerView buyedList;
    @BindView(R.id.buyed_layout)
    FrameLayout buyedLayout;
    @BindView(R.id.shopping_car)
    ImageView shoppingCar;
    @BindView(R.id.number)
    MaskTextView number;
    @BindView(R.id.total_prices)
    TextView totalPrices;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.buttom)
    View bottomView;
    private CourseGroupAdapter courseGroupAdapter;
    private CarAdapter carAdapter;

    /**
     * The arguments go into a Bundle so onCreate can read them back, including when the system
     * recreates the fragment.
     */
    public static LiveCourseFragment newInstance(String param1, String param2) {
        LiveCourseFragment fragment = new LiveCourseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
        // Runs even without arguments, in which case the tid is set to null.
        courseRequest.setTid(param1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_live_course, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CourseViewHolder.bind and CarItemViewHolder.onClick both call carAdapter, so it has to
        // exist before any course row is bound or any cart row is clicked.
        carAdapter = new CarAdapter();
        buyedList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        buyedList.setAdapter(carAdapter);
        buyedList.addItemDecoration(new ItemDecorations.SimpleDividerItemDecoration());
    }

    @Override
    public ListModel createListModel() {
        // Returns the shared courseRequest as the request and wraps courseGroups in the group
        // adapter.
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return courseRequest;
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return super.createItemDecoration();
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                // The adapter holds the same courseGroups list that buildCourseGroups clears and
                // refills, so it sees new data only after a notify call.
                courseGroupAdapter =  new CourseGroupAdapter(getActivity(), courseGroups);
                return courseGroupAdapter;
            }

            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode code, String errorMessage) {
                super.onResult(request, code, errorMessage);
                if(code == BaseRequest.ResultCode.Success){
                    Logger.e("TTT", "mRequestLiveCourseList.getReturnData() 列表  " +
                            String.valueOf(courseRequest.getData()));
                    // is_anchor equal to 1 hides the bottom cart and pay bar. Any other value
                    // shows the bar along with the "course" image guide.
                    if (courseRequest.getData().is_anchor == 1) {
                        bottomView.setVisibility(View.GONE);
                    } else {
                        bottomView.setVisibility(View.VISIBLE);
                        GuideHelper.showImageGuide(getActivity(), "course", R.drawable.guide_course);
                    }
                    // c is the group count before the rebuild. On later pages, c and the new last
                    // index go to d, for example 10 groups before and 15 after gives d(10, 14).
                    int c = courseGroups.size();
                    buildCourseGroups();
                    if (courseRequest.getPage() == 1) {
                        // On the first page the whole parent list is re-announced instead.
                        courseGroupAdapter.notifyParentDataSetChanged(true);
                    }else {
                        courseGroupAdapter.d(c, courseGroups.size() -1);
                    }
                    firstLoad = false;
                }

            }
        };
    }

    ArrayList<RecipeGroup> courseGroups = new ArrayList<>();
    /**
     * Rebuilds every group from scratch: each DataBean in courseRequest.items becomes one
     * RecipeGroup, with one RecipeItem per CourseBean, in the same order. The cast expects every
     * item to be a DataBean. New RecipeItem objects are made on each rebuild, so entries already
     * in selectedCourses keep pointing at the objects from before.
     */
    private void buildCourseGroups() {
        courseGroups.clear();
        for (int i=0; i < courseRequest.items.size(); i++) {
            RequestLiveCourseList.DataBean db = (RequestLiveCourseList.DataBean) courseRequest.items.get(i);
            ArrayList <RecipeItem> courses = new ArrayList<>();
            for (RequestLiveCourseList.CourseBean cb : db.list) {
                RecipeItem ri = new RecipeItem(cb.csid, cb.endtime,
                        cb.livePrice, cb.rebroadcastPrice,
                        cb.startime, cb.title, cb.xuhao,
                        cb.buy_price, cb.is_live, cb.is_need_buy, cb.is_can_watch,
                        cb.watch_num,
                        cb.buy_show_live_state, cb.buy_old_price, cb.is_on_live);
                courses.add(ri);
            }
            RecipeGroup rg = new RecipeGroup(db.cid, courses, db.title);
            courseGroups.add(rg);
        }
    }

    /**
     * A tap on the cart panel hides it. The cart icon does nothing while nothing is selected;
     * otherwise it redraws the cart list and toggles the panel. Pay needs a login, loaded data and
     * at least one selected course before it starts PayInfoActivity.
     */
    @OnClick({R.id.buyed_layout, R.id.shopping_car, R.id.pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buyed_layout:
                buyedLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.shopping_car:
                if (selectedCourses.size() == 0) return;
                else {
                    carAdapter.notifyDataSetChanged();
                    // isShown is true only when the panel and all its ancestors are visible, so
                    // this flips between visible and invisible.
                    buyedLayout.setVisibility(buyedLayout.isShown() ? View.INVISIBLE : View.VISIBLE);
                }
                break;
            case R.id.pay:
                // Returns here when startLoginIfNeeded gives false.
                if (!LoginUtil.startLoginIfNeeded(getActivity()))
                    return;
                if (!courseRequest.hasData()) return;
                if (selectedCourses.size() == 0) {
                    Toast.makeText(getActivity(), "您还没有选择购买课程", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), PayInfoActivity.class);
                intent.putExtra("crid", courseRequest.getData().crid);

                // The "csids" list holds each selected item's title field, in the order the items
                // were ticked.
                ArrayList <String> str = new ArrayList<>();
                for (int i = 0; i < selectedCourses.size(); i ++) {
                    str.add(selectedCourses.get(i).title);
                }
                intent.putExtra("type", 4);
                intent.putStringArrayListExtra("csids", str);
                // The result comes back to onActivityResult and is matched against this same
                // requestCode (102).
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    private int requestCode = 102;
    /**
     * Empties the cart and puts the badge back to "0" (hidden) and the total back to empty text.
     */
    private void resetSelection() {
        selectedCourses.clear();
        number.setText("" + 0);
        number.setVisibility(View.INVISIBLE);
        totalPrices.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.requestCode == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Refresh runs first and resetSelection second, and only for this screen's request
                // code with RESULT_OK.
                listModel.refresh();
                resetSelection();
            }
        }
    }

    boolean firstLoad = true;
    ArrayList <RecipeItem> selectedCourses =  new ArrayList<>();
    /**
     * Parent rows are RecipeGroupViewHolder views inflated from recipe_view, and child rows are
     * CourseViewHolder views inflated from ingredient_view. The bind callbacks cast the holder and
     * item, so the groups passed in must be RecipeGroup objects holding RecipeItem children.
     */
    public class CourseGroupAdapter extends com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter {
        private LayoutInflater inflater;
        public CourseGroupAdapter(Context context, @NonNull List<RecipeGroup> groups) {
            super(groups);
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        @UiThread
        public com.bignerdranch.expandablerecyclerview.ParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createRecipeViewHolder(parent, viewType);
        }

        @Override
        @UiThread
        public void onBindChildViewHolder(@NonNull com.bignerdranch.expandablerecyclerview.ChildViewHolder holder, int group, int child,
                      @NonNull Object ingredient) {
            a((CourseViewHolder) holder, group, child, (RecipeItem) ingredient);
        }

        @Override
        @UiThread
        public void onBindParentViewHolder(@NonNull com.bignerdranch.expandablerecyclerview.ParentViewHolder holder, int group,
                      @NonNull com.bignerdranch.expandablerecyclerview.a.Parent recipeGroup) {
            a((RecipeGroupViewHolder) holder, group, (RecipeGroup) recipeGroup);
        }

        @NonNull
        @Override
        @UiThread
        public com.bignerdranch.expandablerecyclerview.ChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @NonNull
        @UiThread
        public RecipeGroupViewHolder createRecipeViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.recipe_view, parent, false);
            return new RecipeGroupViewHolder(view);
        }

        @NonNull
        @UiThread
        public CourseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.ingredient_view, parent, false);
            return new CourseViewHolder(view);
        }

        @UiThread
        public void a(@NonNull RecipeGroupViewHolder holder, int group, @NonNull RecipeGroup recipeGroup) {
            holder.bind(recipeGroup);
        }

        @UiThread
        public void a(@NonNull CourseViewHolder holder, int group, int child, @NonNull RecipeItem ingredient) {
            holder.bind(ingredient);
        }
    }

    /**
     * Keeps the RecipeItem it was last bound to, so the buy and watch clicks act on the course now
     * shown in this row.
     */
    public class CourseViewHolder extends com.bignerdranch.expandablerecyclerview.ChildViewHolder implements View.OnClickListener{
        private TextView numberView;
        private TextView titleView;
        private TextView timeView;
        private TextView priceView;
        private CheckedTextView buyCheckBox;
        private RecipeItem course;
        ImageView livingIcon;
        private TextView watchNumView;
        private TextView watchButton;
        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);

            numberView = (TextView) itemView.findViewById(R.id.number);
            titleView = (TextView) itemView.findViewById(R.id.title);
            timeView = (TextView) itemView.findViewById(R.id.time);
            priceView = (TextView) itemView.findViewById(R.id.price);
            buyCheckBox = (CheckedTextView) itemView.findViewById(R.id.buy);
            livingIcon = (ImageView) itemView.findViewById(R.id.is_living);
            watchButton = (TextView) itemView.findViewById(R.id.watch);
            watchNumView = (TextView) itemView.findViewById(R.id.watch_num);
            buyCheckBox.setOnClickListener(this);
            watchButton.setOnClickListener(this);
        }

        public void bind(RecipeItem course) {
            this.course = course;
            // Builds the price text as a three-character label, a price, a space, a currency sign
            // and ratio. rank equal to 1 uses price; any other rank uses rating behind a different
            // three-character label.
            String p = "直播￥" + course.price + " ￥" + course.ratio;
            if (course.rank != 1) {
                p = "重播￥" + course.rating + " ￥" + course.ratio;
            }
            SpannableString style = new SpannableString(p);
            TextAppearanceSpan sp1 = new TextAppearanceSpan(getActivity(), R.style.style_price_live);
            // Span ends at 4 plus the length of the shown price. With price 99 and ratio 199, the
            // text has 3+2+1+4=10 characters: 0..6 covers the label, "99" and the space, and 6..10
            // covers "￥199".
            style.setSpan(sp1, 0, 4  + ("" + (course.rank == 1 ? course.price :course.rating)).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextAppearanceSpan sp2 = new TextAppearanceSpan(getActivity(), R.style.style_price_pass);
            // The second style and the strikethrough start where the first span ends, so only the
            // trailing sign and ratio are struck through.
            style.setSpan(sp2, ("" + (course.rank == 1 ? course.price :course.rating)).length()  + 4, p.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StrikethroughSpan sp3 = new StrikethroughSpan();
            style.setSpan(sp3, ("" + (course.rank == 1 ? course.price :course.rating)).length() + 4, p.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(style, TextView.BufferType.SPANNABLE);

            timeView.setText(course.coverUrl);
            titleView.setText(course.summary);
            // The checkbox mirrors expanded, the flag that onClick and the cart delete button
            // write as the selection state.
            buyCheckBox.setChecked(course.expanded);
            // Shows count plus one, so a count of 0 is displayed as "1".
            numberView.setText("" + (course.count + 1));
            watchNumView.setText(course.sequence + "人");
            // enabled decides whether the buy box shows. featured shows the live icon and hides
            // time and number. checked shows the watch button.
            buyCheckBox.setVisibility(course.enabled ?  View.VISIBLE : View.INVISIBLE);
            livingIcon.setVisibility(course.featured ? View.VISIBLE : View.INVISIBLE);
            timeView.setVisibility(course.featured ? View.INVISIBLE : View.VISIBLE);
            numberView.setVisibility(course.featured ? View.INVISIBLE : View.VISIBLE);
            watchButton.setVisibility(course.checked ? View.VISIBLE : View.INVISIBLE);
            // Each row bind also redraws the cart list, so cart rows are drawn again whenever
            // course rows change.
            carAdapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buy:
                    // Toggles the box and copies the new state into course.expanded before
                    // updating the cart. An item is added only when it goes from unchecked to
                    // checked, and remove uses List.remove(Object).
                    buyCheckBox.setChecked(!buyCheckBox.isChecked());
                    course.expanded = buyCheckBox.isChecked();
                    if (course.expanded)
                        selectedCourses.add(course);
                    else
                        selectedCourses.remove(course);
                    number.setText("" + selectedCourses.size());
                    if (selectedCourses.size() > 0) number.setVisibility(View.VISIBLE);
                    else number.setVisibility(View.INVISIBLE);
                    // The total is the sum of discount over every selected item. "#.##" keeps at
                    // most two decimals and drops trailing zeros: 19.9 + 30 prints "49.9", and
                    // 50.0 prints "50".
                    double money = 0.0;
                    for (RecipeItem recipeItem : selectedCourses) {
                        money += recipeItem.discount;
                    }

                    String ps = "合计：￥" + new DecimalFormat("#.##").format(money);
                    SpannableString totalStyle = new SpannableString(ps);
                    TextAppearanceSpan black = new TextAppearanceSpan(getActivity(), R.style.style_price_black);
                    // The first three characters (the total label) get the black style, and the
                    // currency sign and amount get the red style.
                    totalStyle.setSpan(black, 0, 3,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TextAppearanceSpan redSpan = new TextAppearanceSpan(getActivity(), R.style.style_price_red);
                    totalStyle.setSpan(redSpan, 3, ps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    totalPrices.setText(totalStyle, TextView.BufferType.SPANNABLE);

                    break;

                case R.id.watch:
                    Intent watchLiveIntent = new Intent(getActivity(), WatchReLiveActivity.class);
                    // The watch screen is opened single-top with the item's title field as its
                    // "csid" extra.
                    watchLiveIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    watchLiveIntent.putExtra("csid", course.title);
                    startActivity(watchLiveIntent);
                    break;
            }
        }
    }

    /**
     * One cart row, with a delete button that removes the course at this row's adapter position
     * from selectedCourses.
     */
    class CarItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView titleView;
        TextView timeView;
        TextView priceView;
        ImageView deleteButton;

        public CarItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            timeView = (TextView) itemView.findViewById(R.id.time);
            priceView = (TextView) itemView.findViewById(R.id.price);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete);
            deleteButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The flag is cleared before removal because, after remove, the same position refers
            // to the next item.
            selectedCourses.get(getAdapterPosition()).expanded = false;
            selectedCourses.remove(getAdapterPosition());
            carAdapter.notifyDataSetChanged();
            // Both adapters are notified so the course list unticks the removed item's checkbox
            // and the cart drops the row.
            courseGroupAdapter.notifyDataSetChanged();
            courseGroupAdapter.notifyItemRangeChanged(0, courseGroups.size());
            // With the last item gone, the panel and badge are hidden; the badge text is still set
            // to "0" below.
            if (selectedCourses.size() <= 0) {
                buyedLayout.setVisibility(View.INVISIBLE);
                number.setVisibility(View.INVISIBLE);
            }
            number.setText("" + selectedCourses.size());
            // Recomputes the total the same way as a tick in CourseViewHolder.
            double money = 0.0;
            for (RecipeItem recipeItem : selectedCourses) {
                money += recipeItem.discount;
            }

            String ps = "合计：￥" + new DecimalFormat("#.##").format(money);
            SpannableString totalStyle = new SpannableString(ps);
            TextAppearanceSpan black = new TextAppearanceSpan(getActivity(), R.style.style_price_black);
            totalStyle.setSpan(black, 0, 3,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextAppearanceSpan redSpan = new TextAppearanceSpan(getActivity(), R.style.style_price_red);
            totalStyle.setSpan(redSpan, 3, ps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            totalPrices.setText(totalStyle, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Reads selectedCourses directly, so the item count is always its current size. Each row shows
     * summary, coverUrl and the raw discount, so 30.0 prints "¥30.0" here while the total
     * formatter prints "30".
     */
    class CarAdapter extends RecyclerView.Adapter{
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCarItem((CarItemViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCarItemViewHolder(parent, viewType);
        }

        public CarItemViewHolder createCarItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_car_item_layout, parent, false);
            return new CarItemViewHolder(view);
        }

        public void bindCarItem(CarItemViewHolder holder, int position) {
            holder.titleView.setText(selectedCourses.get(position).summary);
            holder.timeView.setText(selectedCourses.get(position).coverUrl);
            holder.priceView.setText("¥" + selectedCourses.get(position).discount);
        }

        @Override
        public int getItemCount() {
            return selectedCourses.size();
        }
    }

}

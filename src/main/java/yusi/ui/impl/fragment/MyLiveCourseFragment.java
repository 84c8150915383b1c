/*
 * Shows the user's own live courses in a two-column grid of cards, fed by a RequestMyLiveList
 * through the ListModel that this BaseListFragment subclass supplies. The single request field is
 * shared by the request factory, the result handler, the adapter and the span lookup; all of them
 * read its item count and load-finished flag. While more data can load and some items exist, one
 * extra loading row is appended at the end and spans both columns. When the request yields no
 * items, the empty view offers either the live settings screen or a certification page, chosen by
 * the response's is_certify flag. A logged-out user sees no rows at all.
 */
package yusi.ui.impl.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestMyLiveList;
import yusi.ui.base.BaseListFragment;
import yusi.ui.impl.activity.LiveSettingActivity;
import yusi.ui.widget.EmptyView2;
import media.util.ImageLoader;
import media.util.LoginUtil;
import media.util.WebUrlRouter;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyLiveCourseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyLiveCourseFragment extends BaseListFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The two adapter view types. TYPE_LOADING marks the trailing loading row and TYPE_ITEM marks
     * a course card. The holder uses the type to decide whether to look up its child views.
     */
    static final int TYPE_LOADING = 0;
    static final int TYPE_ITEM = 1;
    private String TAG = MyLiveCourseFragment.class.getSimpleName();
    /**
     * Assigned by MyLiveCourseFragment_ViewBinding from R.id.emptyView. The result handler writes
     * to it, so it must be bound before a result arrives.
     */
    @BindView(R.id.emptyView)
    EmptyView2 empty;
    /**
     * The only request instance. createRequest hands it out, and the adapter indexes its items
     * list directly, so the rows always reflect what this object holds.
     */
    RequestMyLiveList request = new RequestMyLiveList();

    private String mParam1;
    private String mParam2;

    public MyLiveCourseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyLiveCourseFragment.
     */
    public static MyLiveCourseFragment newInstance(String param1, String param2) {
        // For example, newInstance("a", "b") stores "a" under param1 and "b" under param2.
        // onCreate then copies them into mParam1 and mParam2.
        MyLiveCourseFragment fragment = new MyLiveCourseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the fragment is built with the empty constructor instead of newInstance, there are
        // no arguments and both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                // This returns the existing field, not a new request, so the adapter and span
                // lookup read the same object that the load fills.
                return request;
            }

            @Override
            public void onResult(BaseRequest result, BaseRequest.ResultCode code, String msg) {
                super.onResult(result, code, msg);
                // This runs after the base class has handled the result. The empty view is only
                // configured when the request returned no items, and is hidden otherwise.
                if (request.getItemCount() == 0) {
                    // is_certify from the latest response chooses the empty-state action. When
                    // true, retry opens LiveSettingActivity; otherwise, retry opens the response's
                    // certify_h5_url through WebUrlRouter.
                    if (request.getData().is_certify) {
                        empty.setVisibility(View.VISIBLE);
                        empty.setErrReason("\u4f60\u8fd8\u6ca1\u6709\u5f00\u8bbe\u76f4\u64ad\u8bfe\n\u5728\u76f4\u64ad\u95f4\u8bbe\u7f6e\u8bfe\u8868\u4fe1\u606f\u540e\u5373\u53ef\u5f00\u8bfe");
                        empty.setmReatry("\u5f00\u901a\u76f4\u64ad\u95f4");
                        empty.setmRetryClickListener(new EmptyView2.RetryListener() {
                            @Override
                            public void onRetry() {
                                Intent intent = new Intent(getActivity(),LiveSettingActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        empty.setVisibility(View.VISIBLE);
                        empty.setErrReason("\u4f60\u8fd8\u6ca1\u6709\u5f00\u8bbe\u76f4\u64ad\u8bfe\n\u8ba4\u8bc1\u6559\u5e08\u540e\u624d\u53ef\u4ee5\u5f00\u8bbe\u76f4\u64ad\u8bfe");
                        empty.setmReatry("\u7acb\u5373\u8ba4\u8bc1");
                        empty.setmRetryClickListener(new EmptyView2.RetryListener() {
                            @Override
                            public void onRetry() {
                                // The URL is read from getData() when the user clicks, not when
                                // the listener is set, so it comes from the response present at
                                // click time.
                                WebUrlRouter.openUrl(getActivity(),request.getData().certify_h5_url);
                            }
                        });
                    }
                } else {
                    empty.setVisibility(View.GONE);
                }
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new CourseAdapter();
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context context) {
                // Two columns, scrolling vertically. Course cards take one span each, and the
                // loading row is widened to both by the lookup below.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // This recomputes the adapter's row count so the last row can be
                        // recognised. Example: logged in, 5 items, not finished gives itemCount2 =
                        // 6 and itemCount3 = 6. Position 5, the loading row, returns 2, and
                        // positions 0 to 4 return 1. Once loading is finished, every position
                        // returns 1. When logged out, itemCount3 is 0, no position equals -1, and
                        // every position returns 1.
                        int itemCount = request.getItemCount();
                        int itemCount2 = (itemCount + ((request.isLoadFinished() || itemCount == 0) ? 0 : 1));
                        int itemCount3 = LoginUtil.isNotLoggedIn() ? 0 : itemCount2;
                        return ((request.getItemCount() != 0 && !request.isLoadFinished()) && (position == itemCount3 - 1)) ? 2 : 1;

                    }
                });
                return layoutManager;
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return null;
            }

            class CourseAdapter extends NetworkListImpl.NetworkAdapter {
                CourseAdapter() {
                    // Stable ids are enabled, and getItemId returns the position, so a row's id is
                    // simply its index.
                    setHasStableIds(true);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindCourseHolder((CourseViewHolder) holder, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createCourseHolder(parent, viewType);
                }

                public CourseViewHolder createCourseHolder(ViewGroup parent, int viewType) {
                    if (viewType == TYPE_ITEM) {
                        // Inflated with the parent for layout params but not attached, because
                        // RecyclerView adds the view itself.
                        return new CourseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_video_mode, parent, false), viewType);
                    } else if (viewType == TYPE_LOADING) {
                        return new CourseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false), viewType);
                    }
                    return null;
                }

                @Override
                public int getItemCount() {
                    // A logged-out user gets zero rows whatever the request holds. The span lookup
                    // mirrors this check.
                    if (LoginUtil.isNotLoggedIn()) {
                        return 0;
                    }
                    int itemCount = request.getItemCount();
                    // Examples: 0 items gives 0 rows, with no lone loading row. 4 items not
                    // finished gives 5 rows, the last being the loading row. 4 items finished
                    // gives 4 rows.
                    return itemCount + ((request.isLoadFinished() || itemCount == 0) ? 0 : 1);
                }

                @Override
                public int getItemViewType(int position) {
                    // Only the last position of a non-empty, unfinished list is the loading row.
                    // Every other position is a course card.
                    if (request.getItemCount() != 0 && !request.isLoadFinished()) {
                        if (position == getItemCount() - 1) {
                            return TYPE_LOADING;
                        }
                    }
                    return TYPE_ITEM;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                public void bindCourseHolder(CourseViewHolder holder, int position) {
                    // Loading rows are skipped here, because their holder never looked up any
                    // child views.
                    if (getItemViewType(position) == TYPE_ITEM) {
                        // Position indexes request.items directly. This works because the loading
                        // row is always last, so positions 0 to n-1 line up with the n items.
                        RequestMyLiveList.StructBean.DataBean validItem = (RequestMyLiveList.StructBean.DataBean) request.items.get(position);
                        holder.title.setText(validItem.title);
                        ImageLoader.with(getActivity())
                                .load(validItem.pic)
                                .into(holder.bgIv);
                        // The view named price shows a text built around buy_num, not a price.
                        holder.price.setText("\u5171" + validItem.buy_num + "\u4eba\u8d2d\u4e70");
                        // is_live_state picks what the card shows. Value 1 shows the live_num
                        // count in teacherName, 2 shows the living icon instead, and 3 shows
                        // live_time in teacherName.
                        switch (validItem.is_live_state) {
                            case 1:
                                holder.teacherName.setVisibility(View.VISIBLE);
                                holder.teacherName.setText("\u5171" + validItem.live_num + "\u8282");
                                // INVISIBLE rather than GONE keeps the hidden view's space, so the
                                // card layout does not shift between states.
                                holder.living.setVisibility(View.INVISIBLE);
                                break;
                            case 2:
                                //直播中
                                holder.living.setVisibility(View.VISIBLE);
                                holder.teacherName.setVisibility(View.INVISIBLE);
                                break;
                            case 3:
                                holder.teacherName.setVisibility(View.VISIBLE);
                                holder.teacherName.setText(validItem.live_time);
                                holder.living.setVisibility(View.INVISIBLE);
                                break;
                        }

                    }

                }

               /**
                * For a loading row, all five view fields stay null and no click listener is set.
                */
               class  CourseViewHolder extends RecyclerView.ViewHolder {
                    TextView title;
                    TextView teacherName;
                    ImageView bgIv;
                    TextView price;
                    ImageView living;

                    public CourseViewHolder(View itemView, int viewType) {
                        super(itemView);
                        if (viewType == TYPE_ITEM) {
                            title = (TextView) itemView.findViewById(R.id.title);
                            teacherName = (TextView) itemView.findViewById(R.id.teacher_name);
                            bgIv = (ImageView) itemView.findViewById(R.id.bg_iv);
                            price = (TextView) itemView.findViewById(R.id.price);
                            living = (ImageView) itemView.findViewById(R.id.living);
                            // Every course card opens LiveSettingActivity; the tapped course is
                            // not passed along.
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(),LiveSettingActivity.class);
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
    protected int getLayoutId() {
        // The layout must contain the emptyView id, or MyLiveCourseFragment_ViewBinding throws
        // during binding.
        return R.layout.fragment_my_live_course;
    }
}

/*
 * Shows the user's own video courses as a two-column grid fed by a paged network request. One
 * RequestMyVideoList instance serves as the list model's request. The adapter, the span lookup and
 * the result handler also read it directly, so they all see the same item list and load-finished
 * flag. While more pages remain, the adapter adds one loading row after the items, and the grid
 * stretches that row across both columns. After each result, an empty view appears if no items are
 * held; tapping a course opens its detail screen by id.
 */
package yusi.ui.impl.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import yusi.network.impl.RequestMyVideoList;
import yusi.ui.base.BaseListFragment;
import yusi.ui.impl.activity.CourseDetailsActivity;
import yusi.ui.widget.EmptyView2;
import media.util.ImageLoader;
import media.util.LoginUtil;

public class MyVideoCourseFragment extends BaseListFragment {

	/**
	 * View types returned by getItemViewType; TYPE_LOADING marks the single trailing footer row
	 * shown while more pages remain to be loaded.
	 */
	static final int TYPE_LOADING = 0;
	static final int TYPE_ITEM = 1;

	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private String TAG = MyVideoCourseFragment.class.getSimpleName();
	@BindView(R.id.emptyView)
	EmptyView2 empty;
	/**
	 * Shared by the list model, adapter, span lookup and click handlers; its items list and
	 * isLoadFinished flag decide both the row count and which row is the loading footer.
	 */
	RequestMyVideoList request = new RequestMyVideoList();
	private String mParam1;
	private String mParam2;

	public MyVideoCourseFragment() {
	}

	/**
	 * Both strings go into the arguments bundle so onCreate can read them back, including when the
	 * system recreates the fragment from its saved arguments.
	 */
	public static MyVideoCourseFragment newInstance(String param1, String param2) {
		MyVideoCourseFragment fragment = new MyVideoCourseFragment();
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
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_video_course;
	}

	@Override
	public ListModel createListModel() {
		return new NetworkListImpl() {

			@Override
			public ApiRequest createRequest() {
				return request;
			}

			@Override
			public RecyclerView.Adapter createAdapter() {
				return new VideoAdapter();
			}

			// Runs after the base handling of every response. With no items held, the empty view
			// gets a message and a button that asks for confirmation and then dials the phone
			// number carried in the response data; otherwise the empty view is hidden.
			@Override
			public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String errorMsg) {
				super.onResult(request, resultCode, errorMsg);
				if (MyVideoCourseFragment.this.request.getItemCount() == 0) {
					empty.setVisibility(View.VISIBLE);
					empty.setErrReason("你还没有开设视频课");
					empty.setmReatry("申请开设课程");
					empty.setmRetryClickListener(new EmptyView2.RetryListener() {
						@Override
						public void onRetry() {
							new AlertDialog.Builder(getActivity()).setMessage("是否拨打客服电话？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(Intent.ACTION_CALL);
									Uri data = Uri.parse("tel:" + MyVideoCourseFragment.this.request.getData().phone);
									intent.setData(data);
									startActivity(intent);
								}
							}).create().show();
						}
					});
				} else {
					empty.setVisibility(View.GONE);
				}

			}


			@Override
			public RecyclerView.LayoutManager createLayoutManager(Context context) {
				// Two vertical columns; ordinary course cards take one span each.
				GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
				layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {
						// Recomputes the adapter's row count. Example with 5 items and more pages
						// to load: itemCount1 is 6, so position 5, the loading footer, spans both
						// columns while positions 0 to 4 span one.
						int itemCount = request.getItemCount();
						int itemCount1 = itemCount + ((request.isLoadFinished() || itemCount == 0) ? 0 : 1);
						if (LoginUtil.isNotLoggedIn()) {
							itemCount1 = 0;
						}
						// With loading finished or nothing held there is no footer, so every row
						// is a one-column card.
						if (request.getItemCount() == 0 || request.isLoadFinished()) {
							return 1;
						}

						if (position == itemCount1 - 1) {
							return 2;
						} else {
							return 1;
						}

					}
				});

				return layoutManager;
			}

			@Override
			public RecyclerView.ItemDecoration createItemDecoration() {
				return null;
			}

			class VideoAdapter extends NetworkAdapter {
				@Override
				public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
					bindItem((VideoViewHolder) holder, position);
				}

				@Override
				public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					return createHolder(parent, viewType);
				}

				/**
				 * Stable ids let RecyclerView match rows across data changes; getItemId below uses
				 * the row position as the id.
				 */
				VideoAdapter() {
					setHasStableIds(true);
				}

				public VideoViewHolder createHolder(final ViewGroup parent, int viewType) {
					if (viewType == TYPE_ITEM) {
						return new VideoViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_video_mode, parent, false), viewType);
					} else if (viewType == TYPE_LOADING) {

						return new VideoViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false), viewType);
					}
					return null;
				}

				/**
				 * Logged-out users see no rows at all. Otherwise one footer row is added only
				 * while more pages remain and at least one item exists: 4 items unfinished gives
				 * 5, 4 items finished gives 4, 0 items gives 0.
				 */
				@Override
				public int getItemCount() {
					if (LoginUtil.isNotLoggedIn()) { //未登录
						return 0;
					}

					int itemCount = request.getItemCount();
					itemCount += (request.isLoadFinished() || itemCount == 0) ? 0 : 1;

					return itemCount;
				}


				@Override
				public int getItemViewType(int position) {
					if (request.getItemCount() == 0 || request.isLoadFinished()) {
						return TYPE_ITEM;
					}
					if (position == getItemCount() - 1) {
						return TYPE_LOADING;
					}

					return TYPE_ITEM;
				}

				/**
				 * Only card rows are filled; because the footer is always last, a card's position
				 * equals its index in request.items.
				 */
				public void bindItem(VideoViewHolder holder, int position) {
					int itemViewType = getItemViewType(position);
					if (itemViewType == TYPE_ITEM) {
						RequestMyVideoList.StructBean.DataBean item = (RequestMyVideoList.StructBean.DataBean) request.items.get(position);
						holder.titleView.setText(item.name);
						holder.teacherNameView.setText("共" + item.total_eposide + "节");
						ImageLoader.with(MyVideoCourseFragment.this.getActivity()).load(item.picture).into(holder.coverView);
						holder.priceView.setText(item.num_watch + "人");
					}

				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				class VideoViewHolder extends RecyclerView.ViewHolder {
					TextView titleView;
					TextView teacherNameView;
					ImageView coverView;
					TextView priceView;


					public VideoViewHolder(View itemView, int type) {
						super(itemView);

						// Loading rows look up no views and get no click listener, so the four
						// view fields stay null for them.
						if (type == TYPE_ITEM) {

							titleView = (TextView) itemView.findViewById(R.id.title);
							teacherNameView = (TextView) itemView.findViewById(R.id.teacher_name);
							coverView = (ImageView) itemView.findViewById(R.id.bg_iv);
							priceView = (TextView) itemView.findViewById(R.id.price);

							itemView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									// getAdapterPosition returns NO_POSITION (-1) while a layout
									// is pending; such a tap is ignored.
									int position = getAdapterPosition();
									if (position == RecyclerView.NO_POSITION) {
										return;
									}
									// The adapter position indexes request.items directly, since
									// cards precede the footer; the course id reaches
									// CourseDetailsActivity under the "id" extra.
									RequestMyVideoList.StructBean.DataBean item = (RequestMyVideoList.StructBean.DataBean) request.items.get(position);
									Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
									intent.putExtra("id", item.id);
									startActivity(intent);

								}
							});
						}


					}
				}
			}

		};
	}
}

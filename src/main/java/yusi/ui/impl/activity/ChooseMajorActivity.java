/*
 * Shows the majors returned by findMajor in a three-column grid where several can be toggled, then
 * sends the chosen type ids with chooseMajor and opens ChooseProgressActivity. The list model
 * built in createListModel uses findMajor as its request, and its onResult sizes selectedFlags to
 * the item count. The adapter, the holders' click listener and clickNext all read and write that
 * shared array by data index. The next button stays disabled until at least one flag is set. A
 * MainActivity.RefreshEvent posted on the EventBus closes the screen.
 */
package yusi.ui.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestChooseMajor;
import yusi.network.impl.RequestFindMajor;
import yusi.ui.base.BaseListActivity;
import media.util.ImageLoader;

public class ChooseMajorActivity extends BaseListActivity implements BaseRequest.ResultListener {
    /**
     * The list model loads this request. Its datas and getItemCount are what the grid and
     * selectedFlags are indexed by.
     */
    RequestFindMajor findMajor = new RequestFindMajor();
    /**
     * Sends the selected type ids. Its results arrive at this activity's onResult, not at the list
     * model's.
     */
    RequestChooseMajor chooseMajor = new RequestChooseMajor();
    @BindView(R.id.btn_next)
    Button btn_next;
    /**
     * One flag per findMajor item, indexed by data index, not by adapter position. It is null
     * until the first successful load and is replaced with a fresh array on every later successful
     * load, so a reload drops any earlier selection.
     */
    boolean[] selectedFlags = null;
    @BindView(R.id.wait)
    View mWait;
    @BindView(R.id.tip)
    TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. Keep the two together so the bus does not
        // go on delivering to this activity after it is destroyed.
        EventBus.getDefault().register(this);
        // The identify extra defaults to 1. Values 1 and 2 set the same tip and 4 sets another;
        // any other value leaves the tip as the layout has it.
        switch (getIntent().getIntExtra("identify", 1)) {
            case 1:
                tip.setText("选择适合你的分类（可多选）");
                break;
            case 2:
                tip.setText("选择适合你的分类（可多选）");
                break;
            case 4:
                tip.setText("选择适合你的专业（可多选）");
                break;
        }
        setTitleText("专业");


        // Only the item click handler enables this, once it counts a set flag, so clickNext never
        // runs before selectedFlags exists.
        btn_next.setEnabled(false);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choose_major;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread, as the onEventMainThread name requires. The
     * isFinishing check skips a second finish when the screen is already closing.
     */
    public void onEventMainThread(MainActivity.RefreshEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return findMajor;
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context context) {
                // Three columns; the placeholder logic in the adapter depends on this count.
                GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);

                return manager;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new MajorAdapter();
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Every item gets 17dp left and right and 5dp top and bottom, so the gap
                        // between two neighbours is the sum of both sides.
                        int top = getResources().getDimensionPixelSize(R.dimen.space_5dp);
                        int left = getResources().getDimensionPixelSize(R.dimen.space_17dp);
                        outRect.set(left, top, left, top);
                    }
                };
            }


            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String msg) {
                // super handles the result before the flags are rebuilt. A failed load leaves
                // selectedFlags as it was, which may still be null.
                super.onResult(request, resultCode, msg);
                if (request == findMajor && resultCode == BaseRequest.ResultCode.Success) {
                    selectedFlags = new boolean[findMajor.getItemCount()];
                    for (boolean b : selectedFlags) {
                        b = false;
                    }
                }
            }

            // When the data count leaves one item alone in the last row (count % 3 == 1), the
            // adapter inserts an empty cell before that item. With 4 items the adapter count is 5:
            // positions 0–2 show items 0–2, position 3 is blank and position 4 shows item 3.
            class MajorAdapter extends NetworkListImpl.NetworkAdapter {

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindItemHolder((MajorViewHolder) holder, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createItemHolder(parent, viewType);
                }

                public MajorViewHolder createItemHolder(ViewGroup parent, int viewType) {
                    View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_major_mode, parent, false);
                    return new MajorViewHolder(v);
                }


                /**
                 * Maps an adapter position to a data index. When the placeholder is in use,
                 * positions below count - 1 keep their index, count - 1 is blank and count maps to
                 * count - 1. Otherwise position and index are equal.
                 */
                public void bindItemHolder(final MajorViewHolder holder, final int position) {
                    if (findMajor.getItemCount() % 3 == 1) {//数据虽然会多一行，但是不对他进行获取数据，设置给他点击无反应
                        if (position < findMajor.getItemCount() - 1) {
                            RequestFindMajor.StructBean.DataBean dataBean = findMajor.datas.get(position);
                            ImageLoader.with(getApplicationContext()).load(dataBean.icon).into(holder.icon);
                            holder.title.setText(dataBean.title);
                            // Before the first successful load there are no flags, so the holder's
                            // selected state is left as it is.
                            if (selectedFlags != null) {
                                holder.container.setSelected(selectedFlags[position]);
                            }
                        }
                        // Only the final adapter position, which equals the data count, is shifted
                        // back by one. The placeholder one before it is cleared, so a recycled
                        // holder does not keep its old content.
                        if (position == findMajor.getItemCount() - 1) {
                            holder.icon.setImageDrawable(null);
                            holder.title.setText("");
                            holder.container.setSelected(false);
                        }
                        if (position == findMajor.getItemCount()) {
                            RequestFindMajor.StructBean.DataBean dataBean = findMajor.datas.get(position - 1);
                            ImageLoader.with(getApplicationContext()).load(dataBean.icon).into(holder.icon);
                            holder.title.setText(dataBean.title);
                            if (selectedFlags != null) {
                                holder.container.setSelected(selectedFlags[position - 1]);
                            }
                        }
                    } else {
                        RequestFindMajor.StructBean.DataBean dataBean = findMajor.datas.get(position);
                        ImageLoader.with(getApplicationContext()).load(dataBean.icon).into(holder.icon);
                        holder.title.setText(dataBean.title);
                        if (selectedFlags != null) {
                            holder.container.setSelected(selectedFlags[position]);
                        }
                    }


                }

                @Override
                public int getItemCount() {
                    // Adds the placeholder cell only in the one-left-over case: 7 items give 8
                    // positions, while 6 or 8 items stay at 6 and 8.
                    if (findMajor.getItemCount() % 3 == 1) {
                        return findMajor.getItemCount() > 0 ? findMajor.getItemCount() + 1 : findMajor.getItemCount();
                    } else {
                        return findMajor.getItemCount();
                    }
                }


                class MajorViewHolder extends RecyclerView.ViewHolder {
                    ImageView icon;
                    TextView title;
                    RelativeLayout container;
                    /**
                     * Holds the last clicked adapter position; only the listener below reads it.
                     */
                    int clickedPosition = 0;

                    public MajorViewHolder(View view) {
                        super(view);
                        icon = (ImageView) view.findViewById(R.id.kaoji_img);
                        title = (TextView) view.findViewById(R.id.major_title);
                        container = (RelativeLayout) view.findViewById(R.id.item);
                        container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tap is turned back into a data index the same way as in
                                // bindItemHolder. A tap on the placeholder at count - 1 changes no
                                // flag but still refreshes and recounts.
                                clickedPosition = getAdapterPosition();
                                if (findMajor.getItemCount() % 3 == 1) {
                                    if (clickedPosition < findMajor.getItemCount() - 1) {
                                        if (selectedFlags != null) {
                                            selectedFlags[clickedPosition] = !selectedFlags[clickedPosition];
                                        }
                                    }
                                    if (clickedPosition == findMajor.getItemCount()) {
                                        if (selectedFlags != null) {
                                            selectedFlags[clickedPosition - 1] = !selectedFlags[clickedPosition - 1];
                                        }
                                    }
                                } else {
                                    if (selectedFlags != null) {
                                        selectedFlags[clickedPosition] = !selectedFlags[clickedPosition];
                                    }
                                }
                                // Rebinds every visible cell so that each container's selected
                                // state follows selectedFlags again.
                                recyclerView.getAdapter().notifyDataSetChanged();
                                // Recounts all flags so the button also turns off when the last
                                // selection is cleared.
                                int num = 0;
                                for (boolean b : selectedFlags) {
                                    if (b) {
                                        num++;
                                    }
                                }
                                if (num > 0) {
                                    btn_next.setEnabled(true);
                                } else {
                                    btn_next.setEnabled(false);
                                }
                            }
                        });
                    }
                }
            }
        };
    }


    @OnClick(R.id.btn_next)
    public void clickNext() {
        // Collects the selected items in data order and sends their typeid values. With flags
        // [true, false, true] the ids are the typeids of items 0 and 2.
        List<RequestFindMajor.StructBean.DataBean> tempList = new ArrayList<>();
        for (int i = 0; i < selectedFlags.length; i++) {
            if (selectedFlags[i]) {
                tempList.add(findMajor.datas.get(i));
            }
        }
        long[] ids = new long[tempList.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = (tempList.get(i)).typeid;
        }
        chooseMajor.setTypeIds(ids);
        chooseMajor.addListener(this);
        chooseMajor.load();
        // onResult hides the wait view again once the request finishes.
        mWait.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String message) {
        // Results for any other request are ignored here. The list's own request
        // is handled by the list model listener.
        if (request == chooseMajor && resultCode == BaseRequest.ResultCode.Success) {
            mWait.setVisibility(View.GONE);

            // identify and position pass through unchanged, with the same defaults of 1 and 0 used
            // on this screen.
            Intent intent = new Intent(ChooseMajorActivity.this, ChooseProgressActivity.class);
            intent.putExtra("identify", getIntent().getIntExtra("identify", 1));
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            startActivity(intent);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        } else if (request == chooseMajor) {
            mWait.setVisibility(View.GONE);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }


}

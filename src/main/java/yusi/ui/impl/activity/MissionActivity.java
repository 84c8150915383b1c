/*
 * Lists missions from RequestMissionList and drives each one through the action that its status
 * selects on the row's button. createListModel supplies the shared list request, a MissionAdapter
 * built on NetworkAdapter, a decoration with no offsets and a vertical linear layout. A button tap
 * either sends receiveRewardRequest or completeRequest with this activity as listener, or opens
 * the mission's link. onResult then either reloads the list or updates the tapped mission's status
 * in memory and refreshes. clickedPosition carries the tapped row from the click to the result.
 */
package yusi.ui.impl.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestGetMission;
import yusi.network.impl.RequestMissionCompleted;
import yusi.network.impl.RequestMissionList;
import yusi.ui.base.BaseListActivity;
import media.util.ImageLoader;
import media.util.WebUrlRouter;

public class MissionActivity extends BaseListActivity implements BaseRequest.ResultListener {

    /**
     * These three request objects live for the whole activity and are reused for every tap; each
     * click sets its mission id again before execute.
     */
    RequestMissionList missionListRequest = new RequestMissionList();
    RequestMissionCompleted completeRequest = new RequestMissionCompleted();
    RequestGetMission receiveRewardRequest = new RequestGetMission();
    /**
     * Set only by a status 0 tap and read in onResult for receiveRewardRequest, so it holds the
     * row that sent the latest receiveRewardRequest.
     */
    int clickedPosition = 0;

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return missionListRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new MissionAdapter();
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                // no extra offsets between items
                return new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    }
                };
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context ctx) {
                // Built with the application context rather than ctx; items are laid out top to
                // bottom, without reversing.
                return new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            }

            class MissionAdapter extends NetworkAdapter {

                @Override
                public MissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(getApplicationContext())
                            .inflate(R.layout.item_mission_mode,
                                    parent,
                                    false
                            );

                    return new MissionViewHolder(view);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                    MissionViewHolder holder = (MissionViewHolder) viewHolder;
                    // The position indexes dataList directly, the same list the click handler
                    // reads.
                    RequestMissionList.StructBean.DataBean bean = missionListRequest.dataList.get(position);


                    // The status selects the button's label and look. Statuses 0 and 1 share one
                    // style with different labels, 2 uses the second background and 3 uses the
                    // reward background. Any other value leaves the recycled holder's previous
                    // label and style.
                    switch (bean.status) {
                        case 0:
                            holder.buttonText.setText("领取任务");
                            holder.buttonText.setTextColor(Color.parseColor("#6ce1cc"));
                            holder.buttonText.setBackgroundResource(R.drawable.mission_btn_bg);
                            break;
                        case 1:
                            holder.buttonText.setText("做任务");
                            holder.buttonText.setTextColor(Color.parseColor("#6ce1cc"));
                            holder.buttonText.setBackgroundResource(R.drawable.mission_btn_bg);
                            break;
                        case 2:
                            holder.buttonText.setText("领取");
                            holder.buttonText.setTextColor(Color.parseColor("#01b6fb"));
                            holder.buttonText.setBackgroundResource(R.drawable.mission_btn_bg2);
                            break;
                        case 3:
                            holder.buttonText.setText("已领取");
                            holder.buttonText.setTextColor(Color.parseColor("#cdcdcd"));
                            holder.buttonText.setBackgroundResource(R.drawable.mission_reword_bg);
                            break;
                    }

                    // The reward value is shown with a leading plus sign; for example, a value of
                    // 5 shows as +5.
                    holder.numText.setText("+" + bean.reward.value);
                    holder.msgText.setText(bean.mcontent);
                    holder.titleText.setText(bean.mtitle);
                    // The image is loaded only when the picture url is not blank. With a null or
                    // blank url the image view is cleared.
                    if (bean.reward.pic != null
                            && bean.reward.pic.trim().length() > 0) {
                        ImageLoader
                                .with(MissionActivity.this)
                                .load(bean.reward.pic)
                                .into(holder.imageView);
                    } else {
                        holder.imageView.setImageDrawable(null);
                    }
                }

                @Override
                public int getItemCount() {
                    // No extra row for paging is counted; the count is just the number of loaded
                    // missions.
                    return missionListRequest.getItemCount();
                }

                class MissionViewHolder extends RecyclerView.ViewHolder {

                    TextView buttonText, numText, titleText, msgText;

                    ImageView imageView;

                    public MissionViewHolder(View itemView) {
                        super(itemView);

                        this.buttonText = (TextView) itemView.findViewById(R.id.button);
                        this.numText = (TextView) itemView.findViewById(R.id.num);
                        this.titleText = (TextView) itemView.findViewById(R.id.title);
                        this.msgText = (TextView) itemView.findViewById(R.id.msg);
                        this.imageView = (ImageView) itemView.findViewById(R.id.image);

                        buttonText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is taken at click time so it matches the current
                                // dataList.
                                int position = getAdapterPosition();
                                RequestMissionList.StructBean.DataBean bean = missionListRequest.dataList.get(position);

                                switch (bean.status) {
                                    case 0:
                                        // Saved before executing so that onResult can find the
                                        // same mission when the request succeeds.
                                        clickedPosition = position;
                                        // The mission id goes to the request through onError, and
                                        // the listener is set before execute so onResult receives
                                        // the outcome.
                                        receiveRewardRequest.setMid(bean.mid);
                                        receiveRewardRequest.addListener(
                                                MissionActivity.this);
                                        receiveRewardRequest.load();
                                        break;
                                    case 1:
                                        // A null or blank link makes the tap do nothing.
                                        if (bean.link != null &&
                                                bean.link.trim().length() > 0) {
                                            WebUrlRouter.openUrl(MissionActivity.this, bean.link);
                                        }
                                        break;
                                    case 2:
                                        // Status 2 sends completeRequest with the mission id.
                                        // Status 3 has no case, so taps on those missions are
                                        // ignored.
                                        completeRequest.setMid(bean.mid);
                                        completeRequest.addListener(MissionActivity.this);
                                        completeRequest.load();
                                        break;
                                }
                            }
                        });
                    }
                }

            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("任务");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mission;
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        // Results that are not Success, from either request, are dropped without any message.
        if (code == BaseRequest.ResultCode.Success &&
                request == completeRequest) {
            // After completion the list request is reloaded and the list model notified, so
            // statuses come from the next load instead of being changed locally.
            missionListRequest.reload();
            listModel.onStateChanged(null);
        } else if (code == BaseRequest.ResultCode.Success &&
                request == receiveRewardRequest) {
            Toast.makeText(MissionActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
            // After a successful receive, the mission at clickedPosition is switched to status 1
            // in the request's data and the list is refreshed, so the button offers the link
            // action without a new fetch.
            RequestMissionList.StructBean.DataBean bean = missionListRequest.getData().datas.get
                    (clickedPosition);
            bean.status = 1;
            listModel.onStateChanged(null);
        }
    }
}

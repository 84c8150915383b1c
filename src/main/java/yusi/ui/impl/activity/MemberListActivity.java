/*
 * Shows a classroom's member list with a search box, and lets a viewer with a suitable identity
 * change other members' identity or mute state. The list model's request reads the classroom id
 * from the launching intent. The search box re-runs that request with the typed name on every
 * change. The adapter renders one row per loaded member, plus a loading footer while more pages
 * remain. Spinner picks and ban-button taps fill the shared updateMemberRequest and record the
 * target and operation in activity fields, which onResult reads when the request completes to post
 * an EventBus event and rebind the list.
 */
package yusi.ui.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestMemberList;
import yusi.network.impl.RequestUpdateMember;
import yusi.ui.base.BaseListActivity;
import yusi.ui.widget.LoadingProgress;
import media.util.ImageLoader;
import media.util.LoginUtil;

public class MemberListActivity extends BaseListActivity implements BaseRequest.ResultListener {

    /**
     * Shared paged request for the member list. The list model, the search watcher and the adapter
     * all read and drive this same instance, so its crid, username and loaded items define what
     * the list shows.
     */
    RequestMemberList memberList = new RequestMemberList();
    @BindView(R.id.wait)
    LoadingProgress progress;
    /**
     * These fields, together with operationType, hold the last submitted update so onResult can
     * build the event after the request finishes. Each new action overwrites them, so they
     * describe only the most recent request.
     */
    private String selectedTencentUid = null;
    private int selectedIdentity = 0;
    private boolean selectedBanFlag = false;
    private int operationType = 1; // 1:身份更改 2:禁言Flag更改

    /**
     * Filled from the "crid" intent extra when the list model creates its request. It stays 0
     * until then, and also when the extra is absent.
     */
    int classroomId = 0;

    /**
     * One request object is reused for every identity and mute change. Each action sets its fields
     * and registers this activity as listener before calling load.
     */
    RequestUpdateMember updateMemberRequest = new RequestUpdateMember();
    EditText searchInput;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("学员列表");
        // Keeps the keyboard hidden when the screen opens, even though the search field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        searchInput = (EditText) findViewById(R.id.info);
        // Search is live, with no submit step: each text change restarts the query.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sets crid and the typed name, reset clears the loaded pages, load
                // fetches again, and onStateChanged(null) refreshes the list state. Clearing the
                // box sends an empty username.
                memberList.setCrid(classroomId);
                memberList.setUsername(s.toString());
                memberList.reset();
                memberList.load();
                listModel.onStateChanged(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posted on the default EventBus after a successful identity change, carrying the member's
     * tencent uid and the value held in selectedIdentity.
     */
    public static class IdentityChangeEvent {
        public IdentityChangeEvent(String tencentUid,int identity) {
            this.tencentUid = tencentUid;
            this.identity = identity;
        }

        public String tencentUid;
        public int identity;
    }

    /**
     * Posted on the default EventBus after a successful mute change, carrying the tencent uid and
     * the value held in selectedBanFlag.
     */
    public static class BanChangeEvent {
        public BanChangeEvent(String tencentUid,boolean banned) {
            this.tencentUid = tencentUid;
            this.banned = banned;
        }

        public String tencentUid;
        public boolean banned;
    }

    @Override
    public ListModel createListModel() {
        // The list model owns paging and state, and its request is this activity's memberList.
        // Changes the search watcher makes to memberList therefore apply to the same list.
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                // The classroom id is read here, so the first request and later search requests
                // share the same crid.
                classroomId = getIntent().getIntExtra("crid",0);
                memberList.setCrid(classroomId);
                return memberList;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new MemberAdapter();
            }

            // Holds the row controls. For the loading footer (viewType 10) every field stays null,
            // because only viewType 11 looks them up.
            class MemberViewHolder extends RecyclerView.ViewHolder {
                TextView openSpinnerButton;
                Spinner spinner;
                TextView banButton;
                ImageView avatar;
                TextView nameText;
                ImageView identityIcon;

                public MemberViewHolder(View view, int viewType) {
                    super(view);
                    if (viewType == 11) {
                        spinner = (Spinner) view.findViewById(R.id.spinner1);
                        banButton = (TextView) view.findViewById(R.id.jinyan);
                        avatar = (ImageView) view.findViewById(R.id.image);
                        nameText = (TextView) view.findViewById(R.id.name);
                        // setPopupBackgroundResource exists only from API 16, so older devices
                        // keep the default popup background.
                        if (Build.VERSION.SDK_INT >= 16) {
                            spinner.setPopupBackgroundResource(R.drawable.all_state);
                        }
                        openSpinnerButton = (TextView) view.findViewById(R.id.open_spinner);
                        identityIcon = (ImageView) view.findViewById(R.id.iden);
                        // The text label is the visible trigger: tapping it opens the spinner's
                        // dropdown.
                        openSpinnerButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                spinner.performClick();
                            }
                        });
                    }
                }
            }

            class MemberAdapter extends NetworkAdapter {

                MemberAdapter() {
                    setHasStableIds(true);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindMember((MemberViewHolder) holder, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createMemberViewHolder(parent, viewType);
                }

                @Override
                public int getItemCount() {
                    // Returns 0 while logged out, so nothing is drawn.
                    if (LoginUtil.isNotLoggedIn()) {
                        return 0;
                    }
                    int count = memberList.getItemCount();
                    // Adds one footer slot while more pages remain. For example, 20 members loaded
                    // with more to come gives 21. Once loading is finished, or nothing is loaded
                    // yet, no footer is added.
                    return count + ((memberList.isLoadFinished() || count == 0) ? 0 : 1);
                }

                // 10: loading footer, 11: member item
                @Override
                public int getItemViewType(int position) {
                    // Follows the same footer rule as getItemCount: with 20 items and more to
                    // load, only position 20 is type 10.
                    if (memberList.getItemCount() != 0 && !memberList.isLoadFinished() && position == getItemCount() - 1) {
                        return 10;
                    }
                    return 11;
                }

                public MemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {
                    View view = null;
                    // Type 10 inflates the loading layout and type 11 the member row; any other
                    // type leaves view null.
                    if (viewType == 10) {
                        view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_loading, parent, false);
                    } else if (viewType == 11) {
                        view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_member_mode, parent, false);
                    }
                    return new MemberViewHolder(view, viewType);
                }


                public void bindMember(MemberViewHolder holder, int position) {
                    // Footer positions bind nothing.
                    if (getItemViewType(position) == 11) {
                        // The position maps straight to memberList's item index. This holds
                        // because the footer, when present, is always the last position.
                        final RequestMemberList.StructBean.DataBean bean = (RequestMemberList.StructBean.DataBean) memberList.getItem(position);
                        holder.nameText.setText(bean.name);
                        ImageLoader.with(getApplicationContext()).load(bean.avatar).into(holder.avatar);
                        // Identity icon: "0" hides it, "2048" shows the zhujiao drawable, and
                        // "4096" shows the teacher drawable.
                        if (bean.identity.equals("0")) {
                            holder.identityIcon.setVisibility(View.GONE);
                        }
                        if (bean.identity.equals("2048")) {
                            holder.identityIcon.setVisibility(View.VISIBLE);
                            holder.identityIcon.setImageResource(R.drawable.zhujiao);
                        }
                        if (bean.identity.equals("4096")) {
                            holder.identityIcon.setVisibility(View.VISIBLE);
                            holder.identityIcon.setImageResource(R.drawable.teacher);
                        }
                        // Controls depend on both the row's identity and the viewer's
                        // self_identity. A "4096" viewer gets the spinner and ban button on "0"
                        // and "2048" rows, a "2048" viewer gets only the ban button on "0" rows,
                        // and a "0" viewer gets neither.
                        if (bean.identity.equals("0")) {
                            if (memberList.getData().self_identity.equals("0")) {
                                holder.openSpinnerButton.setVisibility(View.GONE);
                                holder.spinner.setVisibility(View.GONE);
                                holder.banButton.setVisibility(View.GONE);
                            } else if (memberList.getData().self_identity.equals("2048")) {
                                holder.openSpinnerButton.setVisibility(View.GONE);
                                holder.spinner.setVisibility(View.GONE);
                                holder.banButton.setVisibility(View.VISIBLE);
                            } else if (memberList.getData().self_identity.equals("4096")) {
                                holder.openSpinnerButton.setVisibility(View.VISIBLE);
                                holder.spinner.setVisibility(View.VISIBLE);
                                holder.banButton.setVisibility(View.VISIBLE);
                            }
                            holder.openSpinnerButton.setText("学生");
                            // Each bind installs a new spinner adapter whose options depend on the
                            // row: member_state for "0" rows, member_state2 for "2048" rows.
                            holder.spinner.setAdapter(new MemberStateAdapter(MemberListActivity.this, getResources().getStringArray(R.array.member_state)));
                        } else if (bean.identity.equals("2048")) {
                            if (memberList.getData().self_identity.equals("0")) {
                                holder.openSpinnerButton.setVisibility(View.GONE);
                                holder.spinner.setVisibility(View.GONE);
                                holder.banButton.setVisibility(View.GONE);
                            } else if (memberList.getData().self_identity.equals("2048")) {
                                holder.openSpinnerButton.setVisibility(View.GONE);
                                holder.spinner.setVisibility(View.GONE);
                                holder.banButton.setVisibility(View.GONE);
                            } else if (memberList.getData().self_identity.equals("4096")) {
                                holder.openSpinnerButton.setVisibility(View.VISIBLE);
                                holder.spinner.setVisibility(View.VISIBLE);
                                holder.banButton.setVisibility(View.VISIBLE);
                            }
                            holder.openSpinnerButton.setText("助教");
                            holder.spinner.setAdapter(new MemberStateAdapter(MemberListActivity.this, getResources().getStringArray(R.array.member_state2)));
                        } else if (bean.identity.equals("4096")) {
                            if (memberList.getData().self_identity.equals("0")) {
                                holder.openSpinnerButton.setVisibility(View.GONE);
                                holder.spinner.setVisibility(View.GONE);
                                holder.banButton.setVisibility(View.GONE);
                            } else if (memberList.getData().self_identity.equals("2048")) {
                                holder.openSpinnerButton.setVisibility(View.GONE);
                                holder.spinner.setVisibility(View.GONE);
                                holder.banButton.setVisibility(View.GONE);
                            } else if (memberList.getData().self_identity.equals("4096")) {
                                holder.openSpinnerButton.setVisibility(View.GONE);
                                holder.spinner.setVisibility(View.GONE);
                                holder.banButton.setVisibility(View.GONE);
                            }
                        }

                        // State "0" shows the green 禁言 style; any other value, including null,
                        // shows the red 解禁 style.
                        if ("0".equals(bean.state)) {
                            holder.banButton.setText("禁言");
                            holder.banButton.setBackgroundResource(R.drawable.member_green);
                            holder.banButton.setTextColor(Color.parseColor("#47d9bf"));
                        } else {
                            holder.banButton.setText("解禁");
                            holder.banButton.setBackgroundResource(R.drawable.member_red);
                            holder.banButton.setTextColor(Color.parseColor("#FF0000"));
                        }
                        // Opens the member's profile, passing bean.uid as the "id" extra.
                        holder.avatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MemberListActivity.this,PersonalInfoActivity.class);
                                intent.putExtra("id",bean.uid);
                                startActivity(intent);
                            }
                        });
                        // Only position 1 acts; position 0, the initial selection, does nothing.
                        // For a "0" row the request sends identity "2048", and for a "2048" row it
                        // sends "0".
                        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (bean.identity.equals("0")) {
                                    if (position == 1) {
                                        progress.setVisibility(View.VISIBLE);
                                        selectedTencentUid = bean.tencent_uid;
                                        selectedIdentity = 1;
                                        operationType = 1;
                                        // The local identity changes before the request is sent,
                                        // so the rebind after success already uses it.
                                        bean.identity = "2048";
                                        updateMemberRequest.setCrid(bean.crid);
                                        updateMemberRequest.setStuid(bean.stuid);
                                        updateMemberRequest.setIdentity("2048");
                                        updateMemberRequest.addListener(MemberListActivity.this);
                                        updateMemberRequest.load();
                                    }

                                } else if (bean.identity.equals("2048")) {
                                    if (position == 1) {
                                        progress.setVisibility(View.VISIBLE);
                                        bean.identity = "0";
                                        selectedTencentUid = bean.tencent_uid;
                                        selectedIdentity = 0;
                                        operationType = 1;
                                        updateMemberRequest.setCrid(bean.crid);
                                        updateMemberRequest.setStuid(bean.stuid);
                                        updateMemberRequest.setIdentity("0");
                                        updateMemberRequest.addListener(MemberListActivity.this);
                                        updateMemberRequest.load();
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // Toggles mute. A "0" state sends "1" and records selectedBanFlag false;
                        // any other state sends "0" and records true. bean.state flips first, so
                        // the rebind after success shows the new button style.
                        holder.banButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("0".equals(bean.state)) {
                                    bean.state = "1";
                                    selectedTencentUid = bean.tencent_uid;
                                    selectedBanFlag = false;
                                    operationType = 2;
                                    progress.setVisibility(View.VISIBLE);
                                    updateMemberRequest.setCrid(bean.crid);
                                    updateMemberRequest.setStuid(bean.stuid);
                                    updateMemberRequest.setState("1");
                                    updateMemberRequest.addListener(MemberListActivity.this);
                                    updateMemberRequest.load();
                                } else {
                                    bean.state = "0";
                                    selectedTencentUid = bean.tencent_uid;
                                    selectedBanFlag = true;
                                    operationType = 2;
                                    progress.setVisibility(View.VISIBLE);
                                    updateMemberRequest.setCrid(bean.crid);
                                    updateMemberRequest.setStuid(bean.stuid);
                                    updateMemberRequest.setState("0");
                                    updateMemberRequest.addListener(MemberListActivity.this);
                                    updateMemberRequest.load();
                                }
                            }
                        });

                    }
                }

            }

        };
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String message) {
        // Handles only results of the update request; other requests reporting to this listener
        // are ignored. It hides the progress view that the action showed.
        if (request == updateMemberRequest) {
            progress.setVisibility(View.GONE);
            if (code == BaseRequest.ResultCode.Success) {
                // operationType, set by the action that started the request, picks which event to
                // post; any other value posts nothing.
                switch (operationType) {
                    case 1:
                        EventBus.getDefault().post(new IdentityChangeEvent(selectedTencentUid,selectedIdentity));
                        break;
                    case 2:
                        EventBus.getDefault().post(new BanChangeEvent(selectedTencentUid,selectedBanFlag));
                        break;
                }
                Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
                // Rebinds rows so visibility and button styles reflect the bean changes made
                // before the request.
                listModel.notifyDataChanged();
            } else {
                // On failure only the returned message is shown, and no event is posted.
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Spinner adapter over a fixed array of option labels.
     */
    public class MemberStateAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private String[] states;

        public MemberStateAdapter(Context context, String[] states) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.states = states;
        }

        @Override
        public int getCount() {
            return states.length;
        }

        @Override
        public Object getItem(int position) {
            return states[position];
        }

        @Override
        public long getItemId(int position) {
            // Every option reports id 0; the row listener uses the position, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StateViewHolder holder;
            // Reuses a recycled view and its tagged holder when one is given, inflating only when
            // convertView is null.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_state_mode, parent, false);
                holder = new StateViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (StateViewHolder) convertView.getTag();
            }
            holder.bindState(states[position], position);
            return convertView;
        }

        private class StateViewHolder {
            TextView stateLabel;

            public StateViewHolder(View view) {
                stateLabel = (TextView) view.findViewById(R.id.state);
            }

            /**
             * The label is shown as given; position only picks the color, white for 0 and #47d9bf
             * for the rest.
             */
            public void bindState(String categoryLabel, int position) {
                if (position == 0) {
                    stateLabel.setTextColor(Color.WHITE);
                } else {
                    stateLabel.setTextColor(Color.parseColor("#47d9bf"));
                }
                stateLabel.setText(categoryLabel);
            }
        }

    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_member_list;
    }
}

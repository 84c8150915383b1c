/*
 * Lists the user's class groups through BaseListFragment's network list. The list model's request
 * is RequestClasses, and on each successful answer buildRows flattens its sections into one row
 * list of section titles and classes, which ClassesAdapter draws. A class row opens that group's
 * chat. From onCreate to onDestroy the fragment also observes MessageCenter: a TIMMessage arriving
 * while the tab is hidden or not user-visible sets MainActivity's message badge, and showing the
 * tab clears it.
 */
package yusi.ui.impl.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import yusi.R;
import yusi.chat.message.MessageCenter;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestClasses;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseListFragment;
import yusi.ui.impl.activity.AllCourseActivity;
import yusi.ui.impl.activity.ChatActivity;
import yusi.ui.impl.activity.MainActivity;
import yusi.ui.impl.activity.OpenVipActivity;
import media.util.ImageLoader;
import media.util.LoginUtil;

/**
 * 课堂 tab: the user's classes (the class groups of the courses bought), each opening its group
 * chat. While the tab is not shown, a chat message that arrives lights the tab's badge. With no
 * class yet it offers to find a course or to become a VIP.
 */
public class ClassesFragment extends BaseListFragment implements Observer {
    /**
     * View types for ClassesAdapter: a section title row or a class row, told apart by the class
     * of the object in rows.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CLASS = 1;

    /**
     * createRequest returns this same object, and buildRows reads its data, so the list model and
     * the rows refer to one answer.
     */
    private final RequestClasses classesRequest = new RequestClasses();
    /**
     * The rows shown: a section title (ListBean) followed by its classes (InfoBean).
     */
    private final List<Object> rows = new ArrayList<>();

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return classesRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new ClassesAdapter();
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context context) {
                return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            }

            // The list also counts as empty when an answer has arrived but no section had any
            // class, so a user with only empty sections gets the empty view.
            @Override
            public boolean isEmpty() {
                return super.isEmpty() || (classesRequest.hasData() && rows.isEmpty());
            }

            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode code, String message) {
                // Rows are rebuilt before the base handling runs, so the adapter and isEmpty
                // already see the new answer when it reacts. A failed answer leaves the previous
                // rows in place.
                if (request == classesRequest && code == BaseRequest.ResultCode.Success) {
                    buildRows();
                }
                super.onResult(request, code, message);
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classes;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with deleteObserver in onDestroy; without the removal,
        // MessageCenter would keep calling update on a destroyed fragment.
        MessageCenter.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        MessageCenter.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onVisible() {
        // Becoming visible clears the badge, because the user now sees the tab.
        super.onVisible();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setHasMessageVisible(false);
        }
    }

    /**
     * A group message arriving while the tab is hidden shows the badge.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Only TIMMessage data counts. The instanceof test on getActivity is also false once the
        // fragment is detached and getActivity is null, so no badge is touched then.
        if (data instanceof TIMMessage && (isHidden() || !getUserVisibleHint()) && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setHasMessageVisible(true);
        }
    }

    /**
     * Each section with at least one class adds its title row and then its classes in order; a
     * section with none is skipped whole. For example, sections A with 2 classes, B with 0 and C
     * with 1 give rows A, a1, a2, C, c1. A missing answer or list leaves rows empty.
     */
    private void buildRows() {
        rows.clear();
        RequestClasses.StructBean data = classesRequest.getData();
        if (data == null || data.list == null) {
            return;
        }
        for (RequestClasses.StructBean.ListBean section : data.list) {
            if (section.info == null || section.info.isEmpty()) {
                continue;
            }
            rows.add(section);
            rows.addAll(section.info);
        }
    }

    @OnClick(R.id.find_course)
    public void clickFindCourse() {
        StatisticHelper.clickClassesFindClass(getActivity());
        Intent intent = new Intent(getActivity(), AllCourseActivity.class);
        // The index extra is passed as the string "0", not as a number.
        intent.putExtra("index", "0");
        startActivity(intent);
    }

    @OnClick(R.id.open_vip)
    public void clickOpenVip() {
        StatisticHelper.clickClassesBuyVip(getActivity());
        // The VIP screen opens only when startLoginIfNeeded returns true.
        if (LoginUtil.startLoginIfNeeded(getActivity())) {
            startActivity(new Intent(getActivity(), OpenVipActivity.class));
        }
    }

    class ClassesAdapter extends NetworkListImpl.NetworkAdapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A row is a title only when it is a section object; anything else is taken to be a
            // class.
            return rows.get(position) instanceof RequestClasses.StructBean.ListBean ? TYPE_TITLE : TYPE_CLASS;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_TITLE) {
                return new TitleHolder(inflater.inflate(R.layout.item_classes_title, parent, false));
            }
            return new ClassHolder(inflater.inflate(R.layout.item_classes, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            // The holder's class was chosen in onCreateViewHolder from this same row's view type,
            // so it decides which cast is made.
            if (holder instanceof TitleHolder) {
                RequestClasses.StructBean.ListBean section = (RequestClasses.StructBean.ListBean) row;
                ((TitleHolder) holder).title.setText(getString(R.string.classes_title, section.title, section.class_num));
            } else {
                final RequestClasses.StructBean.ListBean.InfoBean info = (RequestClasses.StructBean.ListBean.InfoBean) row;
                ClassHolder h = (ClassHolder) holder;
                h.name.setText(info.g_name);
                h.teacher.setText(info.teacher_name);
                h.members.setText(getString(R.string.classes_members, info.member_num));
                // The launcher icon shows while the face image loads.
                ImageLoader.with(getActivity()).load(info.faceurl).placeholder(R.drawable.ic_launcher).into(h.face);
                // The listener is set again at every bind, so a reused holder opens the chat of
                // the class now bound, as a group conversation keyed by its tencent_gid.
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatActivity.start(getActivity(), info.tencent_gid, TIMConversationType.Group);
                    }
                });
            }
        }
    }

    /**
     * Views are looked up once when the holder is made, so binding does no lookups.
     */
    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TitleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    static class ClassHolder extends RecyclerView.ViewHolder {
        final ImageView face;
        final TextView name;
        final TextView teacher;
        final TextView members;

        ClassHolder(View itemView) {
            super(itemView);
            face = (ImageView) itemView.findViewById(R.id.face);
            name = (TextView) itemView.findViewById(R.id.name);
            teacher = (TextView) itemView.findViewById(R.id.teacher);
            members = (TextView) itemView.findViewById(R.id.members);
        }
    }
}

/*
 * Lists video courses. onCreate reads param1 from the arguments and passes it to
 * courseRequest.setTid, and createListModel hands that request and a VideoCourseAdapter to
 * NetworkListImpl. Rows show a cover picture, name, price and watch count, and tapping one opens
 * CourseDetailsActivity with the course id. The adapter takes its count from courseRequest.items
 * and binds from courseRequest.getData().list.
 */
package yusi.ui.impl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.impl.RequestVedioCourseList;
import yusi.ui.base.BaseListFragment;
import yusi.ui.impl.activity.CourseDetailsActivity;
import media.util.ImageLoader;

/**
 * 视屏课页列表数据请求
 */
public class VideoCourseFragment extends BaseListFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * A single request per fragment is shared by the list model, the adapter and the click
     * handler.
     */
    RequestVedioCourseList courseRequest = new RequestVedioCourseList();

    private String param1;
    private String param2;

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return courseRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new VideoCourseAdapter();
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                // Returning null means no item decoration, so rows have no added spacing.
                return null;
            }
        };

    }



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VideoCourseFragment.
     */
    public static VideoCourseFragment newInstance(String param1, String param2) {
        VideoCourseFragment fragment = new VideoCourseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created without newInstance; param1 then stays
        // null and setTid receives null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
        courseRequest.setTid(param1);
    }

    /**
     * Returns fragment_video_course directly and does not call super.onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_course, container, false);
    }

    class VideoCourseAdapter extends RecyclerView.Adapter<VideoCourseViewHolder> {

        @Override
        public VideoCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View videoCourseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vedio_course_item_layout, parent, false);
            VideoCourseViewHolder videoCourseViewHolder = new VideoCourseViewHolder(videoCourseView);
            return videoCourseViewHolder;
        }

        @Override
        public void onBindViewHolder(VideoCourseViewHolder holder, int position) {
            // Each row reads the course at the same position in the response's list.
            RequestVedioCourseList.DataBean datas = courseRequest.getData().list.get(position);
            ImageLoader.with(getActivity()).load(datas.picture).into(holder.coverView);
            holder.titleView.setText(datas.name);
            holder.priceView.setText(datas.price);
            // Shows the watch count with a leading space and the 人 suffix; for example, num_watch
            // 12 gives " 12人".
            holder.numberView.setText( " "+datas.num_watch+"人");
        }

        @Override
        public int getItemCount() {
            // A null items list gives zero rows, so nothing is bound before the request has items.
            return null == courseRequest.items ? 0 : courseRequest.items.size();
        }
    }

    class VideoCourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView titleView;
        ImageView coverView;
        TextView numberView;
        TextView priceView;

        public VideoCourseViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            coverView = (ImageView) itemView.findViewById(R.id.cover_iv);
            numberView = (TextView) itemView.findViewById(R.id.number);
            priceView = (TextView) itemView.findViewById(R.id.price);

            // The whole row is clickable.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
            // The clicked row's course id is passed to CourseDetailsActivity under the extra key
            // "id".
            intent.putExtra("id", courseRequest.getData().list.get(this.getAdapterPosition()).id);
            startActivity(intent);
        }
    }
}

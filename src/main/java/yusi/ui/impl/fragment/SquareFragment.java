/*
 * Lists home posts from a single RequestHomePosts. The list model returns that request from
 * createRequest. When it reports success, onResult copies the loaded datas list into both the
 * fragment and SquareAdapter and refreshes the adapter. The adapter counts rows from its own posts
 * reference and inflates an item_find_class_square row for each, with its views bound by
 * ButterKnife.
 */
package yusi.ui.impl.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestHomePosts;
import yusi.ui.base.BaseListFragment;

public class SquareFragment extends BaseListFragment
{
    private List<RequestHomePosts.StructBean.DatasBean> posts;

    /**
     * Stores both strings in the arguments bundle under param1 and param2, so they survive the
     * fragment being recreated.
     */
    public static SquareFragment newInstance(String param1, String param2)
    {
        SquareFragment fragment = new SquareFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter is built during field initialisation, when posts is still null, so it starts with
     * a null list; onResult hands it each loaded list.
     */
    SquareAdapter adapter = new SquareAdapter(posts);

    /**
     * Created once per fragment and returned by every createRequest call, so the identity check in
     * onResult matches only this instance.
     */
    RequestHomePosts request = new RequestHomePosts();
    @Override
    public ListModel createListModel()
    {
        return new NetworkListImpl()
        {
            @Override
            public ApiRequest createRequest()
            {
                return request;
            }

            @Override
            public void onResult(final BaseRequest request, BaseRequest.ResultCode e, String desc)
            {
                // The list model handles the result first; the adapter update follows.
                super.onResult(request, e, desc);
                // Only this fragment's own request with a Success code updates the list; other
                // results leave posts unchanged.
                if (request == SquareFragment.this.request && e == BaseRequest.ResultCode.Success)
                {
                  RequestHomePosts.StructBean structBean =SquareFragment.this.request.getData();
                    // This replaces the fragment's list reference and the adapter's copy of it.
                    posts =structBean.datas ;
                    SquareFragment.this.adapter.posts = posts;
                    SquareFragment.this.adapter.notifyDataSetChanged();
                }
            }

            @Override
            public RecyclerView.Adapter createAdapter()
            {
                return null;
            }
        };
    }


    /**
     * Holds its own reference to the post list, set at construction and replaced in onResult, so
     * the row count follows whichever list was last handed in.
     */
    public class SquareAdapter extends RecyclerView.Adapter<SquareAdapter.SquareViewHolder > {
        List<RequestHomePosts.StructBean.DatasBean> posts;

        SquareAdapter(List<RequestHomePosts.StructBean.DatasBean>posts){this.posts = posts;}
        class SquareViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.square_avatar)
            ImageView squareAvatar;
            @BindView(R.id.square_name)
            TextView squareName;
            @BindView(R.id.square_time)
            TextView squareTime;
            @BindView(R.id.square_location)
            TextView squareLocation;
            @BindView(R.id.square_content)
            RelativeLayout squareContent;
            @BindView(R.id.transmit)
            ImageView transmit;
            @BindView(R.id.praise)
            ImageView praise;
            @BindView(R.id.comment)
            ImageView comment;

            SquareViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public SquareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public SquareViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

            // Every row uses the same layout; viewType is not consulted.
            return new SquareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_class_square, parent, false));

        }

        @Override
        public void onBindViewHolder(SquareViewHolder holder, int position) {

            bindItemViewHolder(holder, position);
        }

        public void bindItemViewHolder(SquareViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            // Counts no rows while the adapter still holds a null list.
            return posts == null ? 0 : posts.size();
        }
    }
}

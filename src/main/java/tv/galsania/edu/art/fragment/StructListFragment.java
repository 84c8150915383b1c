package tv.galsania.edu.art.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.base.BaseFragment;
import tv.galsania.edu.art.scroll.Scrollable;
import tv.galsania.edu.art.struct.base.BaseListStruct;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;

/**
 * A page that shows one request (loadStruct) in the list of its layout (id list) through its
 * adapter (createAdapter), drawn again on each of the request's results; a paged request is asked
 * for its next page when its last row comes into view. The list is the page's scrolling view. The
 * host asks for the request, or the page does where it makes it.
 */
public abstract class StructListFragment extends BaseFragment implements StructBase2.OnResultListener, Scrollable {
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    private StructBase struct;

    abstract StructBase loadStruct();

    abstract RecyclerView.Adapter createAdapter();

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /** The host's page that shows this list; -1 when it shows it on none. */
    public int getHostIndex() {
        return -1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        struct = loadStruct();
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        struct.addOnResultListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
                if (struct instanceof BaseListStruct && manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1
                        && !struct.isFetching() && !((BaseListStruct) struct).isEnd()) {
                    struct.request();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        struct.removeOnResultListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode resultCode, String msg) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }
}

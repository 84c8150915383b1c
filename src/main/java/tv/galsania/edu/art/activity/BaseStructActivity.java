package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.BaseListStruct;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;

/**
 * Base of the screens that show one struct (getStruct) through one adapter (createAdapter) in the
 * list of their layout (id list, set by initLayout). The screen asks through refresh, which starts
 * again from the first page; a paged struct is asked for its next page when its last row comes
 * into view. Its screens keep a toolbar as their action bar, and have their views bound when
 * they set their layout.
 */
public abstract class BaseStructActivity extends AppCompatActivity implements StructBase2.OnResultListener {
    RecyclerView recyclerView;
    RecyclerView.Adapter listAdapter;

    abstract StructBase getStruct();

    abstract RecyclerView.Adapter createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        setupList();
        getStruct().addOnResultListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * Sets the screen's layout, which holds the list.
     */
    protected void initLayout() {
    }

    protected void setupList() {
        recyclerView = (RecyclerView) findViewById(R.id.list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        listAdapter = createAdapter();
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                StructBase struct = getStruct();
                if (layoutManager.findLastVisibleItemPosition() == listAdapter.getItemCount() - 1
                        && struct instanceof BaseListStruct && !struct.isFetching() && !((BaseListStruct) struct).isEnd()) {
                    struct.request();
                }
            }
        });
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * Asks for the struct again from its first page.
     */
    protected void refresh(Object unused) {
        StructBase struct = getStruct();
        showLoading();
        if (struct instanceof BaseListStruct) {
            ((BaseListStruct) struct).requestFirst();
        } else {
            struct.request(true);
        }
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode code, String message) {
        hideLoading();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        getStruct().removeOnResultListener(this);
        super.onDestroy();
    }

    protected void showLoading() {
    }

    protected void hideLoading() {
    }
}

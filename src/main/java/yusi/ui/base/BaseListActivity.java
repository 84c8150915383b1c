/*
 * Activity base for a single list screen driven by a ListModel created in the constructor.
 * onCreate binds the model to the android.R.id.list view once the layout exists, then attaches a
 * request and refreshes with a null state. onNewIntent replaces the intent and repeats that attach
 * and refresh; onDestroy detaches the model.
 */
package yusi.ui.base;

import android.content.Intent;
import android.os.Bundle;

import yusi.R;
import yusi.listmodel.ListModel;

/**
 * List加载通用Activity
 */
public abstract class BaseListActivity extends BaseActivity {


    protected static final int pageSize = 10;

    protected final int pageNumber = 11;

    protected ListModel listModel;

    public BaseListActivity() {
        listModel = createListModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must follow super.onCreate, which sets the layout_state_list content that holds the list
        // view.
        listModel.bindViews(this, this, android.R.id.list);

        listModel.attachRequest();
        listModel.onStateChanged(null);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent before the model is attached again.
        setIntent(intent);
        listModel.attachRequest();
        listModel.onStateChanged(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listModel.detach();
    }

    public abstract ListModel createListModel();

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_state_list;
    }
}

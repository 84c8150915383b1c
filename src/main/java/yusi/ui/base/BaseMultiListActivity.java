/*
 * Activity base that drives several ListModels on one screen. Subclasses register each model with
 * addListModel, giving a container id and a list view id. onCreate binds every registered model,
 * looking the list up inside the container when a positive container id is given and in the whole
 * activity otherwise, then attaches a request and refreshes it. onNewIntent re-attaches and
 * refreshes all models, and onDestroy detaches them.
 */
package yusi.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

import yusi.R;
import yusi.listmodel.ListModel;

/**
 * List加载通用Activity
 */
public abstract class BaseMultiListActivity extends BaseActivity
{
    /**
     * The LinkedHashMap keeps insertion order, so models bind and load in the order they were
     * added; adding the same model again only replaces its (containerId, listId) pair.
     */
    protected Map<ListModel, Pair<Integer, Integer>> listModels = new LinkedHashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only models added before this loop, such as in the constructor or during super.onCreate,
        // are bound and attached here.
        for (Map.Entry<ListModel, Pair<Integer, Integer>> entry : listModels.entrySet()) {
            // A positive first id means the list is searched inside that container; for example
            // the one-argument addListModel stores 0, so its list is found anywhere in the
            // activity.
            if (entry.getValue() != null && entry.getValue().first > 0) {
                entry.getKey().bindViews(this, findViewById(entry.getValue().first), entry.getValue().second);
            } else {
                entry.getKey().bindViews(this, this, entry.getValue().second);
            }
            entry.getKey().attachRequest();
            entry.getKey().onStateChanged(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        for (Map.Entry<ListModel, Pair<Integer, Integer>> entry : listModels.entrySet()) {
            entry.getKey().attachRequest();
            entry.getKey().onStateChanged(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        for (Map.Entry<ListModel, Pair<Integer, Integer>> entry : listModels.entrySet()) {
            entry.getKey().detach();
        }
    }

    public void addListModel(ListModel model) {
        addListModel(model, 0,android.R.id.list);
    }

    public void addListModel(ListModel model, int containerId, int listId) {
        listModels.put(model, new Pair<>(containerId, listId));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_state_list;
    }
}

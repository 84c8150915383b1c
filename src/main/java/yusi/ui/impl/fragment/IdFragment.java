/*
 * A list fragment that carries an id string in its arguments under ARG_ID, put there by
 * newInstance; its createListModel returns null instead of a list model.
 */
package yusi.ui.impl.fragment;

import android.os.Bundle;

import yusi.listmodel.ListModel;
import yusi.ui.base.BaseListFragment;

public class IdFragment extends BaseListFragment {
    public static final String ARG_ID = "id";
    private String id;

    public static IdFragment newInstance(String id) {
        IdFragment fragment = new IdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ListModel createListModel() {
        return null;
    }
}

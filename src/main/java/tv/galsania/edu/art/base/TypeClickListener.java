/*
 * Handles a click on a type button. The button's text is looked up in the type struct, and on a
 * match the type list is closed, the subtitle shows the type name and the work grid is filtered by
 * that type's id.
 */
package tv.galsania.edu.art.base;

import android.view.View;
import android.widget.Button;

import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.struct.impl.StructType;

final class TypeClickListener implements View.OnClickListener {
    final WorkListFragment f;

    TypeClickListener(WorkListFragment Fragment) {
        f = Fragment;
    }

    @Override
    public final void onClick(View v) {
        Button b = (Button) v;
        String name = b.getText().toString();
        Object bean = f.typeStruct.findType(name);
        // Text that matches no type leaves everything as it is.
        if (bean != null) {
            f.getChildFragmentManager().popBackStackImmediate();

            f.subtitleView.setText(name);
            f.subtitleView.setVisibility(View.VISIBLE);
            f.savedSubtitle = null;
            f.savedTitle = null;

            // findType may return a parent or a child bean; both carry type_id, and any other
            // object leaves 0, the all-works type.
            int type = 0;

            if (bean instanceof StructType.StructBean.ParentBean) {
                type = ((StructType.StructBean.ParentBean)bean).type_id;
            } else if (bean instanceof StructType.StructBean.ParentBean.ChildBean) {
                type = ((StructType.StructBean.ParentBean.ChildBean)bean).type_id;
            }
            f.setWorkType(type);
            EventTracker.trackFilterCourse(f.getActivity(), type, name);
            f.workLoadingState.setVisibility(View.VISIBLE);
            f.classifyView.setExpanded(false);
        }
    }
}

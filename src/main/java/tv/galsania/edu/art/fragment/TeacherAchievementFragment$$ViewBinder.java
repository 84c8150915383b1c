/*
 * Assigns the RecyclerView with id list to the target's mList field on bind, and sets that field
 * back to null on unbind.
 */
package tv.galsania.edu.art.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class TeacherAchievementFragment$$ViewBinder<T extends TeacherAchievementFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = finder.castView(view, R.id.list, "field 'mList'");
    }

    @Override
    public void unbind(T target) {
        target.mList = null;
    }
}

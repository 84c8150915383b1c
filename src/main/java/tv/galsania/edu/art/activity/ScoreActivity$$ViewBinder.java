/*
 * Binds the one view ScoreActivity needs: finds R.id.wait in the source, casts it to
 * LoadingProgress and stores it in mWait; unbind sets mWait back to null.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class ScoreActivity$$ViewBinder<T extends ScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = (LoadingProgress) finder.castView(view, R.id.wait, "field 'mWait'");
  }

  @Override public void unbind(T target) {
    target.mWait = null;
  }
}

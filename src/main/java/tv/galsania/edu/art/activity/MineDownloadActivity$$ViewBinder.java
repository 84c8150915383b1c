/*
 * Binds five views of the MineDownloadActivity layout to its fields and clears them again. bind
 * looks up each id as a required view, casts it to the field's type and assigns it, using the
 * quoted field name to describe a failed lookup or cast. unbind sets the same five fields back to
 * null so the target no longer holds the views.
 */
package tv.galsania.edu.art.activity;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import yusi.ui.widget.MaskTextView;

public class MineDownloadActivity$$ViewBinder<T extends MineDownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mRoom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.room, "field 'mRoom'"), R.id.room, "field 'mRoom'");
    target.mEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty, "field 'mEmpty'"), R.id.empty, "field 'mEmpty'");
    target.mAll = (MaskTextView) finder.castView((View) finder.findRequiredView(source, R.id.all, "field 'mAll'"), R.id.all, "field 'mAll'");
    target.mDelete = (MaskTextView) finder.castView((View) finder.findRequiredView(source, R.id.delete, "field 'mDelete'"), R.id.delete, "field 'mDelete'");
    target.mBottom = (LinearLayoutCompat) finder.castView((View) finder.findRequiredView(source, R.id.bottom, "field 'mBottom'"), R.id.bottom, "field 'mBottom'");
  }

  @Override
  public void unbind(T target) {
    target.mRoom = null;
    target.mEmpty = null;
    target.mAll = null;
    target.mDelete = null;
    target.mBottom = null;
  }
}

/*
 * Binds a live video card onto a VideoViewHolder: a thumbnail, title, name, button, viewer count,
 * the card container and an outer layout. Only the card container gets a click listener, which
 * forwards to the holder's OnClick. unbind clears the holder fields, detaches that listener
 * through the kept reference and then drops the target.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class FindClassNormalFragment$FindClassAdapter$VideoViewHolder_ViewBinding<T extends FindClassNormalFragment.FindClassAdapter.VideoViewHolder> implements Unbinder {
  protected T target;

  /**
   * Keeps the card view so unbind can remove its listener after target.videoCard has been set to
   * null.
   */
  private View videoCardView;

  @UiThread
  public FindClassNormalFragment$FindClassAdapter$VideoViewHolder_ViewBinding(final T target,
      View source) {
    this.target = target;

    View view;
    target.livingVideo = Utils.findRequiredViewAsType(source, R.id.living_video, "field 'livingVideo'", ImageView.class);
    target.livingTitle = Utils.findRequiredViewAsType(source, R.id.living_title, "field 'livingTitle'", TextView.class);
    target.livingName = Utils.findRequiredViewAsType(source, R.id.living_name, "field 'livingName'", TextView.class);
    // livingButton is only looked up here and gets no listener, so taps on it do not reach OnClick
    // through this binding.
    target.livingButton = Utils.findRequiredViewAsType(source, R.id.living_button, "field 'livingButton'", ImageButton.class);
    target.livingPeople = Utils.findRequiredViewAsType(source, R.id.living_people, "field 'livingPeople'", TextView.class);
    // A single untyped lookup supplies both the LinearLayout field, through castView, and the view
    // that receives the click listener.
    view = Utils.findRequiredView(source, R.id.video_card, "field 'videoCard' and method 'OnClick'");
    target.videoCard = Utils.castView(view, R.id.video_card, "field 'videoCard'", LinearLayout.class);
    videoCardView = view;
    // The debouncing listener ignores rapid repeat taps until the main thread re-enables clicks,
    // so one burst of taps opens the card once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.livingVideo = null;
    target.livingTitle = null;
    target.livingName = null;
    target.livingButton = null;
    target.livingPeople = null;
    target.videoCard = null;
    target.layout = null;

    // Clearing the listener first stops the card view from keeping the holder reachable after
    // unbind.
    videoCardView.setOnClickListener(null);
    videoCardView = null;

    this.target = null;
  }
}

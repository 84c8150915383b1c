/*
 * Looks up the title TextView and the nested chat_rv RecyclerView of an IntroduceAdapter
 * chat-style row and assigns them to the holder. unbind() clears both and the target, after which
 * any further unbind() throws.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class PersonalInfoActivity$IntroduceAdapter$ChatViewHolder_ViewBinding<T extends PersonalInfoActivity.IntroduceAdapter.ChatViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoActivity$IntroduceAdapter$ChatViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // chatRv is checked against the base RecyclerView class, so any RecyclerView subclass in the
    // layout passes.
    target.chatRv = Utils.findRequiredViewAsType(source, R.id.chat_rv, "field 'chatRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.chatRv = null;

    this.target = null;
  }
}

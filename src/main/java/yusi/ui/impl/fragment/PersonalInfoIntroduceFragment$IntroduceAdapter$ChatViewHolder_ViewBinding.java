/*
 * Binds the title and nested chat RecyclerView of an IntroduceAdapter.ChatViewHolder; the holder's
 * constructor configures chatRv right after this lookup, so the view must be found.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class PersonalInfoIntroduceFragment$IntroduceAdapter$ChatViewHolder_ViewBinding<T extends PersonalInfoIntroduceFragment.IntroduceAdapter.ChatViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoIntroduceFragment$IntroduceAdapter$ChatViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // chatRv is cast to RecyclerView; any other view type under chat_rv throws instead of binding.
    target.chatRv = Utils.findRequiredViewAsType(source, R.id.chat_rv, "field 'chatRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.chatRv = null;

    this.target = null;
  }
}

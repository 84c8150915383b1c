/*
 * Binds an ItemHolder's four row views by id. The constructor looks up each required view in the
 * row's root, casts it to the field's type and assigns it to the holder; unbind later clears them.
 * It applies only to item rows, since ItemHolder binds only when its view type is the item type.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.RoundedImageView;

import yusi.R;

public class RecommendActivity$MyAdapter$ItemHolder_ViewBinding<T extends RecommendActivity.MyAdapter.ItemHolder> implements Unbinder {

    protected T target;

    @UiThread
    public RecommendActivity$MyAdapter$ItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.recommend = Utils.findRequiredViewAsType(source, R.id.recommend, "field 'recommend'", CheckedTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.title = null;
        target.name = null;
        target.recommend = null;
    }
}

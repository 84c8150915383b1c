/*
 * Base adapter that inflates each grid item from a subclass layout and keeps a ViewHolder as the
 * view's tag. getView inflates only when no convertView is given, and then runs createHolder and
 * initHolder once for that view. It runs bindHolder on every call, and each new view gets this
 * adapter as its click listener, so subclasses supply the click handling.
 */
package tv.galsania.edu.art.widget.pagegridviewhorizontal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class GridItemAdapter extends BaseAdapter implements View.OnClickListener {

    private GridViewPager pager;

    public GridItemAdapter(GridViewPager pager) {
        this.pager = pager;
    }

    protected abstract int getLayoutResId();

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(pager.getContext()).inflate(getLayoutResId(), parent, false);
            holder = createHolder();
            holder.itemView = convertView;
            initHolder(convertView, holder);
            convertView.setTag(holder);
            convertView.setOnClickListener(this);
        } else {
            // A reused view keeps the holder stored when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        bindHolder(holder, position);
        return convertView;
    }

    protected void initHolder(View view, ViewHolder holder) {
    }

    protected abstract void bindHolder(ViewHolder holder, int pos);

    protected ViewHolder createHolder() {
        return new ViewHolder();
    }
}

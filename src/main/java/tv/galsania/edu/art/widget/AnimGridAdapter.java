/*
 * Drives a paged grid whose fixed set of slot views is reused on every page, the data index being
 * slot plus page times page size. Paging helpers move page, lock the grid and post a runnable that
 * unlocks it later; the per-slot helper slides each view out, schedules its return and rebinds it
 * through bindItem. Subclasses supply holders, binding and hooks, and gridView must be set before
 * any of these methods run.
 */
package tv.galsania.edu.art.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import tv.galsania.edu.art.R;

public abstract class AnimGridAdapter extends BaseAdapter
{
  private View.OnClickListener clickListener = new ItemClickListener(this);
  private View.OnFocusChangeListener focusListener = new FocusChangeListener(this);
  /**
   * Source of column and row counts, timings, the lock flag and the page listener.
   */
  AnimGridView gridView;
  public int page;
  /**
   * Holders indexed by slot, not by data index; getItem reads from here.
   */
  ArrayList<ItemHolder> items = new ArrayList<>();
  Runnable nextPageRunnable = new NextPageRunnable(this);
  Runnable prevPageRunnable = new PrevPageRunnable(this);
  /**
   * Focused item view or null; re-reported to onItemFocused when a page change ends.
   */
  View focusedView = null;

  /**
   * Shrinks the view toward the top-left after position times spacing and posts its slide-in at
   * slideDuration plus that stagger: with spacing 30 and slideDuration 200, slot 3 starts leaving
   * at 90 ms and its slide-in runnable runs at 290 ms. With changePage true the end listener
   * leaves the view invisible.
   */
  private void animateOutLeft(final int position, final boolean changePage)
  {
    final ItemHolder holder = (ItemHolder)getItem(position);
    holder.view.postDelayed(new SlideInFromRightRunnable(this, position), this.gridView.slideDuration + position * this.gridView.spacing);
    holder.view.animate().setListener(new ColumnAnimEndListener(this, changePage, holder));
    holder.view.animate().setDuration(this.gridView.slideDuration).translationX(-holder.view.getRight()).translationY(-holder.view.getBottom()).scaleX(0.0F).scaleY(0.0F).setStartDelay(position * this.gridView.spacing).start();
  }

  // Animates one slot of the page for a page change; direction 66 is right, 17 is left, 0 only updates visibility
  static void access$100(AnimGridAdapter adapter, int direction, int position)
  {
    // With 4 columns, 2 rows, page 1 and slot 3, the data index is 11.
    int index = adapter.page * adapter.gridView.getColumnCount() * adapter.gridView.getRowCount() + position;
    View itemView = adapter.items.get(position).view;
    // Shown slots past the data end slide out and end hidden; slots that have data slide out and
    // end visible.
    if (direction == 66 && index >= adapter.getCount() && itemView.isShown())
      adapter.animateOutLeft(position, true);
    else if (direction == 17 && index >= adapter.getCount() && itemView.isShown())
      adapter.animateOutRight(position, true);
    else if (direction == 66 && !itemView.isShown() && index < adapter.getCount())
      adapter.animateOutLeft(position, false);
    else if (direction == 17 && !itemView.isShown() && index < adapter.getCount())
      adapter.animateOutRight(position, false);
    else if (direction == 66 && index < adapter.getCount())
      adapter.animateOutLeft(position, false);
    else if (direction == 17)
      adapter.animateOutRight(position, false);
    else if (direction == 0)
      itemView.setVisibility(index >= adapter.getCount() ? 4 : 0);
    // Slots past the data end are not rebound and keep their old content.
    if (index < adapter.getCount())
      adapter.bindItem(position);
  }

  final void animateOutRight(final int position, final boolean changePage)
  {
    final ItemHolder itemHolder = (ItemHolder)getItem(position);
    // slot mirrored within its row, so the animation runs from the right edge
    final int mirroredSlot = -1 + (this.gridView.getColumnCount() - position % this.gridView.getColumnCount()) + this.gridView.getColumnCount() * (position / this.gridView.getColumnCount());
    // With 4 columns, slot 5 mirrors to 6, so within each row the rightmost column leaves first.
    itemHolder.view.postDelayed(new SlideInFromLeftRunnable(this, position, mirroredSlot), this.gridView.slideDuration + this.gridView.spacing * mirroredSlot);
    itemHolder.view.animate().setListener(new RowAnimEndListener(this, changePage, itemHolder));
    itemHolder.view.animate().setDuration(this.gridView.slideDuration).translationX(this.gridView.getMeasuredWidth() - itemHolder.view.getLeft()).translationY(-itemHolder.view.getBottom()).scaleX(0.0F).scaleY(0.0F).setStartDelay(mirroredSlot * this.gridView.spacing).start();
  }

  // Moves to the next page; returns false when already on the last page
  static boolean access$700(AnimGridAdapter adapter)
  {
    boolean moved = true;
    // There is no next page when its first index passes the end: 10 items, page size 8 and page 1
    // give 16 >= 10.
    if ((adapter.page + 1) * adapter.gridView.getColumnCount() * adapter.gridView.getRowCount() >= adapter.getCount())
      moved = false;
    else
    {
      adapter.page++;
      adapter.gridView.locked = true;
      if (adapter.gridView.pageListener != null)
        adapter.gridView.pageListener.onPageSelected(adapter.page);
      // The delay adds slideDuration, fadeDuration and spacing times columns times child count
      // before nextPageRunnable clears locked.
      adapter.gridView.postDelayed(adapter.nextPageRunnable, adapter.gridView.slideDuration + adapter.gridView.fadeDuration + adapter.gridView.spacing * adapter.gridView.getColumnCount() * adapter.gridView.getChildCount());
    }
    return moved;
  }

  // Moves to the previous page; returns false when already on the first page
  static boolean access$800(AnimGridAdapter adapter)
  {
    boolean moved = true;
    if (adapter.page <= 0)
      moved = false;
    else
    {
      adapter.page--;
      adapter.gridView.locked = true;
      if (adapter.gridView.pageListener != null)
        adapter.gridView.pageListener.onPageSelected(adapter.page);
      adapter.gridView.postDelayed(adapter.prevPageRunnable, adapter.gridView.slideDuration + adapter.gridView.fadeDuration + adapter.gridView.spacing * adapter.gridView.getColumnCount() * adapter.gridView.getChildCount());
    }
    return moved;
  }

  /**
   * Called once per inflated view, after holder.view is set and before the view is tagged.
   */
  public abstract void bindHolder(ItemHolder holder, View view);

  public abstract void bindItem(int position);

  public abstract ItemHolder createHolder();

  public final int getPage()
  {
    return this.page;
  }

  public final int getPageCount()
  {
    // Ceiling division: 10 items with page size 8 gives 2 pages; a zero page size throws
    // ArithmeticException.
    return (getCount() + getPageSize() - 1) / getPageSize();
  }

  public final int getPageItemCount()
  {
    // Counts the items from this page's start, capped at page size: 10 items, size 8 and page 1
    // give 2.
    int count = getCount() - this.page * getPageSize();
    if (count > getPageSize())
      count = getPageSize();
    return count;
  }

  public final int getPageSize()
  {
    return this.gridView.getColumnCount() * this.gridView.getRowCount();
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public long getItemId(int position)
  {
    return position + this.page * this.gridView.getColumnCount() * this.gridView.getRowCount();
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      ItemHolder itemHolder = createHolder();
      convertView = LayoutInflater.from(this.gridView.getContext()).inflate(R.layout.item_filter_result, parent, false);
      itemHolder.view = convertView;
      bindHolder(itemHolder, itemHolder.view);
      convertView.setTag(itemHolder);
      // The focus listener registers through a parent FocusSlideLayout when there is one, else
      // through the grid's scrollHelper.
      if (this.gridView.getParent() instanceof FocusSlideLayout)
        ((FocusSlideLayout)this.gridView.getParent()).getListenerManager().addOnFocusChangeListener(convertView, this.focusListener);
      else
        this.gridView.scrollHelper.addOnFocusChangeListener(convertView, this.focusListener);
      convertView.setOnClickListener(this.clickListener);
    }
    else
      convertView.getTag();
    return convertView;
  }

  public void onItemClick(ItemHolder holder)
  {
  }

  protected void onItemFocused(View view)
  {
  }

  protected void onItemUnfocused(View view)
  {
  }

  protected void onPageChanged()
  {
  }

  /**
   * Does not notify the page listener or rebind any slots.
   */
  public final void resetPage()
  {
    this.page = 0;
  }
}

/*
 * Second half of a leftward slide: it places the slot view with its left edge at the grid's right
 * edge and its top at the grid's bottom. It then animates the view back to its place at full scale
 * over fadeDuration, delayed by the slot position times spacing.
 */
package tv.galsania.edu.art.widget;

final class SlideInFromRightRunnable
  implements Runnable
{
  final AnimGridAdapter adapter;
  private final int position;

  SlideInFromRightRunnable(AnimGridAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void run()
  {
    ItemHolder itemHolder = (ItemHolder)this.adapter.getItem(this.position);
    itemHolder.view.setTranslationX(this.adapter.gridView.getMeasuredWidth() - itemHolder.view.getLeft());
    itemHolder.view.setTranslationY(this.adapter.gridView.getMeasuredHeight() - itemHolder.view.getTop());
    itemHolder.view.animate().setDuration(this.adapter.gridView.fadeDuration).translationX(0.0F).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setStartDelay(this.position * this.adapter.gridView.spacing).start();
  }
}

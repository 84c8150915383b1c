/*
 * Second half of a rightward slide: it places the slot view with its right edge at the grid's left
 * edge and its top at the grid's bottom. It then animates the view back home at full scale over
 * fadeDuration, delayed by the mirrored slot times spacing, so each row fills from its right
 * column.
 */
package tv.galsania.edu.art.widget;

final class SlideInFromLeftRunnable
  implements Runnable
{
  final AnimGridAdapter adapter;
  private final int position;
  private final int slot;

  SlideInFromLeftRunnable(AnimGridAdapter adapter, int position, int slot)
  {
    this.adapter = adapter;
    this.position = position;
    this.slot = slot;
  }

  public final void run()
  {
    ItemHolder itemHolder = (ItemHolder)this.adapter.getItem(this.position);
    itemHolder.view.setTranslationX(-itemHolder.view.getRight());
    itemHolder.view.setTranslationY(this.adapter.gridView.getMeasuredHeight() - itemHolder.view.getTop());
    itemHolder.view.animate().setDuration(this.adapter.gridView.fadeDuration).translationX(0.0F).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setStartDelay(this.slot * this.adapter.gridView.spacing).start();
  }
}

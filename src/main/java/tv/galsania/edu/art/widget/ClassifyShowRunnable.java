/*
 * Shows the view: moves the child list up by its measured height and the parent list left by two
 * thirds of its width, then starts slideIn and makes the view visible.
 */
package tv.galsania.edu.art.widget;

import android.view.View;

final class ClassifyShowRunnable
  implements Runnable
{
  final ChooseClassifyParentView parent;

  ClassifyShowRunnable(ChooseClassifyParentView parent)
  {
    this.parent = parent;
  }

  public final void run()
  {
    this.parent.childList.setTranslationY(-this.parent.childList.getMeasuredHeight());
    this.parent.parentList.setTranslationX(-2 * this.parent.parentList.getMeasuredWidth() / 3);
    this.parent.slideIn();
    this.parent.setVisibility(View.VISIBLE);
  }
}

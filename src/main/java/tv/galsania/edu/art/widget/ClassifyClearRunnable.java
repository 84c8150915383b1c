/*
 * Clears the child list's choices when the parent list has focus or the child list is not set as
 * focusable.
 */
package tv.galsania.edu.art.widget;

final class ClassifyClearRunnable
  implements Runnable
{
  final ChooseClassifyParentView parent;

  ClassifyClearRunnable(ChooseClassifyParentView parent)
  {
    this.parent = parent;
  }

  public final void run()
  {
    if ((this.parent.parentList.isFocused()) || (!this.parent.childFocusable))
      this.parent.childList.clearChoices();
  }
}

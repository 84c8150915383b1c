/*
 * Copies childFocusable onto the child list's focusability when run, so it uses the flag's value
 * at that time.
 */
package tv.galsania.edu.art.widget;

final class ClassifyFocusRunnable
  implements Runnable
{
  final ChooseClassifyParentView parent;

  ClassifyFocusRunnable(ChooseClassifyParentView parent)
  {
    this.parent = parent;
  }

  public final void run()
  {
    this.parent.childList.setFocusable(this.parent.childFocusable);
  }
}

/*
 * While startPending is false, a global layout schedules the gallery animation and reports
 * onLayoutFinished, then sets startPending so later layouts do nothing.
 */
package tv.galsania.edu.art.widget;

import android.view.ViewTreeObserver;

final class GalleryLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final AnimGallary gallery;

  GalleryLayoutListener(AnimGallary gallery)
  {
    this.gallery = gallery;
  }

  public final void onGlobalLayout()
  {
    if (!this.gallery.startPending)
    {
      this.gallery.scheduleAnimation();
      if (this.gallery.listener != null)
        this.gallery.listener.onLayoutFinished();
      this.gallery.startPending = true;
    }
  }
}

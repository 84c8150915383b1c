/*
 * Stand-in for PhotoView's attacher under its renamed name f_2 (the renamed double-tap listener c_2 drives it):
 * the served PhotoViewAttacher 1.2.4 under the renamed members c_2 calls.
 */
package uk.co.senab.photoview;

import android.widget.ImageView;

public class f_2 extends PhotoViewAttacher {

    /** The photo-tap listener as c_2 calls it: a(view, x, y) on the photo, a() beside it. */
    public interface PhotoTapListener {
        void a(ImageView view, float x, float y);

        void a();
    }

    /** The view-tap listener as c_2 calls it. */
    public interface ViewTapListener {
        void a(ImageView view, float x, float y);
    }

    public f_2(ImageView imageView) {
        super(imageView);
    }

    /** getImageView */
    public ImageView c() {
        return getImageView();
    }

    /** The attacher's photo-tap listener; 1.2.4's listener has no call for a tap beside the photo. */
    public PhotoTapListener d() {
        final OnPhotoTapListener listener = getOnPhotoTapListener();
        return listener == null ? null : new PhotoTapListener() {
            @Override
            public void a(ImageView view, float x, float y) {
                listener.onPhotoTap(view, x, y);
            }

            @Override
            public void a() {
            }
        };
    }

    /** The attacher's view-tap listener. */
    public ViewTapListener e() {
        final OnViewTapListener listener = getOnViewTapListener();
        return listener == null ? null : new ViewTapListener() {
            @Override
            public void a(ImageView view, float x, float y) {
                listener.onViewTap(view, x, y);
            }
        };
    }

    /** setScale(scale, focalX, focalY, animate) */
    public void a(float scale, float focalX, float focalY, boolean animate) {
        setScale(scale, focalX, focalY, animate);
    }
}

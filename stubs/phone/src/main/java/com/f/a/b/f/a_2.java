/*
 * Stand-in for Universal Image Loader's renamed ImageLoadingListener: a(uri, view, bitmap) loading
 * complete, a(uri, view) started, a(uri, view, reason) failed, b(uri, view) cancelled.
 */
package com.f.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a_2 {
    void a(String imageUri, View view, Bitmap loadedImage);

    void a(String imageUri, View view);

    void a(String imageUri, View view, com.f.a.b.a.b_2 failReason);

    void b(String imageUri, View view);
}

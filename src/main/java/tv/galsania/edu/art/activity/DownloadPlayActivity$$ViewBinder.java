/*
 * Binds the video view and its local media controller from the layout into a DownloadPlayActivity.
 * bind finds each view by resource id through the Finder, requires it to exist and casts it to the
 * field's type. unbind sets both fields back to null so the target stops holding the views.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.player.MediaControllerLocal;
import tv.galsania.edu.art.player.VideoView;

public class DownloadPlayActivity$$ViewBinder<T extends DownloadPlayActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mVideoView = (VideoView) finder.castView((View) finder.findRequiredView(source, R.id.video, "field 'mVideoView'"), R.id.video, "field 'mVideoView'");
        target.mController = (MediaControllerLocal) finder.castView((View) finder.findRequiredView(source, R.id.controller, "field 'mController'"), R.id.controller, "field 'mController'");
    }

    @Override
    public void unbind(T target) {
        target.mVideoView = null;
        target.mController = null;
    }
}

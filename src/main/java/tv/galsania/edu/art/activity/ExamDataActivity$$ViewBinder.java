/*
 * Connects the exam-data screen's annotated view fields to views in an inflated layout, and
 * detaches them again. bind looks each id up through the supplied finder against the source, casts
 * the view to the field's declared type and stores it on the target. unbind clears the same
 * thirteen fields, so the target no longer holds the views. bind must run before the activity
 * touches any of these fields, and after unbind every one of them is null.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.player.MediaControllerExam;
import tv.galsania.edu.art.player.MusicControllerExam;
import tv.galsania.edu.art.player.VideoView;
import tv.galsania.edu.art.widget.LoadingProgress;

/**
 * Generic over subclasses of the activity, so one binder serves the activity and any type
 * extending it. Writing the package-private fields directly works only because the binder sits in
 * the same package.
 */
public class ExamDataActivity$$ViewBinder<T extends ExamDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a required one. The description string names the field, so a missing id fails
    // with a message pointing at that field instead of leaving it null.
    view = finder.findRequiredView(source, R.id.controller, "field 'mVideoController'");
    target.mVideoController = (MediaControllerExam) finder.castView(view, R.id.controller, "field 'mVideoController'");
    view = finder.findRequiredView(source, R.id.video, "field 'mVideoView'");
    target.mVideoView = (VideoView) finder.castView(view, R.id.video, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.video_area, "field 'mVideoArea'");
    // No cast here, because mVideoArea is declared as a plain View.
    target.mVideoArea = view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = (ScrollView) finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.info, "field 'mInfo'");
    target.mInfo = (TextView) finder.castView(view, R.id.info, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.score, "field 'mScore'");
    target.mScore = (TextView) finder.castView(view, R.id.score, "field 'mScore'");
    view = finder.findRequiredView(source, R.id.relative, "field 'mRelative'");
    target.mRelative = (TextView) finder.castView(view, R.id.relative, "field 'mRelative'");
    view = finder.findRequiredView(source, R.id.music, "field 'mMusic'");
    target.mMusic = (TextView) finder.castView(view, R.id.music, "field 'mMusic'");
    view = finder.findRequiredView(source, R.id.list_score, "field 'mListScore'");
    target.mListScore = (ListView) finder.castView(view, R.id.list_score, "field 'mListScore'");
    view = finder.findRequiredView(source, R.id.list_relative, "field 'mListRelative'");
    target.mListRelative = (ListView) finder.castView(view, R.id.list_relative, "field 'mListRelative'");
    view = finder.findRequiredView(source, R.id.list_music, "field 'mListMusic'");
    target.mListMusic = (ListView) finder.castView(view, R.id.list_music, "field 'mListMusic'");
    view = finder.findRequiredView(source, R.id.music_controller, "field 'mMusicController'");
    target.mMusicController = (MusicControllerExam) finder.castView(view, R.id.music_controller, "field 'mMusicController'");
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = (LoadingProgress) finder.castView(view, R.id.wait, "field 'mWait'");
  }

  /**
   * Clears exactly the fields bind set, in the same order. Only the references are dropped; the
   * views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.mVideoController = null;
    target.mVideoView = null;
    target.mVideoArea = null;
    target.mContent = null;
    target.mInfo = null;
    target.mScore = null;
    target.mRelative = null;
    target.mMusic = null;
    target.mListScore = null;
    target.mListRelative = null;
    target.mListMusic = null;
    target.mMusicController = null;
    target.mWait = null;
  }
}

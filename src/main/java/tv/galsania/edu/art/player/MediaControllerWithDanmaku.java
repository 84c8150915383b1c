/*
 * Extends the player controller so the bullet-comment overlay follows playback. Pause, buffering
 * start and any change to a non-playing state pause the overlay. Resume and buffering end resume
 * it, seeks move it to the same millisecond, start starts it, and stop stops it. Opening a new
 * video stops and restarts it. initDanmaku binds the overlay to a view and the player and loads
 * its data; setBarrage shows or hides it and refreshes the controls.
 */
package tv.galsania.edu.art.player;

import android.content.Context;
import android.util.AttributeSet;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

import tv.galsania.edu.art.danmaku.DanmakuController;
import tv.galsania.edu.art.util.SettingsManager;
import tv.galsania.edu.art.struct.impl.StructBarrage;

public class MediaControllerWithDanmaku extends MediaController{
	DanmakuController danmaku = new DanmakuController();
	
	public MediaControllerWithDanmaku(Context context) {
		super(context);
	}

	public MediaControllerWithDanmaku(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onPlayerPause() {
		super.onPlayerPause();
		danmaku.pause();
	}
	
	@Override
	protected void onPlayerResume() {
		super.onPlayerResume();
		danmaku.resume();
	}
	
	@Override
	protected void onSeekTo(int msec) {
		super.onSeekTo(msec);
		danmaku.seekTo(msec);
	}
	
	@Override
	protected void onBufferingStart() {
		super.onBufferingStart();
		danmaku.pause();
	}
	
	@Override
	protected void onOpenVideo(String path) {
		super.onOpenVideo(path);
		
		// Stopping before starting resets the overlay for the newly opened path.
		danmaku.stop();
		danmaku.start();
	}
	
	@Override
	protected void onPlayerStart() {
		super.onPlayerStart();
		danmaku.start();
	}
	
	@Override
	protected void onBufferingEnd() {
		super.onBufferingEnd();
		danmaku.resume();
	}
	
	@Override
	protected void onPlayerStop() {
		super.onPlayerStop();
		
		danmaku.stop();
	}
	
	@Override
	protected void onPlayStateChanged() {
		super.onPlayStateChanged();
		
		// Catches state changes that bypass onPlayerPause, such as playback ending.
		if(!player.isPlaying()){
			danmaku.pause();
		}
	}
	
	/**
	 * 初始化弹幕，并设置数据
	 */
	public void initDanmaku(DanmakuSurfaceView view, StructBarrage struct){
		danmaku.bind(view, player);
		danmaku.setData(struct);
		
		// The saved setting is applied right after binding, so a disabled overlay is hidden before
		// it shows any comments.
		if(!SettingsManager.getInstance().isBarrageEnabled()){
			danmaku.hide();
		}
	}
	
	public void addDanmaku(String text){
		danmaku.add(text);
	}
	
	/**
	 * 是否显示弹幕
	 */
	public void setBarrage(boolean isOpen){
		if(isOpen){
			danmaku.show();
		}else{
			danmaku.hide(); 
		}
		
		// Refreshes the controller UI after the visibility change.
		updateControls();
	}
}

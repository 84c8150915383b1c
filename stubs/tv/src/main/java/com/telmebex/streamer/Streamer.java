// Stand-in for the live-video SDK's streamer (com.telmebex.streamer.Streamer): no camera or encoder can be had here, so a
// streamer only keeps its state (streaming, paused, muted, which camera); each one made is known to StreamerManager.
package com.telmebex.streamer;

public class Streamer {
	private boolean streaming;
	private boolean paused;
	private boolean muted;
	private boolean frontCamera;

	public Streamer() {
		StreamerManager.getInstance().add(this);
	}

	public synchronized void start() {
		streaming = true;
		paused = false;
	}

	public synchronized void stop() {
		streaming = false;
		paused = false;
	}

	public synchronized void pause() {
		paused = streaming;
	}

	public synchronized void resume() {
		paused = false;
	}

	public synchronized void mute() {
		muted = true;
	}

	public synchronized void unmute() {
		muted = false;
	}

	public synchronized void switchCamera() {
		frontCamera = !frontCamera;
	}

	public synchronized boolean isStreaming() {
		return streaming && !paused;
	}
}

// Stand-in for the live-video SDK's player interface (com.telmebex.yzbsdk.IYZBSdk): what a watcher hears of the stream.
package com.telmebex.yzbsdk;

public interface IYZBSdk {
	/** The stream plays. */
	int INFO_PLAYING = 1;
	/** The stream ended (the live was closed). */
	int INFO_END = 2;

	interface OnInfoListener {
		void onInfo(int what, int extra);
	}

	/** The stream can't be played: what and extra are the media player's error codes. */
	interface OnErrorListener {
		void onError(int what, int extra);
	}
}

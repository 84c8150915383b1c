/*
 * Runs streamer commands off the main thread: each intent names a streamer by index and carries an
 * action code, and the matching Streamer method is called. IntentService handles intents one at a
 * time on a worker thread, so commands run in the order they were sent.
 */
package com.telmebex.streamer;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.telmebex.util.LogUtil;

public class StreamerService extends IntentService {

    private static final String TAG = "StreamerService";

    public StreamerService() {
        super("StreamerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent!=null){
        	Bundle extras = intent.getExtras();
	        // Bundle.getInt returns 0 for a missing key, so an intent without "action" means
	        // start, and one without "streamerindex" targets streamer 0.
	        int what = extras.getInt("action");
	        int streamerIndex = extras.getInt("streamerindex");
	        Streamer streamer = StreamerManager.getInstance().getStreamer(streamerIndex);
	        // An unknown index drops the intent here, before the log line.
	        if(streamer==null)
	        	return;
	        // Codes 0 to 3 start, stop, pause and resume; 5 to 7 mute, unmute and switch camera. A
	        // code of 4, or any other value, does nothing but is still logged.
	        switch (what) {
	            case 0:
	            	streamer.start();
	                break;
	            case 1:
	            	streamer.stop();
	                break;
	            case 2:
	            	streamer.pause();
	                break;
	            case 3:
	            	streamer.resume();
	                break;
	            case 5:
	            	streamer.mute();
	                break;
	            case 6:
	            	streamer.unmute();
	                break;
	            case 7:
	            	streamer.switchCamera();
	                break;
	            default:
	                break;
	        }

	        LogUtil.log(TAG, "onHandleIntent with scope: " + what);
        }
    }
}

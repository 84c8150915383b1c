// Stand-in for the live-video SDK's streamer registry (com.telmebex.streamer.StreamerManager): the streamers made, by index.
package com.telmebex.streamer;

import java.util.ArrayList;
import java.util.List;

public class StreamerManager {
	private static final StreamerManager instance = new StreamerManager();

	private final List<Streamer> streamers = new ArrayList<Streamer>();

	public static StreamerManager getInstance() {
		return instance;
	}

	synchronized void add(Streamer streamer) {
		streamers.add(streamer);
	}

	/** The index-th streamer made; null for an unknown index. */
	public synchronized Streamer getStreamer(int index) {
		return index >= 0 && index < streamers.size() ? streamers.get(index) : null;
	}
}

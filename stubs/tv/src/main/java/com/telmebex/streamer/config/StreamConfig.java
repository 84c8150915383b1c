// Stand-in for the live-video SDK's stream settings (com.telmebex.streamer.config.StreamConfig): the code only passes it on.
package com.telmebex.streamer.config;

public class StreamConfig {
}

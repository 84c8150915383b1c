/*
 * Java side of a native streaming library, made of static native methods with no Java bodies plus
 * one guarded init. The static block loads four shared libraries the first time the class is
 * initialized, and every native method depends on that load having worked. initOnce wraps the
 * native init in a synchronized one-time flag, so repeated calls from any thread reach native code
 * only once.
 */
package com.telmebex.streamer;

import com.telmebex.util.LogUtil;

import java.nio.ByteBuffer;

public class FfmpegNdk {
    /**
     * Read and written only inside the synchronized initOnce, so the class lock guards it.
     */
    private static boolean initialized = false;
    /**
     * Set only after init returns, so if init throws, the next call retries. Once set, later calls
     * are ignored even with different streamNum or ringBufferSize, and the first values stay in
     * effect.
     */
    public static synchronized void initOnce(int streamNum, int ringBufferSize) {
        if (!initialized) {
            init(streamNum, ringBufferSize);
            initialized = true;
        }
    }
    /**
     * Public and unguarded, so calling it directly skips the flag that initOnce checks.
     */
    public static native void init(int streamNum, int ringBufferSize);
    public static native void enqueueTestPacket(ByteBuffer data, int offset, int size, int length);

    public static native void enqueuePacket(ByteBuffer data, int offset, int size, int stream, long timestamp);

    public static native void enqueuePacketRawBuffer(byte[] data, int offset, int size, int stream, long timestamp);

    public static native int startStreaming(String url, int timeOutMs);

    public static native void flushPacketQueue();

    public static native void releaseData();

    public static native void changeDropLimit(int size);

    public static native int getTestFrame(byte[] frame, int size);

    public static native int getTestU(int size);

    public static native int getTestV(int size);

    public static native int deque();

    public static native int testVideo(int i);

    public static native int queueSize();

    public static native boolean haveDataPackets();

    public static native boolean writeHeaders(int streamNum, int fps, int w, int h);

    public static native int updateVideoBitrate(int newBitRate, int timeoutMs);

    public static native double getSendRate();

    public static native int cleanupAfterTest(int timeoutMs);

    public static native int getSPSandPPS(byte[] spspps);

    public static native int getConnectStatus();

    public static native int initH264Encoder(int t, int w, int h, int fps, int bitrate);

    public static native int scaleAndRotateFrame(byte[] frame, int srcW, int srcH, int degrees, byte[] output, int outW, int outH, int bitrate, int frameNumber, long pts);

    public static native int scaleAndRotateFrameOnly(byte[] frame, int srcW, int srcH, int degrees, byte[] output, int outW, int outH, int bitrate, int mode);

    public static native void setVideoProbeData(ByteBuffer probeData, int offset, int length, int size, int w, int h);

    public static native void setVideoProbeDataRawBuffer(byte[] probeData, int offset, int length, int size, int w, int h);

    public static native void setAudioProbeData(ByteBuffer probeData, int offset, int length, int size);

    public static native int[] getVideoBufferUse();

    public static native int[] getAudioBufferUse();

    public static native void incFrameCounter();

    public static native int readFrameCounter();

    public static native int incTimeout(int timeoutMs);

    public static native long needSendBytes();

    public static native long sentSize();

    public static native long getAVPtsDelta();

    private static final String logTag = "FFMPEG_NDK_JAVA";

    static {
        LogUtil.log(logTag, String.format("loading ffmpegndk library"));
        // The libraries load in this order inside one try, so the first failure skips the rest.
        // The error is only logged, the class still finishes initializing, and later native calls
        // then throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("ijkffmpeg");
            System.loadLibrary("openh264");
            System.loadLibrary("rtmpout");
            System.loadLibrary("ffmpegndk");
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            LogUtil.log(logTag, String.format("failed loading ffmpegndk: %s", e));
        }
    }
}

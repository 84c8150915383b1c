/* Stand-in for Tencent IM's TIMSoundElem: a voice clip, kept as bytes or as a file path. */
package com.tencent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class TIMSoundElem extends TIMElem {
    private byte[] data;
    private String path;
    private long duration;

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void getSound(TIMValueCallBack<byte[]> callback) {
        if (data != null) {
            callback.onSuccess(data);
            return;
        }
        try {
            callback.onSuccess(Files.readAllBytes(new File(path).toPath()));
        } catch (IOException | RuntimeException e) {
            callback.onError(6004, "sound not found: " + path);
        }
    }

    /** The clip's bytes, from memory or its file (none if neither). */
    byte[] bytes() {
        if (data != null) {
            return data;
        }
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            return new byte[0];
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}

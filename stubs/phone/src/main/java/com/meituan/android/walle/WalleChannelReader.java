/*
 * Stand-in for Walle's WalleChannelReader (not served): getChannel(context, default)
 * reads the "channel" value that the packaging step writes into the APK Signing Block (pair id
 * 0x71777777, a JSON object) and returns the default when the APK carries none.
 */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    public static String getChannel(Context context, String defaultChannel) {
        try {
            String apk = context.getApplicationInfo().sourceDir;
            if (apk == null || !new File(apk).isFile()) {
                return defaultChannel;
            }
            String json = readBlock(new File(apk), CHANNEL_BLOCK_ID);
            if (json == null) {
                return defaultChannel;
            }
            String channel = new JSONObject(json).optString("channel", null);
            return channel != null ? channel : defaultChannel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }

    private static String readBlock(File apk, int id) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            long len = f.length();
            int tail = (int) Math.min(len, 0xffff + 22);
            byte[] end = new byte[tail];
            f.seek(len - tail);
            f.readFully(end);
            ByteBuffer eocd = ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN);
            int at = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (eocd.getInt(i) == 0x06054b50) {
                    at = i;
                    break;
                }
            }
            if (at < 0) {
                return null;
            }
            long centralDir = eocd.getInt(at + 16) & 0xffffffffL;
            if (centralDir < 32) {
                return null;
            }
            byte[] footer = new byte[24];
            f.seek(centralDir - 24);
            f.readFully(footer);
            ByteBuffer foot = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) {
                return null;
            }
            long size = foot.getLong(0);
            long start = centralDir - size - 8;
            if (size < 24 || start < 0) {
                return null;
            }
            byte[] block = new byte[(int) (size - 24)];
            f.seek(start + 8);
            f.readFully(block);
            ByteBuffer pairs = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
            while (pairs.remaining() >= 12) {
                long pairLen = pairs.getLong();
                int pairId = pairs.getInt();
                int valueLen = (int) (pairLen - 4);
                if (valueLen < 0 || valueLen > pairs.remaining()) {
                    return null;
                }
                if (pairId == id) {
                    byte[] value = new byte[valueLen];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLen);
            }
            return null;
        }
    }
}

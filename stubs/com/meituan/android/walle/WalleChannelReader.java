// Stand-in for Walle's channel reader (com.meituan.android.walle.WalleChannelReader), written from
// ChannelReader.kt and LaunchActivity.kt: reads the channel that Walle's packer writes into the APK
// Signing Block (an ID-value pair with id 0x71777777 holding JSON such as {"channel":"PV00075"}).
// Null (or the given default) when the APK has no signing block or no channel.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            String json = readChannelBlock(apk);
            String channel = json == null ? null : new JSONObject(json).optString("channel", null);
            return channel != null ? channel : defaultChannel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }

    private static String readChannelBlock(RandomAccessFile apk) throws IOException {
        long centralDirOffset = centralDirectoryOffset(apk);
        if (centralDirOffset < 24) {
            return null;
        }
        // The signing block ends right before the central directory: size (8) + magic (16).
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        long blockSize = footer.getLong();
        byte[] magic = new byte[16];
        footer.get(magic);
        if (!SIGNING_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))
                || blockSize < 24 || blockSize > centralDirOffset - 8) {
            return null;
        }
        // After the leading size field come the pairs: length (8), id (4), value (length - 4).
        long pairsStart = centralDirOffset - blockSize;
        ByteBuffer pairs = read(apk, pairsStart, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            byte[] value = new byte[(int) length - 4];
            pairs.get(value);
            if (id == CHANNEL_BLOCK_ID) {
                return new String(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        // The end-of-central-directory record is 22 bytes plus a comment of at most 65535 bytes.
        int searchSize = (int) Math.min(length, 22 + 0xffff);
        ByteBuffer tail = read(apk, length - searchSize, searchSize);
        for (int i = searchSize - 22; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE) {
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}

/*
 * Decodes 32-bit size codes, two of which share one long, into byte counts and renders them as
 * short readable strings. Each half can be shown alone, or both can be summed, always through
 * unpackSize and then formatByteCount.
 */
package app.serial;

import org.jetbrains.annotations.NotNull;

public final class ByteSizeKt {

    @NotNull
    public static final String formatHighHalf(long packed) {
        // The unsigned shift moves the upper half down, so its unit bits land at 30-31 as
        // unpackSize expects.
        return formatByteCount(unpackSize(packed >>> 32));
    }

    // Bits 30-31 select the unit (bytes, KiB, MiB, GiB), bits 0-29 hold the count.
    public static final long unpackSize(long packed) {
        // Example: 0x40000005 gives unit 1 and count 5, so 5 * 1024 = 5120. The largest result
        // still fits in a long.
        int type  = (int) (packed >>> 30) & 0x3;
        long value = packed               & 0x3FFFFFFFL;

        switch (type) {
            case 0:
                return value;
            case 1:
                return value * 1024;
            case 2:
                return value * 1024 * 1024;
            case 3:
                return value * 1024 * 1024 * 1024;
            default:
                throw new IllegalArgumentException("invalid value type");
        }
    }


    @NotNull
    public static final String formatLowHalf(long packed) {
        return formatByteCount(unpackSize(packed & 0xFFFFFFFFL));
    }


    public static final String formatByteCount(long bytes) {
        String suffix = null;
        long value = 0x0;
        // 0x1900000000 is 100 GiB. value holds hundredths: 209715200 bytes gives 204800 * 100 /
        // 1024 = 20000, printed as 200.0 MiB.
        if (bytes > 0x1900000000L) {
            // When more than 100 GiB, divide by 1 GiB
            value = (bytes / 0x400 / 0x400) * 0x64 / 0x400;
            suffix = " GiB";
        } else if (bytes > (100 * 1024 * 1024)) {
            // When more than 100 MiB, divide by 1 MiB
            value = (bytes / 0x400) * 0x64 / 0x400;
            suffix = " MiB";
        } else if (bytes > 100 * 1024) {
            // When more than 100 KiB, divide by 1 KiB
            value = bytes * 0x64 / 0x400;
            suffix = " KiB";
        }
        // value stays 0 when no branch ran, so sizes up to 100 KiB, zero and negatives print as
        // plain bytes.
        return (value > 0) ? (String.valueOf(value / 0x64) +
                                "." +
                                String.valueOf(value % 0x64) +
                                suffix) : (String.valueOf(bytes) +
                                            " Bytes");
    }

    @NotNull
    public static final String formatPackedSize(long packed) {
        long highSize = unpackSize(packed >>> 32);
        long lowSize  = unpackSize(packed & 0xFFFFFFFFL);
        return formatByteCount(highSize + lowSize);
    }
}

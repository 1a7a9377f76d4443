/*
 * Formats epoch milliseconds as year-month-day hours:minutes:seconds in 24-hour form, using the
 * default time zone and locale.
 */
package com.quatator.sockslibrary;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class TimeFormatter {
    @NotNull
    public static final String formatTimestamp(long timestampMillis) {
        SimpleDateFormat simpleDateFormat;
        Date date;
        date = new Date(timestampMillis);
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }
}

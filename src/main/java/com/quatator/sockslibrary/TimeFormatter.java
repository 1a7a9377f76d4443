package com.quatator.sockslibrary;

import i9.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;

import xb.NotNull;

public final class TimeFormatter {
    @NotNull
    public static final String formatTimestamp(long timestampMillis) {
        SimpleDateFormat simpleDateFormat;
        Date date;
        date = new Date(timestampMillis);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(date);
        Intrinsics.o(format, "format(...)");
        return format;
    }
}

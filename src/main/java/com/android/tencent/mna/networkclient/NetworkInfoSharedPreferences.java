/*
 * Persists three values in the private preference file network_sp: a node IP, a contrast node IP
 * and a node ID. Each setter writes one key. Each getter reads that key, or a default when it was
 * never set: the same fixed address for both IPs and -1 for the ID.
 */
package com.android.tencent.mna.networkclient;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局信息存储
 */
public class NetworkInfoSharedPreferences {
    /**
     * 设置NoteIP
     */
    public static void setNoteIP(Context context, String value) {
        SharedPreferences offset = context.getSharedPreferences("network_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = offset.edit();
        et.putString("note_ip", value);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        et.apply();
    }

    /**
     * 获取NoteIP
     */
    public static String getNoteIP(Context context) {
        SharedPreferences offset = context.getSharedPreferences("network_sp", Context.MODE_PRIVATE);
        //默认IP
        return offset.getString("note_ip", "119.29.29.29");
    }

    /**
     * 设置ContrastNoteIP
     */
    public static void setContrastNoteIP(Context context, String value) {
        SharedPreferences offset = context.getSharedPreferences("network_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = offset.edit();
        et.putString("contrast_note_ip", value);
        et.apply();
    }

    /**
     * 获取ContrastNoteIP
     */
    public static String getContrastNoteIP(Context context) {
        SharedPreferences offset = context.getSharedPreferences("network_sp", Context.MODE_PRIVATE);
        //默认IP
        return offset.getString("contrast_note_ip", "119.29.29.29");
    }

    /**
     * 设置NoteID
     */
    public static void setNoteID(Context context, int value) {
        SharedPreferences offset = context.getSharedPreferences("network_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = offset.edit();
        et.putInt("note_id", value);
        et.apply();
    }

    /**
     * 获取NoteID
     */
    public static Integer getNoteID(Context context) {
        SharedPreferences offset = context.getSharedPreferences("network_sp", Context.MODE_PRIVATE);
        // The return type is boxed, but getInt yields a primitive, so the result is never null. A
        // result of -1 means no ID was stored.
        return offset.getInt("note_id", -1);
    }
}

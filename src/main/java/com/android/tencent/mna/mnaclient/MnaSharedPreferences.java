/*
 * Stores and reads the current acceleration session id under one key in a private preferences
 * file. MnaClient writes the id, and MnaHandle reads it when building a delete request.
 */
package com.android.tencent.mna.mnaclient;

import android.content.Context;
import android.content.SharedPreferences;

public class MnaSharedPreferences {
    public static void setDeleteQosSession(Context context, String sessionId) {
        SharedPreferences sp = context.getSharedPreferences("mna_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("session_id", sessionId);
        // commit writes synchronously, so the id is saved before createQos returns.
        editor.commit();
    }

    public static String getDeleteQosSession(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mna_sp", Context.MODE_PRIVATE);

        // Returns an empty string when no session was ever saved.
        return sp.getString("session_id", "");
    }
}

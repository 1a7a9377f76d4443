// Stand-in for the Sobot keyboard helper com.sobot.chat.utils.SobotSoftKeyboardUtils, written from
// SobotSystemKeyboardUtils.java: shows or hides the soft keyboard.
package com.sobot.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class SobotSoftKeyboardUtils {
    private SobotSoftKeyboardUtils() {
    }

    /** Shows the keyboard for the focused view of the context's activity; nothing without one. */
    public static void showSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View view = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

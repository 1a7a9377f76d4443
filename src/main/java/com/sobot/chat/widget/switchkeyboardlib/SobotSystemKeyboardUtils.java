/*
 * Watches window insets on the activity's content view, or on the decor view if that is missing,
 * and reports soft-keyboard show and hide events with a height to one OnKeyBoardListener. The
 * constructor installs a single insets listener and requests an insets pass. Each pass computes
 * the keyboard height, compares it with the last seen state, and calls onShow or onHide only when
 * something changed. On Android 15 and up with target SDK 35 or higher, it also pads
 * R.id.view_root for the side and bottom system bars. onDestroy removes the listener and drops
 * every reference.
 */
package com.sobot.chat.widget.switchkeyboardlib;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.sobot.chat.R;
import com.sobot.chat.utils.CommonUtils;
import com.sobot.chat.utils.LogUtils;
import com.sobot.chat.utils.SobotSoftKeyboardUtils;

public class SobotSystemKeyboardUtils {

    private Activity mActivity;
    private View mRootView;
    private View mInsetsView;
    private OnKeyBoardListener mOnKeyBoardListener;
    private OnApplyWindowInsetsListener mInsetsListener;
    /**
     * Boxed, so null can mean that no insets pass has been seen yet, which makes the first pass
     * always count as a change.
     */
    private Boolean mLastImeVisible;
    /**
     * -1 never equals a computed height, which is always 0 or more, so the first visible pass
     * always counts as a height change.
     */
    private int mLastImeHeight = -1;

    /**
     * @param statusBarLight 未使用
     */
    public SobotSystemKeyboardUtils(Activity activity, boolean statusBarLight) {
        // A null activity passes a null window, so the other constructor only logs and installs
        // nothing.
        this(activity, activity == null ? null : activity.getWindow());
    }

    public void onDestroy() {
        if (mInsetsView != null) {
            // Detaching the listener stops the view from calling back into this instance. The
            // fields below then go back to their starting values.
            ViewCompat.setOnApplyWindowInsetsListener(mInsetsView, null);
        }
        mInsetsListener = null;
        mOnKeyBoardListener = null;
        mInsetsView = null;
        mRootView = null;
        mActivity = null;
        mLastImeVisible = null;
        mLastImeHeight = -1;
    }

    public SobotSystemKeyboardUtils(@Nullable final Activity activity, @Nullable Window window) {
        // With null input every field stays null. setOnKeyBoardListener still stores the listener,
        // but no callback ever fires and onDestroy has nothing to remove.
        if (activity == null || window == null) {
            LogUtils.e("SobotSystemKeyboardUtils: activity or window is null");
            return;
        }
        this.mActivity = activity;
        this.mRootView = window.getDecorView();
        this.mInsetsView = window.findViewById(android.R.id.content);
        if (this.mInsetsView == null) {
            this.mInsetsView = this.mRootView;
        }
        mInsetsListener = (v, insets) -> {
            boolean imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
            int imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            int targetSdkVersion = CommonUtils.getTargetSdkVersion(mActivity);
            int navPadding = 0;
            if (Build.VERSION.SDK_INT >= 35 && targetSdkVersion >= 35) {
                // Android 15+ 下边到边绘制已成为默认行为，底部由我们自己兜底导航栏高度
                navPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                // While the keyboard inset is non-zero, the bottom padding is dropped. The top
                // padding is always 0.
                if (imeBottom > 0) {
                    navPadding = 0;
                }
                if (mRootView != null) {
                    View viewRoot = mRootView.findViewById(R.id.view_root);
                    if (viewRoot != null) {
                        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                        viewRoot.setPadding(systemBars.left, 0, systemBars.right, navPadding);
                    }
                }
            }

            int keyboardHeight = 0;
            if (imeVisible) {
                // On the Android 15 path navPadding is zeroed whenever imeBottom is above 0, so
                // the height is usually imeBottom itself. For example, imeBottom 900 gives 900.
                // The max only clamps the case where imeBottom is 0.
                keyboardHeight = Math.max(0, imeBottom - navPadding);
            }
            // For example, a visible pass at 900 and then another at 900 fire nothing. A visible
            // pass at 950 fires onShow(950). A hidden pass fires onHide(0) once, and a further
            // hidden pass fires nothing, because a height change counts only while visible.
            boolean visibilityChanged = (mLastImeVisible == null || mLastImeVisible != imeVisible);
            boolean heightChanged = imeVisible && mLastImeHeight != keyboardHeight;
            // The state is updated even with no listener set, so a listener added later hears only
            // the next change.
            mLastImeVisible = imeVisible;
            mLastImeHeight = keyboardHeight;
            if (visibilityChanged || heightChanged) {
                if (mOnKeyBoardListener != null) {
                    if (imeVisible) {
                        mOnKeyBoardListener.onShow(keyboardHeight);
                    } else {
                        mOnKeyBoardListener.onHide(0);
                    }
                }
            }
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        };
        ViewCompat.setOnApplyWindowInsetsListener(mInsetsView, mInsetsListener);
        // Asks for an insets pass, so the keyboard state gets computed without waiting for the
        // window to change.
        ViewCompat.requestApplyInsets(mInsetsView);
    }

    @Deprecated
    public static void hideSoftInput(@NonNull View editText) {
        SobotSoftKeyboardUtils.hideSoftInput(editText);
    }

    @Deprecated
    public static void showSoftInput(Context context) {
        SobotSoftKeyboardUtils.showSoftInput(context);
    }

    /**
     * Only one listener is kept. A new call replaces the old one, and null stops all callbacks.
     */
    public void setOnKeyBoardListener(OnKeyBoardListener listener) {
        mOnKeyBoardListener = listener;
    }

    /**
     * onHide is always called with 0 by this class.
     */
    public interface OnKeyBoardListener {
        // 软键盘显示
        void onShow(int keyboardHeight);

        // 软键盘隐藏
        void onHide(int keyboardHeight);
    }
}

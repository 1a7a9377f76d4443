/*
 * Pads the activity's content view by the status bar insets once the window draws behind system
 * bars. It then passes on insets with status bars zeroed, so descendants do not pad for them
 * again.
 */
package com.talnono.gamevpn.widget

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

object ListHolderListener: OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 获取 statusBars 内容填充到父布局
        val types = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        // Replaces any padding the view had; a status bar inset of (0, 72, 0, 0) gives 72 px of
        // top padding only.
        v.setPadding(types.left, types.top, types.right, types.bottom);
        // 消耗 statusBars 的 insets，防止子View再次获取
        return WindowInsetsCompat.Builder(insets)
            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.NONE)
            .setInsets(WindowInsetsCompat.Type.navigationBars(), insets.getInsets(WindowInsetsCompat.Type.navigationBars()))
            .build()

    }

    /**
     * 设置监听顶部状态栏
     */
    fun setup(activity: AppCompatActivity) {
        ViewCompat.setOnApplyWindowInsetsListener(
            activity.findViewById(
                android.R.id.content
            ),
            this
        )
        // Lets content draw under the system bars, so the listener's padding is what keeps it
        // below the status bar.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false);
    }
}

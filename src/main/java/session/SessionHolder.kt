package session

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.ActionListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig

/**
 * The app's handle on the carrier one-click login page (the Shanyan OneKeyLoginManager).
 */
class SessionHolder private constructor() {
    private val manager: OneKeyLoginManager get() = OneKeyLoginManager.getInstance()

    fun setThemeConfig(portrait: ShanYanUIConfig?, landscape: ShanYanUIConfig?) {
        manager.setAuthThemeConfig(portrait, landscape)
    }

    fun setActionListener(listener: ActionListener) {
        manager.setActionListener(listener)
    }

    /**
     * Whether the login button shows its loading state.
     */
    fun setOptionEnabled(enabled: Boolean) {
        manager.setLoadingVisibility(enabled)
    }

    fun setLoading(visible: Boolean) {
        manager.setLoadingVisibility(visible)
    }

    fun openLoginAuth(landscape: Boolean, openListener: OpenLoginAuthListener, loginListener: OneKeyLoginListener) {
        manager.openLoginAuth(landscape, openListener, loginListener)
    }

    /**
     * Closes the one-click login page; a login that ended elsewhere closes it too.
     */
    fun closeAuthPage() {
        manager.finishAuthActivity()
    }

    fun close() = closeAuthPage()

    fun refresh() = closeAuthPage()

    fun clear() = closeAuthPage()

    companion object {
        @get:JvmName("instanceProperty")
        val instance: SessionHolder by lazy { SessionHolder() }

        @JvmStatic
        fun getInstance(): SessionHolder = instance

        val session: SessionHolder get() = instance
    }
}

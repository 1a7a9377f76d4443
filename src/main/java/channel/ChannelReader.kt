package channel

import android.content.Context
import com.meituan.android.walle.WalleChannelReader

/**
 * Reads the distribution channel written into the APK's signing block. Null when the APK carries
 * none; App then keeps its default channel.
 */
object ChannelReader {
    @JvmStatic
    fun getChannel(context: Context): String? = WalleChannelReader.getChannel(context)
}

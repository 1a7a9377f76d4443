/*
 * Opens the download list screen from the user-center fragment when invoked as a no-argument
 * callback. invoke takes the fragment's host activity and builds an explicit Intent for
 * DownLoadListActivity. It copies any key/value pairs in params into that Intent as extras, then
 * starts it through the fragment, so the result returns to that fragment under request code 111.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.talnono.gamevpn.game.ui.games.download.DownLoadListActivity
import java.io.Serializable
import kotlin.jvm.functions.Function0

/**
 * Holds only the fragment it launches from. As a Function0<Unit> it can be passed wherever a
 * no-argument click handler is expected, and each call to invoke starts a new screen.
 */
internal class UserCenterFragmentDownloadClick(private val userCenterFragment: UserCenterFragment,
) :
    Function0<Unit> {
    override fun invoke() {
        val fragment: Fragment = userCenterFragment
        // The host activity is needed as the Intent's context, so nothing happens while the
        // fragment is not attached.
        if (fragment.getActivity() != null) {
            val params = ArrayList<Pair<String, Any?>?>()
            val activity: FragmentActivity? = fragment.getActivity()
            val intent: Intent?
            if (activity != null) {
                intent = Intent(activity, DownLoadListActivity::class.java)
                // Copy every extra into the intent by its runtime type
                for (pair in params) {
                    if (pair != null) {
                        val first = pair.first
                        // The first matching branch wins, so String is tested before CharSequence,
                        // and Array or ArrayList values go through the Serializable overload. A
                        // value that matches no branch, including null, is skipped.
                        when (val second = pair.second) {
                            is Int -> intent.putExtra(first, second)
                            is Byte -> intent.putExtra(first, second)
                            is Char -> intent.putExtra(first, second)
                            is Short -> intent.putExtra(first, second)
                            is Boolean -> intent.putExtra(first, second)
                            is Long -> intent.putExtra(first, second)
                            is Float -> intent.putExtra(first, second)
                            is Double -> intent.putExtra(first, second)
                            is String -> intent.putExtra(first, second)
                            is CharSequence -> intent.putExtra(first, second)
                            is Parcelable -> intent.putExtra(first, second)
                            is Array<*> -> intent.putExtra(first, second as Serializable)
                            is ArrayList<*> -> intent.putExtra(first, second as Serializable)
                            is Serializable -> intent.putExtra(first, second)
                            is BooleanArray -> intent.putExtra(first, second)
                            is ByteArray -> intent.putExtra(first, second)
                            is ShortArray -> intent.putExtra(first, second)
                            is CharArray -> intent.putExtra(first, second)
                            is IntArray -> intent.putExtra(first, second)
                            is LongArray -> intent.putExtra(first, second)
                            is FloatArray -> intent.putExtra(first, second)
                            is DoubleArray -> intent.putExtra(first, second)
                            is Bundle -> intent.putExtra(first, second)
                            is Intent -> intent.putExtra(first, second as Parcelable)
                        }
                    }
                }
            } else {
                intent = null
            }
            // Started from the fragment rather than the activity, so the fragment's own
            // onActivityResult receives the reply with request code 111.
            fragment.startActivityForResult(intent!!, 111)
        }
    }
}

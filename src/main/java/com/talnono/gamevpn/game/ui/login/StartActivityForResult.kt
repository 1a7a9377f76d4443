package com.talnono.gamevpn.game.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Starts T from activity for a result, with this Int as the request code; each pair is put as an
 * extra and bundle is added after them.
 */
inline fun <reified T : Activity> Int.startActivityForResult(
    params: ArrayList<Pair<String, String>>,
    bundle: Bundle,
    activity: Activity
) {
    val intent = Intent(activity, T::class.java)
    params.forEach { intent.putExtra(it.first, it.second) }
    intent.putExtras(bundle)
    activity.startActivityForResult(intent, this)
}

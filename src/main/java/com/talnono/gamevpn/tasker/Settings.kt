package com.talnono.gamevpn.tasker

import android.content.Intent
import android.os.Bundle

/**
 * The setting a Tasker/Locale plug-in action carries in its bundle extra: turn the service on or
 * off, and optionally which profile to use (-1 keeps the current one).
 */
class Settings(bundle: Bundle?) {
    companion object {
        private const val EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE"
        private const val KEY_SWITCH_ON = "switch_on"
        private const val KEY_PROFILE_ID = "profile_id"

        fun fromIntent(intent: Intent) = Settings(intent.getBundleExtra(EXTRA_BUNDLE))
    }

    val switchOn: Boolean = bundle?.getBoolean(KEY_SWITCH_ON, true) ?: true
    val profileId: Long = bundle?.getLong(KEY_PROFILE_ID, -1L) ?: -1L
}

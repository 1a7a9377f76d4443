package com.quatator.transballlibrary.net

import androidx.annotation.Keep

/**
 * How the translation ball reads a game's screen: the languages to translate from and to, whether
 * the capture is sent in grey, and how many reminders are left.
 */
@Keep
data class TransBallConfigResp(
    val game_id: Int = 0,
    val is_gray: Int = 0,
    val init_language: String = "kor",
    val target_language: String = "zh",
    val lastRemindCount: Int = 0,
)

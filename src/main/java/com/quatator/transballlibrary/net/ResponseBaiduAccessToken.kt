package com.quatator.transballlibrary.net

import androidx.annotation.Keep

/**
 * The image-translation access token handed out by the login service; empty or null when none
 * was granted.
 */
@Keep
data class ResponseBaiduAccessToken(
    val access_token: String? = null,
)

/*
 * Subclasses WebChromeClient without overriding anything, so all callbacks keep their default
 * behavior.
 */
package com.talnono.gamevpn.ui.screen

import android.webkit.WebChromeClient

class PicCheckChromeClient : WebChromeClient()

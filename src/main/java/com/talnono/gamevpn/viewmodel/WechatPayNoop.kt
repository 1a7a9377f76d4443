/*
 * Declares a private suspend function that does nothing when called.
 */
package com.talnono.gamevpn.viewmodel

private suspend fun WechatPayNoop() {}

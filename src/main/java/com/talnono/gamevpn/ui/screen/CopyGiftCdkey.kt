/*
 * Copies the gift's cdkey to the clipboard, then shows a fixed confirmation toast when invoked.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.PubgMyGiftListData
import com.talnono.gamevpn.util.copeStr2Clipboard
import com.talnono.gamevpn.util.toast

class CopyGiftCdkey(private val item: PubgMyGiftListData.PubgGift) : Function0<Unit> {
    override fun invoke() {
        copeStr2Clipboard(item.cdkey)
        "复制成功".toast()
    }
}

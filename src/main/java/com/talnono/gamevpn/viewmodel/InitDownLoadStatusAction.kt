/*
 * Remaps stored download state codes across all records (22 to 77, 55 to 33, 88 to 66), saving
 * each changed record; other states and null entries stay as they are.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.getDownGameInfoDao
import com.talnono.gamevpn.util.logError

// 按记录的下载状态改写为对应的新状态并写回数据库
fun initDownLoadStatusAction() {
    logError("本地安装了应用: 按钮初始化下载状态")
    getDownGameInfoDao()?.getAll()?.forEach {
        if (it != null && it.downLoadState == 22) {
            it.downLoadState = 77
            getDownGameInfoDao()?.update(it)
        }
        // Later checks see the new value, but none of 77, 33 or 66 matches them, so a record
        // changes at most once.
        if (it != null && it.downLoadState == 55) {
            it.downLoadState = 33
            getDownGameInfoDao()?.update(it)
        }
        if (it != null && it.downLoadState == 88) {
            it.downLoadState = 66
            getDownGameInfoDao()?.update(it)
        }
    }
}

package com.quatator.sockslibrary

import android.os.Build
import androidx.annotation.Keep

/**
 * Keep stops minification from renaming these fields; defaults like mac and version are recomputed
 * on every construction that omits them.
 */
@Keep
public data class Socks5ReqData(
    val userId: String?="",
    val token:String?="",
    val channelId:String?="",
    val mac: String =Utils.getAndroidId(),
    //当前连接的设备ID
    val nodeId:Int?,
    //设备对应公网IP
    val nodeIp:String?,
    val nodeName:String?,
    val nodeMachineId:String?,
    val version:String=Utils.getVersionName().toString(),
    //客户端公网出口IP
    val publicIp:String="127.0.0.1",

    val osVersion:String=Utils.getReleaseVersion().let {
        /**
         * The getReleaseVersion() result is discarded; the call only runs before the OS release string is
         * read.
         */
        Build.VERSION.RELEASE.toString()
    },
    //操作系统：1：windows；2：安卓；3苹果；4：其它
    val osType:Int=2,
    val gameId:Int?,
    val gameName:String?,

    //客户端选中的游戏Area ID
    val gameAreaId:Int?,
    //1:http代理 2: socks5正常代理 3: socks5独享代理（自已独占指定设备）
    val mode:Int=1,
    //客户端签名

    var sign:String=""
)

package com.talnono.gamevpn.viewmodel

/**
 * BottomSheetType 用来标识底部抽屉的类型。
 *
 * 这是一个密封类
 */
sealed class BottomSheetType {

    /** 空类型，代表底部抽屉什么都不显示。*/
    object Empty : BottomSheetType()

    /** 选择服务区。*/
    object ChooseService : BottomSheetType()

    /** 开始加速。*/
    object StartAcc : BottomSheetType()

    /** NS 开始加速。*/
    object NsStartAcc : BottomSheetType()

    /** 选择加速模式。*/
    object ChooseMode : BottomSheetType()

    /**
     * Like every case here, a singleton with no payload, so match it with `is` or ==; each shown
     * sheet is one fixed object.
     */
    object TransInfo : BottomSheetType()

    object TransApplyGameList : BottomSheetType()

    /** NS 热点连接。*/
    object NSHotspotConnect : BottomSheetType()

    /** NS LAN 连接。*/
    object NSLANConnect : BottomSheetType()

    object chooseCharge : BottomSheetType()

    /** 分享。*/
    object Share : BottomSheetType()
}

/*
 * Handles a click on the floating button. It first asks the text overlay to clear, then compares
 * the foreground package with ScreenRecordManager.targetPackage. On a match with a nonzero
 * ballStyle it starts recording. Otherwise it shows a message, as a centred overlay label when
 * another app is in front or as a toast when this app's activity is in front.
 */
package com.quatator.transballlibrary

import android.view.View
import android.view.ViewGroup
import floatball.ScreenRecordManager
import app.util.DeviceUtils

/**
 * Posting true makes onClearRequested empty the old labels before any new message is shown.
 */
internal val TranslateClickListener: (View) -> Unit = {it:View->

    ScreenRecordManager.recordingStopped.postValue(true)

    val topApp = DeviceUtils.getTopAppPackage()
    DeviceUtils.log("topApp $topApp")
    DeviceUtils.log("UserInfo.currentAccGamePackageName  ${ScreenRecordManager.targetPackage}")
    DeviceUtils.log("当前是否加速应用 ${ScreenRecordManager.targetPackage == topApp}")
    DeviceUtils.log("transBallTimes ${ScreenRecordManager.ballStyle}")
    DeviceUtils.log("mainActivity?.packageName.toString() ${ScreenRecordManager.activity?.packageName.toString()}")

    if (ScreenRecordManager.targetPackage == topApp){
        // A ballStyle of 0 blocks recording and shows the message; any other value starts
        // recording.
        if (ScreenRecordManager.ballStyle==0){
            // If activity is null, this compares against the string "null", so the overlay path is
            // taken.
            if (topApp != ScreenRecordManager.activity?.packageName.toString()){
                ScreenRecordManager.textDataList.postValue(mutableListOf(
                    ScreenRecordTextData(
                        DeviceUtils.getScreenWidth()/2f-260,
                        DeviceUtils.getScreenHeight()/2f,
                        "翻译次数已用完，请前往购买",
                        20,
                        textViewWidth = ViewGroup.LayoutParams.WRAP_CONTENT,
                        textViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                ))
            }else{
                DeviceUtils.showToast("翻译次数已用完，请前往充值页面购买")
            }
        }else{
            ScreenRecordManager.startRecording()
        }
    }else{
        if (topApp != ScreenRecordManager.activity?.packageName.toString()){
            ScreenRecordManager.textDataList.postValue(mutableListOf(
                ScreenRecordTextData(
                    DeviceUtils.getScreenWidth()/2f-400,
                    DeviceUtils.getScreenHeight()/2f,
                    "翻译功能仅在加速器已加速游戏界面使用",
                    20,
                    textViewWidth = ViewGroup.LayoutParams.WRAP_CONTENT,
                    textViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                )
            ))
        }else{
            DeviceUtils.showToast("翻译功能仅在加速器已加速游戏界面使用")
        }
    }
}

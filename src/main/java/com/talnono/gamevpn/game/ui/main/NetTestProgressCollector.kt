/*
 * Receives progress values from a flow and writes each one into the activity's progress bar. On
 * values divisible by 9 it runs a network test on the IO dispatcher, choosing mobile, wifi or both
 * by the activity's netType. Results go into the activity's g4ItemData and wifiItemData lists,
 * which startNetTestUi clears before each new run.
 */
package com.talnono.gamevpn.game.ui.main

import android.widget.ProgressBar
import com.cc.ktx_ext_base.ext.logd
import com.talnono.gamevpn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

//网络测试的进度收集器
class NetTestProgressCollector(private val activity: NetTestActivity) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.findViewById<ProgressBar>(R.id.progressbar).progress = value
        // Only multiples of 9 trigger a test: 99, 108 and 117 do, but 100 does not.
        if (value % 9 == 0) {
            withContext(Dispatchers.IO) {
                logd("netType ${activity.netType}")
                val progress = value

                when (activity.netType) {
                    //4g
                    NetTestActivity.NetType.MOBILE -> {
                        val networkDetailBean =
                            activity.mViewModel.mobile4gTest(activity.testip)
                        // A test runs at every multiple of 9, but its result is kept only above
                        // 100, so 108 is the first stored sample and results from 0 to 99 are
                        // dropped.
                        if (progress > 100) {
                            activity.g4ItemData.add(networkDetailBean)
                        }

                    }
                    //wifi
                    NetTestActivity.NetType.WIFI -> {
                        val networkDetailBean =
                            activity.mViewModel.wifiTest(activity.testip)

                        if (progress > 100) {
                            activity.wifiItemData.add(networkDetailBean)
                        }

                    }
                    //4g+wifi
                    NetTestActivity.NetType.DOUBLE -> {
                        // DOUBLE runs the two tests one after the other, so each sample waits for
                        // both to finish, and the two lists grow together by one entry each.
                        val networkDetailBean =
                            activity.mViewModel.mobile4gTest(activity.testip)
                        val networkDetailBean2 =
                            activity.mViewModel.wifiTest(activity.testip)
                        if (progress > 100) {
                            activity.g4ItemData.add(networkDetailBean)
                            activity.wifiItemData.add(networkDetailBean2)
                        }

                    }
                }

            }
        }


    }
}

/*
 * Shows a read-only list of membership perks. The boolean intent extra isSvip picks which of two
 * hard-coded lists feeds the adapter and which title the toolbar gets, and a missing extra counts
 * as false. Nothing is fetched, so the list content is fixed in code.
 */
package com.talnono.gamevpn.game.ui.user.charge

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.model.ChargeInfo

class ChargeDetailListActivity : BaseGameVMActivity<BaseGameViewModel>(true){

    /**
     * Four perks for the plain tier, in display order.
     */
    private val vipData=mutableListOf<ChargeInfo>().apply {

        add(ChargeInfo(icon = 2131689537, title = "海内外手游", info = "全球多节点传输，超低延迟更快连接，让您一键加速全球游戏"))
        add(ChargeInfo(icon = 2131689538, title = "双通道加速", info = "WIFI/4G智能切换，可以为您智能选择WIFI和4G的最优线路，让您体验稳定高速的加速快感"))
        add(ChargeInfo(icon = 2131689539, title = "全球专线加速", info = "全球多节点传输，超低延迟更快连接，让您一键加速全球游戏"))
        add(ChargeInfo(icon = 2131689540, title = "VIP专属路线", info = "专属1v1客户通道，优质的服务，会在第一时间帮您解决问题"))

    }


    /**
     * Eight perks: the last four repeat the plain-tier titles and texts, each with its own icon.
     */
    private val svipData=mutableListOf<ChargeInfo>().apply {
        add(ChargeInfo(icon = 2131689528, title = "PC游戏加速", info = "降低网络延迟，让您的PC端下载游戏无后顾之忧，不丢包，不跳ping"))
        add(ChargeInfo(icon = 2131689529, title = "国内加速", info = "秒级避堵，去哪都顺；全区加速，去哪都快专线节点，去哪都近"))
        add(ChargeInfo(icon = 2131689530, title = "NS下载加速", info = "下载更快更方便"))
        add(ChargeInfo(icon = 2131689531, title = "路由插件加速", info = "全主机加速"))
        add(ChargeInfo(icon = 2131689532, title = "海内外手游", info = "全球多节点传输，超低延迟更快连接，让您一键加速全球游戏"))
        add(ChargeInfo(icon = 2131689533, title = "双通道加速", info = "WIFI/4G智能切换，可以为您智能选择WIFI和4G的最优线路，让您体验稳定高速的加速快感"))
        add(ChargeInfo(icon = 2131689534,title = "全球专线加速", info = "全球多节点传输，超低延迟更快连接，让您一键加速全球游戏"))
        add(ChargeInfo(icon = 2131689535,title = "VIP专属路线", info = "专属1v1客户通道，优质的服务，会在第一时间帮您解决问题"))
    }


    private val moreListAdapter=ChargeDetailInfoAdapter()
    private var isSvip=false


    override fun providerVMClass(): Class<BaseGameViewModel> {
       return BaseGameViewModel::class.java
    }

    override fun initViews() {
        setRootViewBackgroundColor(resources.getColor(2131100174))
        setToolBarTextColor(resources.getColor(2131100112))

        val rvMoreList= findViewById<RecyclerView>(R.id.rvMoreList)
        rvMoreList.adapter=moreListAdapter
        // With nested scrolling off, the list no longer passes its scroll events to an enclosing
        // nested-scrolling parent.
        rvMoreList.isNestedScrollingEnabled=false
        rvMoreList.layoutManager=LinearLayoutManager(rvMoreList.context)
        // Read before setList below, since it decides which data is shown; without the extra it
        // stays false and the VIP list is used.
        isSvip=intent.getBooleanExtra("isSvip",false)
        if (isSvip){
            moreListAdapter.setList(svipData)
            setToolBarTitle("SVIP会员特权详情")
        }else{
            moreListAdapter.setList(vipData)
            setToolBarTitle("VIP会员特权详情")
        }

    }

    override fun getLayoutRes(): Int {
        return 2131558465
    }

    /**
     * Empty because both lists are built in field initializers.
     */
    override fun initDatas() {

    }

}

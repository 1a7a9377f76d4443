/*
 * Binds each OrderHistoryData to a row of item_order_list, putting its order number, creation time
 * and product name after fixed text labels in the row's text views. The adapter also mixes in
 * LoadMoreModule, which gives the order list activity a loadMoreModule to configure and to signal
 * page completion or end.
 */
package com.talnono.gamevpn.game.ui.user.charge

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.model.OrderListResultData

class OrderListAdapter : BaseQuickAdapter<OrderListResultData.OrderHistoryData, BaseViewHolder>(R.layout.item_order_list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: OrderListResultData.OrderHistoryData) {
        holder.setText(R.id.tv_order_id,"订单编号："+item.order_number)
        holder.setText(R.id.tv_order_pay_time,"支付时间: "+ item.created_at)
        holder.setText(R.id.tv_product_name,"产品分类: " + item.product_name)
        holder.setText(R.id.tv_order_id,"订单编号: "+item.order_number)
    }


    override fun convert(holder: BaseViewHolder, item: OrderListResultData.OrderHistoryData, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        when(holder.itemViewType){

        }
    }
}

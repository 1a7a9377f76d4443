/*
 * Lets a horizontal list share drags with a scrolling parent by switching the parent's
 * interception on or off on each touch event, then dispatching normally. A press records its point
 * and claims the gesture. Each move compares the total drag since that press on both axes.
 * Vertical drags go to the parent, and so do drags past either end of the fully visible range.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class HorizontalRecyclerview(context: Context) : RecyclerView(context) {

    /**
     * Press point; every move measures from here, not from the previous move event.
     */
    private var startX = 0f
    private var startY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                //保存手指按下的点
                startX = ev.x
                startY = ev.y
                //按下的时候，告诉父View不要拦截我的事件
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x
                val endY = ev.y
                //X轴的滑动距离
                val disX = abs(endX - startX)
                //Y轴的滑动距离
                val disY = abs(endY - startY)
                //获得LayoutManager
                val layoutManager = layoutManager as LinearLayoutManager
                //拿到第一个完整显示的Item位置
                val firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                //拿到最后一个完整显示的Item位置
                val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                //数据源的总长度
                val itemCount = layoutManager.getItemCount()
                // Ties count as vertical. Example: a press at (100,50) moved to (40,60) gives disX
                // 60, disY 10 and a leftward drag, so the parent may intercept only if the last
                // item is fully shown. With no items both finders return -1, which equals
                // itemCount - 1, so a leftward drag releases too.
                if (disX > disY) {
                    //可以左右滑动
                    if (lastItemPosition == itemCount - 1 // 如果当前是最后一个Item
                        && startX > endX) {    // 并且手指是向左滑动
                        //告诉父View，你拦截我的触摸事件吧
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else if (firstItemPosition == 0 // 如果当前是第一个Item
                        && startX < endX
                    ) {      // 并且手指是向右滑动
                        //告诉父View，你拦截我的触摸事件吧
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        //不然不让拦截我的触摸事件
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    // 竖直方向滑动，允许父View拦截
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}

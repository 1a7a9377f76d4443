/*
 * Snaps a RecyclerView so the item nearest the start edge lines up with the padded start, which is
 * the left edge for horizontal scrolling and the top edge for vertical scrolling. findSnapView
 * picks the target view from the first visible item. calculateDistanceToFinalSnap then returns the
 * offset that the base snap helper scrolls by to reach it. The orientation helpers are created on
 * first use and kept in fields, and later calls reuse them.
 */
package com.talnono.gamevpn.game.ui.games

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

class StartSnapHelper : LinearSnapHelper() {
    private var mVerticalHelper: OrientationHelper? = null // 垂直助手类
    private var mHorizontalHelper: OrientationHelper? = null  // 水平助手类

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)

    }

    // 计算对齐到左边缘所需要的滑动距离
    // 当layoutManager可以横向滑动时，计算需要滑动的x距离
    // 当layoutManager可以纵向滑动时，计算需要滑动的y距离
    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            // The value is positive when the view starts after the padded start. For example, a
            // decorated start of 150 with 16 of padding gives a scroll of 134.
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager)!!)
        } else {
            out[0] = 0
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager)!!)
        } else {
            out[1] = 0
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {

        //线性布局时按开头对齐，否则交给父类处理
        return if (layoutManager is LinearLayoutManager) {
            // A LinearLayoutManager that cannot scroll horizontally is treated as vertical.
            if (layoutManager.canScrollHorizontally()) {
                //获取距离左边缘滑动距离最短的view，即要对齐的view
                getStartView(layoutManager, getHorizontalHelper(layoutManager)!!)
            } else {
                //获取距离上边缘滑动距离最短的view，即要对齐的view
                getStartView(layoutManager, getVerticalHelper(layoutManager)!!)
            }
        } else super.findSnapView(layoutManager)
    }


    // 计算child视图距离开头需要滑动的距离，注意是开头，横向滑动就是左边，纵向是上边
    // 需要child视图对齐到开头边界，只需要让其滑动 start - mHelper.getStartAfterPadding()的距离，
    // 这里的mHelper.getStartAfterPadding()实际就是代表RecyclerView开头的边界位置。
    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        // Subtracting the start padding aligns the view with the content start, not the raw edge.
        // A view at 10 with padding 16 gives -6, which scrolls back by 6.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()
    }

    // 获取距离开头边界滑动距离最短的view
    private fun getStartView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {

        // 不是线性布局，不处理
        if (layoutManager is LinearLayoutManager) {
            // 返回当前第一个可见的项目位置
            val firstChild = layoutManager.findFirstVisibleItemPosition()
            // 最后一项是否已完全可见
            val isEndAfterPadding: Boolean =
                layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1

            // 已滑到末尾或没有可见项时不做对齐
            val endView: View? = null
            // When there is no visible item, or the last item is already fully visible, the method
            // returns null and no snap happens, so the list can rest at its end.
            if (firstChild == RecyclerView.NO_POSITION || isEndAfterPadding) {

            } else {
                //获取第一个可见的view
                val child = layoutManager.findViewByPosition(firstChild)
                // The first visible child is kept when at least half of it shows. With a width of
                // 200, an end of 120 passes because 120 >= 100, while an end of 80 fails and the
                // next item is chosen instead.
                return if (child?.let {
                        // The extra check that the end is greater than 0 rejects a child whose end
                        // is at or before the start edge.
                        helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(it) / 2
                    } == true && helper.getDecoratedEnd(child) > 0
                ) {
                    //如果该view的一半及以上显示的话，则返回该view
                    //这里getDecoratedEnd解释：获取view尾部边界到RecyclerView头部边界的距离
                    child
                } else {
                    //最后一项未完全显示时，对齐到下一个view
                    if (layoutManager.findLastCompletelyVisibleItemPosition() != layoutManager.itemCount - 1) {
                        //返回该view的下一个view
                        layoutManager.findViewByPosition(firstChild + 1)
                        //这样，会让下一个view的左边缘对齐到RecyclerView控件的开头边界
                    } else endView
                }
            }
            // This point is reached only through the empty branch above, and endView is null
            // there.
            return endView
        } else return super.findSnapView(layoutManager)
    }

    // 获取上下方向的帮助类
    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        // The helper is built from the first layoutManager passed in and reused afterwards.
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return mVerticalHelper
    }

    // 获取左右方向的帮助类
    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return mHorizontalHelper
    }
}

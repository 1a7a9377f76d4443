/*
 * Converts between dp and px by the screen density, rounding by adding 0.5 before truncation: at
 * density 2.75, 10 dp is 27.5 + 0.5 = 28 px.
 */
package com.cc.ktx_ext_base.ext

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.fragment.app.Fragment

//**************************************Dimension***************************************************
/**
 * dp转px，四舍五入
 */
fun Context.dp2px(dpValue: Int): Int = (dpValue * resources.displayMetrics.density + 0.5f).toInt()

/**
 * At density 2.75, 100 px is 36.36 + 0.5, which truncates to 36 dp.
 */
fun Context.px2dp(pxValue: Int): Int = (pxValue / resources.displayMetrics.density + 0.5f).toInt()

fun View.dp2px(dpValue: Int): Int = context.dp2px(dpValue)

fun Fragment.dp2px(dpValue: Int): Int = requireContext().dp2px(dpValue)

/**
 * 没有Context时按系统的屏幕密度换算
 */
fun dp2px(dpValue: Int): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * It is renamed on the JVM because it would clash with the top-level dp2px(Int), and it uses the
 * system density rather than a Context's.
 */
@JvmName("intDp2px")
fun Int.dp2px(): Int = dp2px(this)

/**
 * 屏幕宽高(px)
 */
fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels

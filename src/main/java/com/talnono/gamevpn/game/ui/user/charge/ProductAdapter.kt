/*
 * Binds CheckProduct items to product cards. Each card shows a title, a per-month or per-day
 * price, the original price struck through, the discount and a total, and a checked card gets its
 * own colours and size. Selection state is written during binding: when a bound item isChecked,
 * checkProduct, prePosition and ChargeData.productId are set from it. These values therefore
 * follow the last checked item bound, not any click handled here. setMonth switches the price unit
 * and rebinds every row.
 */
package com.talnono.gamevpn.game.ui.user.charge

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.cc.ktx_ext_base.ext.dp2px
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import java.text.NumberFormat

class ProductAdapter : BaseQuickAdapter<CheckProduct, BaseViewHolder>(R.layout.product_item) {
    /**
     * Adapter position of the last checked item bound; stays -1 until one is bound, and only this
     * class can change it.
     */
    var prePosition = -1
        private set
    /**
     * Set by callers through setCheckProduct and overwritten in convert whenever a checked item is
     * bound.
     */
    private var checkProduct: CheckProduct? = null

    /**
     * true shows prices per month, false per day; the default is per month.
     */
    private var isMonth = true

    fun setCheckProduct(checkProduct: CheckProduct?) {
        this.checkProduct = checkProduct
    }

    fun getCheckedProduct(): CheckProduct? {
        return checkProduct
    }

    fun setMonth(isMonth: Boolean) {
        this.isMonth = isMonth
        // Rebinds all rows so every card recomputes its amount in the new unit.
        notifyDataSetChanged()
    }


    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: CheckProduct) {
        // Default-locale formatter, limited to two fraction digits just below before it formats
        // the amount.
        val bigDigits = NumberFormat.getInstance()
        val day = item.product.day
        if (day != null) {
            holder.getView<TextView>(R.id.tv_title).text = item.product.productName + day + "天"
        } else {
            holder.getView<TextView>(R.id.tv_title).text = item.product.productName.toString()
        }

        val p = item.product.productPrice
        bigDigits.maximumFractionDigits = 2
        // Per month divides the price by whole 30-day months, with a minimum of 1. For example,
        // day 90 and price 300 give 100元/月, while day 15 gives month 0, raised to 1, so the full
        // price is shown. Per day, day 30 and price 300 give 10元/天. If day or price is missing,
        // the placeholder in the month unit is used in both modes.
        val amount = if (day != null && p != null) {
            if (isMonth) {
                var month = day / 30
                if (month == 0) {
                    month = 1
                }
                bigDigits.format(p / month) + "元/月"
            } else {
                bigDigits.format(p / day.toFloat()) + "元/天"
            }
        } else "--元/月"

        // Every amount string ends in a three-character unit, which setTextLast shrinks.
        holder.getView<TextView>(R.id.tv_amount).setTextLast(amount)

        holder.getView<TextView>(R.id.tv_origin_price).text = "原价￥" + item.product.originPrice
        // Both prices are truncated to Int before subtracting. For example, original 398.5 and
        // price 299.9 give 99. If either price is null, the expression is null.
        holder.getView<TextView>(R.id.tv_reduction).text = "立减" + (item.product.productPrice?.toInt()
                ?.let { pp -> item.product.originPrice?.toInt()?.minus(pp) }) + "元"

        val paint = holder.getView<TextView>(R.id.tv_origin_price).paint
        // Adds strike-through while keeping the other paint flags.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        //总价
        val tvTotalPrice = holder.getView<TextView>(R.id.tv_total_price)
        // The total uses the raw productPrice, not the per-month or per-day amount.
        tvTotalPrice.text = "合计" + item.product.productPrice + "元"

        val mLlContent = holder.getView<LinearLayout>(R.id.ll_content)
        // Side effects run only for a checked item: they record it as the current selection and
        // its position.
        if (item.isChecked) {
            checkProduct = item
            ChargeData.productId = item.product.id
            prePosition = getItemPosition(item)
            mLlContent.setBackgroundResource(R.drawable.product_item_checked_bg)
            holder.getView<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#FFFFFF"))
            holder.getView<TextView>(R.id.tv_amount).setTextColor(Color.parseColor("#FFFFFF"))
            holder.getView<TextView>(R.id.tv_origin_price).setTextColor(Color.parseColor("#FFFFFF"))
            holder.getView<TextView>(R.id.tv_reduction).setTextColor(Color.parseColor("#F97340"))

            // The checked card gets a larger total-price box with no margins. The unchecked branch
            // below uses a smaller box inset by margins.
            val layoutParams = LinearLayout.LayoutParams(tvTotalPrice.dp2px(160), tvTotalPrice.dp2px(30))
            layoutParams.gravity = Gravity.CENTER
            layoutParams.setMargins(0, 0, 0, 0)
            tvTotalPrice.layoutParams = layoutParams
        } else {
            mLlContent.setBackgroundResource(R.drawable.product_item_bg)
            holder.getView<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#656565"))
            holder.getView<TextView>(R.id.tv_amount).setTextColor(Color.parseColor("#F97340"))
            holder.getView<TextView>(R.id.tv_origin_price).setTextColor(Color.parseColor("#666666"))
            holder.getView<TextView>(R.id.tv_reduction).setTextColor(Color.parseColor("#F97340"))
            val layoutParams = LinearLayout.LayoutParams(tvTotalPrice.dp2px(156), tvTotalPrice.dp2px(29))
            layoutParams.gravity = Gravity.CENTER
            layoutParams.leftMargin = tvTotalPrice.dp2px(1)
            layoutParams.rightMargin = tvTotalPrice.dp2px(1)
            layoutParams.bottomMargin = tvTotalPrice.dp2px(1)
            tvTotalPrice.layoutParams = layoutParams

        }

    }


    // Shows the text with its last three characters (the unit) in a smaller size
    fun TextView.setTextLast(str: String?) {

        // Strings of three characters or fewer have no prefix to enlarge, so they are shown
        // unstyled; this also keeps len - 3 from going negative.
        if (TextUtils.isEmpty(str) || (str?.length?: 0) <= 3) {
            text = str
            return
        }
        val len = str?.length ?: 0
        val last = str!!.let {
            SpannableString(str)
        }
        val 前面大字 = AbsoluteSizeSpan(20, true)
        val 后面小字 = AbsoluteSizeSpan(12, true)

        val start = 0
        // For example, "100元/月" (length 6) gets 20dp on indices 0 to 3 and 12dp on 3 to 6; the
        // true flag makes both sizes dp.
        last.setSpan(前面大字, start, len - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        last.setSpan(后面小字, len - 3, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        text = last

        movementMethod = LinkMovementMethod.getInstance()
    }


}

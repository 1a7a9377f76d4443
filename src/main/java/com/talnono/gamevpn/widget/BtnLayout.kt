/*
 * A custom LinearLayout button that inflates a child layout holding a text label, a zone icon and
 * a divider line. It reads the label text, colour, size, zone visibility and width mode from XML
 * attributes, and forwards taps on the label and on the icon to two assignable callbacks. The
 * constructor calls init, which inflates the layout, pushes attribute values through the property
 * setters, then calls initView to bind the children and apply widths. The setters run before the
 * children are found, so their null-safe calls do nothing then, and initView applies the stored
 * values again. In progress mode, onDraw paints a pill-shaped white track with a light fill
 * clipped to it.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.dp2px
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.show

/**
 * Only the constructor that takes an AttributeSet exists, so every instance goes through init with
 * attributes.
 */
open class BtnLayout : LinearLayout {

    /**
     * When true, the zone icon and line stay hidden, and initView makes the label fill the button
     * in bold 16sp.
     */
    var isLargeBtn: Boolean = false//是否是全点击的按钮，区域默认不显示
    var blTextString = ""//默认文本
        set(value) {
            field = value
            tvBtnShow?.text = value
            invalidate()
        }

    /**
     * The setter applies this as raw pixels (COMPLEX_UNIT_PX), so the default 11f means 11 px, not
     * sp.
     */
    var blTextSize = 11f
        set(value) {
            field = value
            tvBtnShow?.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            requestLayout()
        }

    @ColorInt
    var blTextColor: Int = Color.WHITE
        set(value) {
            field = value
            tvBtnShow?.setTextColor(value)
            invalidate()
        }

    /**
     * The zone and line are shown only when this is true and isLargeBtn is false; changing
     * isLargeBtn later has no effect until this setter or initView runs again.
     */
    var blShowZone: Boolean = false//区域显示隐藏
        set(value) {
            field = value
            if (value && !isLargeBtn) {
                ivZone?.show()
                vLine?.show()
            } else {
                ivZone?.hide()
                vLine?.hide()
            }
            invalidate()

        }

    var ivZone: ImageView? = null
    var vLine: View? = null
    var tvBtnShow: TextView? = null
    /**
     * True makes the label wrap its text; false gives the button a fixed 66dp width with the label
     * stretched across it.
     */
    private var isShowTextAll: Boolean = false//暂时只做这两模式，一固定大小，一左右居中包裹
    private var isProgress: Boolean = false

    val paintB: Paint = Paint()

    var tvTextClick: (() -> Unit)? = null
    var tvZoneClick: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * This changes only the label's width; the fixed 66dp width of the button itself is applied
     * only in initView.
     */
    fun setShowTextAll(isShowTextAll: Boolean) {
        this.isShowTextAll = isShowTextAll
        if (isShowTextAll) {
            tvBtnShow?.layoutParams?.width = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            tvBtnShow?.layoutParams?.width = LinearLayout.LayoutParams.MATCH_PARENT
        }
        invalidate()
    }

    /**
     * This only stores the flag; nothing is redrawn until progress is set or the view is
     * invalidated.
     */
    fun setProgress(isProgress: Boolean) {
        this.isProgress = isProgress
    }

    /**
     * Treated as a percentage: onDraw divides it by 100 to get the filled fraction of the width.
     */
    var progress = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onDraw(canvas: Canvas?) {
        if (isProgress) {
            // An offscreen layer inset by 1px, so that SRC_IN below only keeps pixels that the
            // rounded track already covers.
            val saveLayer = canvas?.saveLayer(
                1f,
                1f,
                measuredWidth.toFloat() - 1f,
                measuredHeight.toFloat() - 1f,
                paintB,
                Canvas.ALL_SAVE_FLAG
            )
            paintB.color = Color.parseColor("#ffffff")
            paintB.style = Paint.Style.FILL
            // A radius of 100px rounds both ends fully for any height up to 200px, giving a pill
            // shape.
            canvas?.drawRoundRect(
                RectF(
                    1f,
                    1f,
                    measuredWidth.toFloat() - 1f,
                    measuredHeight.toFloat() - 1f
                ), 100f, 100f, paintB
            )
            paintB.style = Paint.Style.FILL
            paintB.color = Color.parseColor("#E2FBF7")
            // SRC_IN paints the fill only over pixels already drawn in the layer, so the fill
            // takes on the track's rounded ends.
            paintB.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

            // For example, a progress of 40 on a 200px-wide view gives f = 0.4 * 200 = 80, so the
            // fill covers the first 80px.
            val f = (progress / 100f) * measuredWidth
            canvas?.drawRect(
                Rect(
                    0,
                    0,
                    (f.toInt()),
                    measuredHeight
                ), paintB
            )
            // The xfermode is cleared before the next frame reuses the paint for the track, and
            // restoreToCount composites the layer onto the canvas.
            paintB.xfermode = null
            saveLayer?.let {
                canvas?.restoreToCount(it)
            }
        }
        // The bar is drawn before super and before the children, so the label appears on top of
        // it.
        super.onDraw(canvas)
    }

    open fun init(context: Context, attrs: AttributeSet?) {
        // Inflating with this as the root returns the root, so view is this button itself.
        val view = LayoutInflater.from(context).inflate(R.layout.view_btn_layout, this) as LinearLayout
        val obtainStyledAttributes =
            context?.obtainStyledAttributes(attrs, R.styleable.BtnLayout)

        blTextString = obtainStyledAttributes?.getString(R.styleable.BtnLayout_blTextString) ?: ""
        blTextColor =
            obtainStyledAttributes?.getColor(R.styleable.BtnLayout_blTextColor, Color.WHITE)!!

        blShowZone =
            obtainStyledAttributes?.getBoolean(R.styleable.BtnLayout_blShowZone, false) ?: false
        blTextSize = obtainStyledAttributes?.getDimension(R.styleable.BtnLayout_blTextSize, 11f)
            ?: 11f
        setShowTextAll(
            obtainStyledAttributes?.getBoolean(R.styleable.BtnLayout_isShowTextAll, false) ?: false
        )
        isLargeBtn = obtainStyledAttributes?.getBoolean(R.styleable.BtnLayout_isLargeBtn, false)
            ?: false

        // hasValue is read before recycle, because the TypedArray cannot be queried after it is
        // recycled.
        val hasTextSize = obtainStyledAttributes?.hasValue(R.styleable.BtnLayout_blTextSize) == true
        obtainStyledAttributes?.recycle()

        initView(view)
        // This applies the size now that tvBtnShow exists; it is skipped for large buttons so that
        // the 16sp set in initView stays.
        if (hasTextSize && !isLargeBtn) {
            tvBtnShow?.setTextSize(TypedValue.COMPLEX_UNIT_PX, blTextSize)
        }
        paintB.isAntiAlias = true // 设置是否使用抗锯齿功能，会消耗较大资源，绘制图形速度会变慢。
        paintB.isDither = true // 设定是否使用图像抖动处理，会使绘制出来的图片颜色更加平滑和饱满，图像更加清晰
        paintB.style = Paint.Style.FILL // 设置绘制的圆是空心还是实心。Paint.Style.FILL代表实心，Paint.Style.STROKE代表空心
        // This colour is only an initial value; onDraw sets its own colours on every draw.
        paintB.color = Color.GREEN // 设置颜色
        paintB.strokeWidth = 1f // 当画笔样式为STROKE或FILL_OR_STROKE时，设置笔刷的粗细度

    }

    /**
     * 初始化
     */
    open fun initView(view: View) {

        tvBtnShow = view.findViewById(R.id.tv_btn_show)
        vLine = view.findViewById(R.id.v_line)
        ivZone = view.findViewById(R.id.iv_zone)
        if (blShowZone && !isLargeBtn) {
            ivZone?.show()
            vLine?.show()
        } else {
            ivZone?.hide()
            vLine?.hide()
        }
        if (isShowTextAll) {
            view?.layoutParams.apply {
                this?.width = LinearLayout.LayoutParams.WRAP_CONTENT
            }
            tvBtnShow?.layoutParams.apply {
                this?.width = LinearLayout.LayoutParams.WRAP_CONTENT
            }
        } else {
            view?.layoutParams.apply {
                this?.width = 66.dp2px()
            }
            tvBtnShow?.layoutParams.apply {
                this?.width = LinearLayout.LayoutParams.MATCH_PARENT
            }
        }

        tvBtnShow?.text = blTextString
        tvBtnShow?.setTextColor(blTextColor)

        // This runs after the width-mode branch, so a large button overrides those widths and
        // fills its parent both ways.
        if(isLargeBtn){
            view?.layoutParams.apply {
                this?.width = LinearLayout.LayoutParams.MATCH_PARENT
                this?.height = LinearLayout.LayoutParams.MATCH_PARENT
            }
            tvBtnShow?.layoutParams.apply {
                this?.width = LinearLayout.LayoutParams.MATCH_PARENT
                this?.height = LinearLayout.LayoutParams.MATCH_PARENT
            }
            tvBtnShow?.typeface = Typeface.DEFAULT_BOLD
            tvBtnShow?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }

        // The callbacks are read at tap time, so they can be assigned after the view is built.
        tvBtnShow?.click {
            tvTextClick?.invoke()
        }

        ivZone?.click {
            tvZoneClick?.invoke()
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        var widtO = measuredWidth
        var heightO = measuredHeight
    }

}

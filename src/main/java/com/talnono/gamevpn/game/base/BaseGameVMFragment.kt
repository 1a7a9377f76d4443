/*
 * Base fragment that inflates a layout, builds a ViewModel of the class the subclass supplies,
 * then runs the subclass's initView, initData and startObserve in that order once the view exists.
 * In child mode it inflates a shell layout and puts the subclass layout and a hidden network-error
 * layout inside its flRoot frame, so showNetError can swap between them. The ViewModel is
 * registered as a lifecycle observer of the fragment and removed in onDestroy. Its error LiveData
 * feed onError and onUnKnowError, which subclasses override.
 */
package com.talnono.gamevpn.game.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.cc.ktx_ext_base.ext.loge
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.DensityUtil
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.show

/**
 * _asChild chooses between inflating the subclass layout directly and wrapping it in the shell
 * with the error view.
 */
abstract class BaseGameVMFragment<VM : BaseGameViewModel> constructor(private val _asChild: Boolean = false) :
    Fragment() {
    private var rootView: ViewGroup? = null
    lateinit var mViewModel: VM

    /**
     * Returning null skips ViewModel creation and leaves mViewModel unassigned.
     */
    open fun providerVMClass(): Class<VM>? = null
    @LayoutRes
    abstract fun getLayoutResId(): Int
    abstract fun initView()
    abstract fun initData()

    private var netErrorLayout: View? = null
    private var mainLayout: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        DensityUtil.setDensity(requireActivity().application, requireActivity())
        rootView = if (!_asChild) {
            inflater.inflate(getLayoutResId(), container, false) as ViewGroup
        } else {
            inflater.inflate(R.layout.empty_sub_fragment, container, false) as ViewGroup
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // addView needs requireView(), so it runs here rather than in onCreateView, and the
        // subclass layout is attached before initView runs.
        if (_asChild) {
            addView()
        }
        // The ViewModel is created before initView, initData and startObserve, so they can use
        // mViewModel.
        initVM()
        initView()
        initData()
        startObserve()
        super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("FragmentLiveDataObserve")
    open fun startObserve() {
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and are not stacked up when the view is recreated.
        mViewModel.mException.observe(viewLifecycleOwner, Observer {
            it?.let { onError(it) }
        })
        mViewModel.unKnowException.observe(viewLifecycleOwner, Observer {
            it?.let { onUnKnowError(it) }
        })
    }

    open fun onError(e: Throwable) {

    }

    open fun onUnKnowError(e: Throwable) {

    }

    private fun initNetErrorLayout() {
        // Inflated with no parent, so its layout params are set in addView after it is attached.
        netErrorLayout = layoutInflater.inflate(R.layout.layout_net_error, null)
        netErrorLayout?.findViewById<TextView>(R.id.tvRefresh)?.let {
            val spanReg = SpannableString("刷新重试")
            val span = UnderlineSpan() //下划线
            // The range 0 to 4 covers all four characters of the label, so the whole text is
            // underlined.
            spanReg.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) //指定下标范围
            it.text = spanReg
            it.movementMethod = LinkMovementMethod.getInstance()
            it.click {
                reFreshData()
            }
        }
    }

    /**
     * 刷新数据
     */
    open fun reFreshData() {

    }

    private fun addView() {
        initNetErrorLayout()
        // Both children later get match-parent params (-1, -1), so they fill flRoot and overlap,
        // and showNetError keeps only one of them visible.
        mainLayout = layoutInflater.inflate(getLayoutResId(), null)
        requireView().findViewById<FrameLayout>(R.id.flRoot).addView(mainLayout)
        requireView().findViewById<FrameLayout>(R.id.flRoot).addView(netErrorLayout)
        // Starts hidden so the main content is what shows first.
        netErrorLayout?.hide()
        netErrorLayout?.layoutParams = FrameLayout.LayoutParams(-1, -1)
        mainLayout?.layoutParams = FrameLayout.LayoutParams(-1, -1)
    }

    /**
     * Only child mode sets these views; otherwise both are null and the safe calls do nothing.
     */
    open fun showNetError(isError: Boolean) {
        if (isError) {
            mainLayout?.hide()
            netErrorLayout?.show()
        } else {
            mainLayout?.show()
            netErrorLayout?.hide()
        }
    }

    private fun initVM() {
        val vmClass = providerVMClass()
        if (vmClass != null) {
            mViewModel = ViewModelProvider(this).get(vmClass)
            // Registering lets the ViewModel receive the fragment's lifecycle events.
            lifecycle.addObserver(mViewModel)
        }
    }

    override fun onDestroy() {
        try {
            // If providerVMClass returned null, mViewModel was never assigned and this access
            // throws; the catch logs it and lets destruction continue.
            lifecycle.removeObserver(mViewModel)
        } catch (e: Exception) {
            loge(e.toString())
        }
        super.onDestroy()
    }
}

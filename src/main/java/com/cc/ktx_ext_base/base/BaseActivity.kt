/*
 * Base activity that sets a subclass-supplied layout, then runs view setup and data loading, and
 * serves as its own coroutine scope. Coroutines launched in it use MainScope's main dispatcher and
 * are all cancelled together in onDestroy.
 */
package com.cc.ktx_ext_base.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseActivity : AppCompatActivity(), CoroutineScope{
    private val coroutineScopeDelegate: CoroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScopeDelegate.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initView, so views looked up there already exist.
        setContentView(getLayoutResId())
        initView()
        initData()
    }

    abstract fun getLayoutResId() : Int

    abstract fun initView()

    abstract fun initData()

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}

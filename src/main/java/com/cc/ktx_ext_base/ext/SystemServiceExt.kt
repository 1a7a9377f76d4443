package com.cc.ktx_ext_base.ext

import android.content.Context
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

//**************************************System Service***********************************************
/**
 * InputMethodManager
 */
inline val Context.inputMethodManager: InputMethodManager?
    get() = ContextCompat.getSystemService(this, InputMethodManager::class.java)

//**************************************General Context**********************************************

/**
 * LayoutInflater
 */
inline val Context.layoutInflater: LayoutInflater?
    get() = ContextCompat.getSystemService(
        this,
        LayoutInflater::class.java
    )

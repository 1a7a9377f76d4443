/*
 * Starts activity T from a fragment for a result, copying the extras when they are given;
 * requireContext throws if the fragment is not attached.
 */
package com.cc.ktx_ext_base.ext

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

//**************************************Fragment***************************************************
inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int, extras: Bundle? = null) {
    val intent = Intent(requireContext(), T::class.java)
    extras?.let { intent.putExtras(it) }
    startActivityForResult(intent, requestCode)
}

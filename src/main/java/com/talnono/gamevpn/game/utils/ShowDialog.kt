/*
 * Extension helpers that create a dialog builder, let the caller configure it through the lambda,
 * build the DialogFragment and attach it to the activity's fragment manager.
 */
package com.talnono.gamevpn.game.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.talnono.gamevpn.widget.CommonDialogBuilder
import com.talnono.gamevpn.widget.InfoDialogBuilder

inline fun FragmentActivity.showCommonDialog(block: CommonDialogBuilder.() -> Unit) {
    val commonDialogBuilder = CommonDialogBuilder(this)
    commonDialogBuilder.block()
    commonDialogBuilder.build().showAllowingStateLoss(this.supportFragmentManager, "")
}

inline fun Fragment.showCommonDialog(block: CommonDialogBuilder.() -> Unit) {
    val commonDialogBuilder = CommonDialogBuilder(this.requireContext())
    commonDialogBuilder.block()
    // Uses the host activity's manager and this fragment's tag as the dialog tag.
    commonDialogBuilder.build().showAllowingStateLoss(this.requireActivity().supportFragmentManager, this.tag)
}

inline fun AppCompatActivity.showInfoDialog(block: InfoDialogBuilder.() -> Unit) {
    val infoDialogBuilder = InfoDialogBuilder(this)
    infoDialogBuilder.block()
    // Unlike the other two, this uses plain show(), which does not allow state loss.
    infoDialogBuilder.build().show(this.supportFragmentManager, "")
}

fun DialogFragment.showAllowingStateLoss(manager: FragmentManager, tag: String?) {
    val ft: FragmentTransaction = manager.beginTransaction()
    ft.add(this, tag)
    // Commits even after state is saved, so the dialog can appear late but may be lost on restore.
    ft.commitAllowingStateLoss()
}

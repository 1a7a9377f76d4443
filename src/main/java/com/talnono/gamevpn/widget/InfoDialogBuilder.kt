/*
 * Wraps two optional Kotlin lambdas in the dialog's listener interfaces and builds an InfoDialog
 * with clickCancel set.
 */
package com.talnono.gamevpn.widget

import android.content.Context

class InfoDialogBuilder (private val context: Context) {

    var agreeBtn: (() -> Unit)? = null
    var negativeBtn: (() -> Unit)? = null

    fun build(): InfoDialog {
        var dialogBuilder = InfoDialog.Builder(
            context = context,
            clickCancel = true,
        )
        // The refuse listener is registered only if negativeBtn is set before build(). Both
        // listeners read their lambda when clicked, so later reassignments still apply.
        this.negativeBtn?.apply {
            dialogBuilder.onNegativeClick(object : InfoDialog.OnNegativeClickListener{
                override fun onClick() {
                    this@InfoDialogBuilder.negativeBtn?.invoke()
                }
            })
        }
        dialogBuilder.onAgreeClick(object : InfoDialog.OnAgreeClickListener{
            override fun onClick() {
                this@InfoDialogBuilder.agreeBtn?.invoke()
            }
        })
        return dialogBuilder.build()
    }
}

/*
 * Wraps the dialog builder for Kotlin callers. It turns optional lambdas into the dialog's
 * listener interfaces and fills in fixed default labels. The result is always cancelable by back
 * press and by outside touch.
 */
package com.talnono.gamevpn.widget

import android.content.Context

class AvatarDialogBuilder(private val context: Context) {

    /**
     * Assign these before build(); a lambda that is null at build time gets no listener, so its
     * button only dismisses.
     */
    var negativeBtn: (() -> Unit)? = null
    var photoBtn: (() -> Unit)? = null
    var albumsBtn: (() -> Unit)? = null
    private var albumsBtnText: String = "从相册中选取"
    private var photoBtnText: String = "拍照"
    private var negativeBtnText: String = "取消"

    fun build(): AvatarChangeDialog {
        val builder =
            AvatarChangeDialog.Builder(context, true, albumsBtnText, photoBtnText, negativeBtnText)
        if (negativeBtn != null) {
            builder.onNegativeClick(object : AvatarChangeDialog.OnNegativeClickListener {
                override fun onClick() {
                    // The property is read when clicked, so reassigning a non-null lambda later
                    // changes what the built dialog does.
                    negativeBtn?.invoke()
                }

            })
        }
        if (albumsBtn != null) {
            builder.onAlbumsClick(object : AvatarChangeDialog.OnAlbumsClickListener {
                override fun onClick() {
                    albumsBtn?.invoke()
                }

            })
        }
        if (photoBtn != null) {
            builder.onPhotoClick(object : AvatarChangeDialog.OnPhotoClickListener {
                override fun onClick() {
                    photoBtn?.invoke()
                }

            })
        }
        return builder.build()
    }
}

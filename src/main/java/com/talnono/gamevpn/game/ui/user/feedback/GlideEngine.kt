/*
 * Serves as the picture selector's image loader, with every load handed to coil's ImageView.load
 * extension. The selector gets the one shared instance from createGlideEngine; the lazy delegate
 * builds it on the first call and returns that same object afterwards. The callback variant
 * brackets its load with the selector's loading indicator.
 */
package com.talnono.gamevpn.game.ui.user.feedback

import android.content.Context
import android.widget.ImageView
import coil.load
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * The picture selector's image loader, drawing with coil.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        imageView.load(url)
    }

    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        // Shows the loading state before the request starts, so the selector displays it while
        // coil fetches.
        callback?.onShowLoading()
        imageView.load(url) {
            // Hides the loading state on both success and error, so a failed load does not leave
            // the indicator showing.
            listener(onSuccess = { _, _ -> callback?.onHideLoading() }, onError = { _, _ -> callback?.onHideLoading() })
        }
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        imageView.load(url)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        imageView.load(url)
    }

    companion object {
        /**
         * The private constructor plus this lazy holder make createGlideEngine the only way to get
         * an instance, and it is built once.
         */
        private val instance by lazy { GlideEngine() }

        fun createGlideEngine(): GlideEngine = instance
    }
}

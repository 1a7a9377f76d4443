/*
 * Shows a full-width dialog anchored to the bottom edge with three actions: album, photo and
 * cancel. Their labels, listeners and cancel behaviour all come from a Builder. build() wraps the
 * builder in the fragment, and once the view exists initView wires each button to dismiss the
 * dialog and then fire its listener. Without a builder the buttons show no text, clicks only
 * dismiss, and the dialog cannot be cancelled.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.click

class AvatarChangeDialog : DialogFragment {
    /**
     * Set only by the builder constructor; stays null when the framework recreates the fragment
     * through the no-argument constructor, so every use is null-checked.
     */
    var builder: Builder? = null
        private set

    /**
     * No-argument constructor the fragment framework needs to instantiate the class; it leaves
     * builder null.
     */
    constructor()
    constructor(b: Builder) {
        builder = b
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 去掉window默认背景
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        return inflater.inflate(R.layout.layout_change_avatar_dialog, container, true)
    }

    /**
     * Runs each time the fragment starts, so the transparent background and bottom layout are
     * applied again after every restart.
     */
    override fun onStart() {
        super.onStart()
        // 去掉window默认背景
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val window = dialog?.window
        // Attributes are read only when both the dialog and its window exist; otherwise the layout
        // step is skipped.
        val attributes = if (dialog != null && window != null) {
            window.attributes
        } else null
        attributes?.apply {
            // The dialog spans the full width and sits at the bottom edge.
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
            // Writing the attributes back to the window is what makes the new width, height and
            // gravity take effect.
            dialog?.window?.attributes = this
        }
    }

    private fun initView(view: View) {
        val tvAlbum = view.findViewById<TextView>(R.id.tv_album)
        val tvNegative = view.findViewById<TextView>(R.id.tv_negative)
        val tvPhoto = view.findViewById<TextView>(R.id.tv_phone_photos)
        // Each button dismisses first and then calls its listener only if the builder set one.
        tvNegative.click {
            this@AvatarChangeDialog.dismiss()
            builder?.negativeClickListener?.onClick()
        }
        tvAlbum.click {
            this@AvatarChangeDialog.dismiss()
            builder?.albumsClickListener?.onClick()
        }
        tvPhoto.click {
            this@AvatarChangeDialog.dismiss()
            builder?.photoClickListener?.onClick()
        }
        tvAlbum.text = builder?.albumText
        tvPhoto.text = builder?.photoText
        tvNegative.text = builder?.cancleText
        // Back-press cancel and outside-touch cancel both follow clickCancel; with no builder
        // isCancelable is false.
        isCancelable = builder != null && builder!!.clickCancel
        if (builder != null) {
            dialog?.setCanceledOnTouchOutside(builder!!.clickCancel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the three labels, the cancel flag and up to three optional listeners; the setters
     * return the builder so calls chain before build().
     */
    class Builder(
        context: Context,
        val clickCancel: Boolean,
        val albumText: String,
        val photoText: String,
        val cancleText: String
    ) {
        /**
         * Listeners can be assigned only through the on...Click methods below; a button whose
         * listener stays unset just dismisses the dialog.
         */
        var albumsClickListener: OnAlbumsClickListener? = null
            private set
        var negativeClickListener: OnNegativeClickListener? = null
            private set
        var photoClickListener:OnPhotoClickListener? = null
            private set

        fun onPhotoClick(listener: OnPhotoClickListener): Builder {
            this.photoClickListener = listener
            return this
        }

        fun onAlbumsClick(listener: OnAlbumsClickListener): Builder {
            this.albumsClickListener = listener
            return this
        }

        fun onNegativeClick(listener: OnNegativeClickListener): Builder {
            this.negativeClickListener = listener
            return this
        }

        /**
         * Each dialog keeps a reference to this builder and reads listeners at click time, so a
         * listener set after build() still reaches dialogs already built.
         */
        fun build(): AvatarChangeDialog {
            return AvatarChangeDialog(this)
        }
    }

    interface OnNegativeClickListener {
        fun onClick()
    }

    interface OnAlbumsClickListener {
        fun onClick()
    }

    interface OnPhotoClickListener {
        fun onClick()
    }
}

/*
 * Binds each download entry's row: icon, name, a status line and an action button. On every bind
 * it reads the entry's current state from the download-info DAO. The full convert sets everything.
 * The payload convert redraws only the status line and button when the first payload is "btn",
 * which refreshes progress without reloading the image. A manager flag switches every button to a
 * remove action, and button taps go to the tvTextClick callback.
 */
package com.talnono.gamevpn.game.ui.games.download

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.load
import coil.transform.RoundedCornersTransformation
import com.cc.ktx_ext_base.core.func.getFormatFileSize
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.dp2px
import com.talnono.gamevpn.game.utils.downLoadInfoDao
import com.talnono.gamevpn.game.utils.setBtnText
import com.talnono.gamevpn.widget.BtnLayout

class GameDownloadManagerListAdapter : BaseQuickAdapter<DownLoadData, BaseViewHolder>(R.layout.item_download_manage) {

    /**
     * When true, rows show the remove button instead of the state-driven button; it is read only
     * while binding.
     */
    private var isManager = false

    /**
     * Only stores the flag, so rows already on screen keep their old button until they are
     * rebound.
     */
    fun setManager(isManager: Boolean) {
        this.isManager = isManager
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: DownLoadData) {
        // Corners are rounded by 12 dp converted to pixels, and the same drawable is shown while
        // loading and on failure.
        holder.getView<ImageView>(R.id.iv_game_icon).load(item.downLoadGameInfo.gameIcon) {
            transformations(RoundedCornersTransformation(12.dp2px().toFloat()))
            this.error(R.drawable.ic_video)
            this.placeholder(R.drawable.ic_video)
        }
        holder.getView<TextView>(R.id.tv_game_name).text = item.downLoadGameInfo.gameName
        // Each tag name is followed by a space, so tags "a" and "b" give "a b ". A null name
        // appends "null ", and null or empty tags leave the string empty. This text is shown only
        // in the fallback branch.
        var tags = ""
        item.downLoadGameInfo.tags?.forEach {
            tags += "${it?.name} "
        }
        val downLoadGameInfoDao = App.CONTEXT.downLoadInfoDao()
        // The state comes from the stored record, not from item. A missing DAO or record falls
        // back to 0, which shows the tag text.
        val gameById = downLoadGameInfoDao?.getGameById(item.downLoadGameInfo.id)
        val tvTags = holder.getView<TextView>(R.id.tv_game_tags)
        when (gameById?.downLoadState ?: 0) {
            22 -> {
                // The byte difference is doubled, then formatted with base 1024; for example, now
                // 3072 and before 2560 give 1024 before formatting.
                tvTags.text = ((item.now - item.before) * 2).getFormatFileSize(1024) + "/s"
                tvTags.setTextColor(Color.parseColor("#00D4B7"))
            }
            33 -> {
                tvTags.text = "下载完成请安装"
                tvTags.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.white))
            }
            44 -> {
                tvTags.text = "下载已暂停"
                tvTags.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.white))
            }
            // Shows the same text and colour as state 44.
            77 -> {
                tvTags.text = "下载已暂停"
                tvTags.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.white))
            }
            55 -> {
                tvTags.text = "解压中..."
                tvTags.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.white))
            }
            66 -> {
                tvTags.text = "解压完成请安装"
                tvTags.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.white))
            }
            88 -> {
                tvTags.text = "正在安装中..."
                tvTags.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.white))
            }
            else -> {
                tvTags.text = tags
                tvTags.setTextColor(Color.parseColor("#645C89"))
            }
        }
        val btnDown = holder.getView<BtnLayout>(R.id.btn_down)
        // The lambda reads tvTextClick at tap time, so a callback assigned after binding still
        // receives this item; if the callback is null, the tap does nothing.
        btnDown.tvTextClick = {
            tvTextClick?.invoke(item)
        }
        btnDown.blShowZone = false
        // Manager mode overrides the state-driven button and turns off its progress display.
        if (isManager){
            btnDown.blTextString = "移除"
            btnDown.blTextColor = Color.WHITE
            btnDown.setBackgroundResource(R.drawable.ic_download_remove_bg)
            btnDown.setProgress(false)
        }else{
            // Without a stored record, this step leaves the button untouched.
            gameById?.let {
                btnDown.setBtnText(it)
            }
        }

    }

    override fun convert(holder: BaseViewHolder, item: DownLoadData, payloads: List<Any>) {
        // A null or empty payload list falls back to a full rebind.
        if (payloads.isNullOrEmpty()) {
            convert(holder, item)
        } else {
            var tags = ""
            item.downLoadGameInfo.tags?.forEach {
                tags += "${it?.name} "
            }
            // The "btn" payload refreshes only the status text and the button
            if ("btn" == payloads.first().toString()) {
                // Only the first payload is checked, and any value other than "btn" leaves the row
                // unchanged; the icon and name are never touched here.
                val downLoadGameInfoDao = App.CONTEXT.downLoadInfoDao()
                val gameById = downLoadGameInfoDao?.getGameById(item.downLoadGameInfo.id)
                val tvTags = holder.getView<TextView>(R.id.tv_game_tags)
                when (gameById?.downLoadState ?: 0) {
                    22 -> {
                        tvTags.text = ((item.now - item.before) * 2).getFormatFileSize(1024) + "/s"
                        tvTags.setTextColor(Color.parseColor("#00D4B7"))
                    }
                    33 -> {
                        tvTags.text = "下载完成请安装"
                        tvTags.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.white))
                    }
                    44 -> {
                        tvTags.text = "下载已暂停"
                        tvTags.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.white))
                    }
                    77 -> {
                        tvTags.text = "下载已暂停"
                        tvTags.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.white))
                    }
                    55 -> {
                        tvTags.text = "解压中..."
                        tvTags.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.white))
                    }
                    66 -> {
                        tvTags.text = "解压完成请安装"
                        tvTags.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.white))
                    }
                    88 -> {
                        tvTags.text = "正在安装中..."
                        tvTags.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.white))
                    }
                    else -> {
                        tvTags.text = tags
                        tvTags.setTextColor(Color.parseColor("#645C89"))
                    }
                }

                val btnDown = holder.getView<BtnLayout>(R.id.btn_down)

                btnDown.tvTextClick = {
                    tvTextClick?.invoke(item)
                }
                btnDown.blShowZone = false

                if (isManager){
                    btnDown.blTextString = "移除"
                    btnDown.blTextColor = Color.WHITE
                    btnDown.setBackgroundResource(R.drawable.ic_download_remove_bg)
                    btnDown.setProgress(false)
                }else{
                    gameById?.let {
                        btnDown.setBtnText(it)
                    }
                }
            }
        }


    }

    /**
     * Receives the row's item when its button text is tapped; a null value drops taps.
     */
    var tvTextClick: ((DownLoadData) -> Unit)? = null

}

/*
 * Sets the label, text colour, background, progress bar and zone-picker visibility of a BtnLayout
 * game button, plus a few text and animation helpers. setBtnLayoutState is the entry point and
 * picks one of three cases: a reservation button when game_status is 2, a running timer when this
 * game holds the live connection, or otherwise the result of initBtnStatus. initBtnStatus compares
 * the game's version with LaunchActivity.allPackages and reads the server list from gameChooseDao.
 * setBtnText then lets any download record stored in downLoadInfoDao override that label. The
 * remaining helpers colour info text by download state, scale views up or down, and build coloured
 * or resized spans.
 */
package com.talnono.gamevpn.game.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.DownLoadGameInfo
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.main.LaunchActivity
import com.talnono.gamevpn.widget.BtnLayout

/**
 * The order of checks decides priority: reservation first, then the live connection, then install
 * state. A connected game therefore shows its timer even when a download record exists for it.
 */
fun BtnLayout.setBtnLayoutState(gameBean: HomeGameData?, serverTv: TextView?) {
    val gameStatus: Boolean = gameBean?.game_status == 2
    if (gameStatus) {
        blShowZone = false
        blTextString = if (gameBean?.appointment == true) "已预约" else "预约"
        this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_222222)
        this.setBackgroundResource(if (gameBean?.appointment == true) R.drawable.icon_home_yushyued else R.drawable.icon_home_yushu)
        setProgress(false)
    } else {
        val timerCount = HomeLiveData.timerCount
        // Both conditions must hold: the global state is Connected and connectedGameId equals the
        // game id turned into text, for example id 12 compared with "12". A null bean gives
        // "null", which only matches a stored "null".
        val isConnectedBtn = HomeLiveData.connectionState == ConnectionManager.ConnectionState.Connected
                && HomeLiveData.connectedGameId.contentEquals(gameBean?.id.toString())
        if (isConnectedBtn) {
            blShowZone = false
            this.blTextString = timerFormat(timerCount)
            this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_000)
            this.setBackgroundResource(R.drawable.bg_no_timer_state)
            setProgress(false)
        } else {
            initBtnStatus(gameBean, serverTv)
            // initBtnStatus runs first, so a stored download record replaces the label it chose;
            // with no record the initBtnStatus result stays.
            val gameById = App.CONTEXT.downLoadInfoDao()?.getGameById(gameBean?.id.toString())
            gameById?.run {
                setBtnText(this)
            }
        }
    }
}


/**
 * up_date records whether the game can be accelerated, and it alone decides whether the
 * server-zone picker is considered.
 */
fun BtnLayout.initBtnStatus(gameBean: HomeGameData?, test: TextView?) {
    var isOnlyOne = false
    val up_date: Boolean

    // With no download URL there is nothing to install. The button goes straight to the accelerate
    // label and any leftover download record for this id is deleted.
    if (gameBean?.game_version?.download_url.isNullOrEmpty()) {
        this.blTextString = "加速"
        this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_FFFFFF)
        this.setBackgroundResource(R.drawable.icon_game_bg_now)
        setProgress(false)
        up_date = true
        val gameById = App.CONTEXT.downLoadInfoDao()?.getGameById(gameBean?.id.toString())
        gameById?.run {
            App.CONTEXT.downLoadInfoDao()?.delete(this)
        }

    } else {
        var isUp = false
        // Every installed package whose name equals app_name rewrites the button, so when several
        // match, the last one decides.
        LaunchActivity.allPackages.forEach { per ->
            if (gameBean?.app_name == per.packageName) {
                isOnlyOne = true
                // On API 28 and later longVersionCode is cut to an Int before comparing. Example:
                // server version 5 against installed 4 makes isUp true, which shows the update
                // label and the orange hint in the server TextView.
                isUp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    gameBean?.game_version?.version_number!! > per.longVersionCode.toInt()
                } else {
                    gameBean?.game_version?.version_number!! > per.versionCode
                }
                if (isUp) {
                    this.blTextString = "更新"
                    this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_222222)
                    setProgress(false)
                    this.setBackgroundResource(R.drawable.bg_update)
                    test?.text = "新版本，点击更新"
                    test?.setTextColor(Color.parseColor("#FFFBAD2B"))
                } else {
                    this.blTextString = "加速"
                    this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_FFFFFF)
                    setProgress(false)
                    this.setBackgroundResource(R.drawable.icon_game_bg_now)
                }
            }
        }
        // No installed package matched, so the game needs downloading.
        if (!isOnlyOne) {
            this.blTextString = "下载"
            this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_000)
            this.setBackgroundResource(R.drawable.bg_not_down_state)
            setProgress(false)
        }
        // Only an installed, up-to-date game can be accelerated
        up_date = isOnlyOne && !isUp
    }
    this.blShowZone = up_date
    // The server zone picker only applies to games that can be accelerated
    if (up_date) {
        // A saved choice from gameChooseDao replaces the servers list on the passed-in gameBean
        // itself, so callers see the change.
        val findGame = App.CONTEXT.gameChooseDao()?.getGameByIdMain(gameBean?.id.toString())
        if (findGame != null) {
            gameBean?.servers = findGame.servers
        }
        if (gameBean?.servers.isNullOrEmpty()) {
            this.blShowZone = false
        } else {
            // The picker shows only with more than one server; with exactly one it stays hidden
            // and the label set earlier remains.
            if (gameBean?.servers?.size!! > 1) {
                this.blShowZone = true
                this.blTextString = "加速"
                this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_FFFFFF)
                setProgress(false)
                // On a small button, the zh_name of a selected server replaces the accelerate
                // label; large buttons keep it. If several servers are selected, the last one
                // wins.
                gameBean.servers?.forEach {
                    it?.let { it1 ->
                        if (it1.isSelect && !this.isLargeBtn) {
                            this.blTextString = it.zh_name.toString()
                        }
                    }
                }
                val bg = R.drawable.icon_game_bg_now
                this.setBackgroundResource(bg)
            } else {
                this.blShowZone = false
            }
        }
    }
}

/**
 * Maps a download-state code to status text and colour. Codes 44 and 77 share the paused text. A
 * null receiver or an unlisted code leaves the text unchanged and only resets the colour.
 */
fun DownLoadGameInfo?.initInfoView(tvInfoListItem: TextView) {
    when (this?.downLoadState) {
        22 -> {
            tvInfoListItem.text = "下载中..."
            tvInfoListItem.setTextColor(Color.parseColor("#FF34CDDE"))
        }
        33 -> {
            tvInfoListItem.text = "下载完成请安装"
            tvInfoListItem.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.info_text_color))
        }
        44, 77 -> {
            tvInfoListItem.text = "下载已暂停"
            tvInfoListItem.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.info_text_color))
        }
        88 -> {
            tvInfoListItem.text = "正在安装中..."
            tvInfoListItem.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.info_text_color))
        }
        66 -> {
            tvInfoListItem.text = "解压完成请安装"
            tvInfoListItem.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.info_text_color))
        }
        55 -> {
            tvInfoListItem.text = "解压中..."
            tvInfoListItem.setTextColor(ContextCompat.getColor(App.CONTEXT, R.color.info_text_color))
        }
        else -> {
            tvInfoListItem.setTextColor(Color.parseColor("#645C89"))
        }
    }
}

/**
 * States not listed here, including a null record, leave the button exactly as the caller set it.
 * Only state 22 turns progress on. State 11 never calls setProgress, so the previous progress
 * display stays.
 */
fun BtnLayout.setBtnText(gameBean: DownLoadGameInfo?) {
    when (gameBean?.downLoadState) {
        11 -> {
            this.blTextString = "下载中"
            this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_000)
            this.setBackgroundResource(R.drawable.bg_no_timer_state)
        }
        44 -> {
            this.blTextString = "下载失败"
            this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_000)
            this.setBackgroundResource(R.drawable.bg_not_down_state)
            setProgress(false)
        }
        22 -> {
            // A negative progress is clamped to 0 and written back into the record. For example -1
            // is stored as 0 and shown as " 0%".
            if (gameBean.downProgress < 0) {
                gameBean.downProgress = 0
            }
            this.blTextString = " ${gameBean.downProgress}%"
            this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_000)
            this.setBackgroundResource(R.drawable.bg_timer_state)
            progress = gameBean.downProgress
            setProgress(true)
        }
        33 -> {
            this.blTextString = "安装"
            this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_000)
            this.setBackgroundResource(R.drawable.bg_not_down_state)
            setProgress(false)
        }
        88 -> {
            this.blTextString = "安装中"
            this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_000)
            this.setBackgroundResource(R.drawable.bg_not_down_state)
            setProgress(false)
        }
        55 -> {
            this.blTextString = "解压中"
            this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_222222)
            this.setBackgroundResource(R.drawable.bg_unzip_state)
            setProgress(false)
        }
        66 -> {
            this.blTextString = "安装"
            this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_000)
            this.setBackgroundResource(R.drawable.bg_not_down_state)
            setProgress(false)
        }
        77 -> {
            this.blTextString = "继续下载"
            this.blTextColor = ContextCompat.getColor(App.CONTEXT, R.color.text_color_000)
            this.setBackgroundResource(R.drawable.bg_not_down_state)
            setProgress(false)
        }
    }
}

/**
 * Always animates from a fixed 1.0 to 1.12 over 2000 ms, whatever the current scale; disZoom is
 * its mirror from 1.12 back to 1.0.
 */
fun View.zoom() {
    val animator1 = ObjectAnimator.ofFloat(this, "scaleX", 1.0F, 1.12F)
    val animator2 = ObjectAnimator.ofFloat(this, "scaleY", 1.0F, 1.12F)
    val set = AnimatorSet()
    set.playTogether(animator1, animator2)
    set.duration = 2000
    set.start()
}

fun View.disZoom() {
    val animator1 = ObjectAnimator.ofFloat(this, "scaleX", 1.12F, 1.0F)
    val animator2 = ObjectAnimator.ofFloat(this, "scaleY", 1.12F, 1.0F)
    val set = AnimatorSet()
    set.playTogether(animator1, animator2)
    set.duration = 2000
    set.start()
}

/**
 * Colours the characters from start up to, but not including, end.
 */
fun TextView.setColorText(string: String, color: String, start: Int, end: Int) {
    this.text = colorText(string, color, start, end)
}

/**
 * Colours and resizes the first occurrence of changeStr. For "abc" inside "xxabc", the span covers
 * indices 2 to 5.
 */
fun TextView.setColorText(
    string: String,
    color: String,
    changeStr: String,
    size: Int
) {
    this.text = colorText(
        string,
        color,
        string.indexOf(changeStr),
        string.indexOf(changeStr) + changeStr.length,
        size
    )
}

private fun colorText(
    string: String,
    color: String,
    start: Int,
    end: Int
): SpannableString {
    val ss = SpannableString(string)
    val foregroundColorSpan =
        ForegroundColorSpan(Color.parseColor(color))
    // SPAN_INCLUSIVE_EXCLUSIVE means text later inserted at start takes the colour, while text
    // inserted at end does not.
    ss.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

    return ss
}

private fun colorText(
    string: String,
    color: String,
    start: Int,
    end: Int,
    size: Int
): SpannableString {
    val ss = SpannableString(string)
    val foregroundColorSpan =
        ForegroundColorSpan(Color.parseColor(color))
    ss.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    // The true flag makes size a dip value, so it scales with screen density. For example 20 is 20
    // dp, not 20 pixels.
    val sizeSpan = AbsoluteSizeSpan(size, true)
    ss.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

    return ss
}

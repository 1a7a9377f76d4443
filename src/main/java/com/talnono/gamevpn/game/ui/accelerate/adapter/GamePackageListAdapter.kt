/*
 * Lists installed applications as PackageData rows, each showing the app icon, its label and a
 * selection mark taken from isChecked. Icon and label come from a PackageManager that the hosting
 * GameRequireActivity hands in through setPm. Callers flip isChecked on rows and then use
 * getAllChecks to collect the chosen apps.
 */
package com.talnono.gamevpn.game.ui.accelerate.adapter

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.widget.ImageView
import android.widget.TextView

import coil.load

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.accelerate.GameRequireActivity

class GamePackageListAdapter : BaseQuickAdapter<GamePackageListAdapter.PackageData, BaseViewHolder>(R.layout.layout_apps_item) {
    /**
     * Stays null until setPm runs, so setPm should be called before rows bind or the icon and
     * label lookups return null.
     */
    private var pm: PackageManager? = null
    /**
     * isChecked is a var so a row's selection can change in place; the adapter then needs a
     * refresh to redraw the mark.
     */
    data class PackageData(
        var isChecked: Boolean, val applicationInfo: ApplicationInfo, val size: Long
    )

    override fun convert(holder: BaseViewHolder, item: PackageData) {
        val ivLogo = holder.getView<ImageView>(R.id.iv_logo)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val cbSelect = holder.getView<ImageView>(R.id.cb_select)
        val logo = pm?.getApplicationIcon(item.applicationInfo)
        ivLogo.load(logo) {
            error(R.drawable.ic_default_game)
            placeholder(R.drawable.ic_default_game)
        }
        /**
         * The mark is an ImageView, so its look follows the selected state rather than a real
         * checkbox.
         */
        cbSelect.isSelected = item.isChecked
        tvName.text = pm?.getApplicationLabel(item.applicationInfo).toString()
    }

    fun setPm(activity: GameRequireActivity) {
        pm = activity.packageManager
    }

    /**
     * Filters the adapter's current data; the result is empty when nothing is checked.
     */
    fun getAllChecks(): List<PackageData> {
        return data.filter { it.isChecked }
    }

}

/*
 * Shows a bottom sheet that lists a game's servers in a four-column grid so the user can pick a
 * zone. Clicking a cell marks just that server as selected in data.servers, passes the clicked
 * position to the select callback, then closes the sheet. The close icon only dismisses.
 */
package com.talnono.gamevpn.game.ui.games

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cc.ktx_ext_base.ext.dp2px
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.accelerate.ZoneAdapter
import com.talnono.gamevpn.game.utils.SpacesItemDecoration

/**游戏选择地区弹窗*/
class BottomSelectZoneInfoDialog(val data: HomeGameData, val select: (Int) -> Unit) :
    BottomSheetDialogFragment() {
    private var rvZone: RecyclerView? = null
    private var zoneAdapter = ZoneAdapter()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached context, requireContext() would throw, so the default dialog is
        // used; otherwise the sheet gets the BottomSheetDialogTheme style.
        return if (context == null) {
            super.onCreateDialog(savedInstanceState)
        } else BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val vi: View = inflater.inflate(R.layout.dialog_bottom_select_zone, container, true)
        return vi
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvZone = view.findViewById(R.id.rv_zone)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            dismiss()
        }
        if (rvZone != null) {
            rvZone?.apply {
                layoutManager = GridLayoutManager(requireContext(), 4)
                adapter = zoneAdapter
                isNestedScrollingEnabled = false
                addItemDecoration(SpacesItemDecoration(dp2px(10), dp2px(15)))
            }
        }
        zoneAdapter.setOnItemClickListener { adapter, view, position ->
            data.servers?.forEachIndexed { index, data ->
                data?.isSelect = position == index
            }
            select.invoke(position)
            dismiss()
        }
        // Needs servers to be a non-null MutableList at runtime, or this cast throws.
        zoneAdapter.setNewInstance(data.servers as MutableList<HomeGameData.Server>)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

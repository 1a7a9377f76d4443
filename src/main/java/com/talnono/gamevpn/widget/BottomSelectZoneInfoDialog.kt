/*
 * Shows a bottom sheet for one game, with its logo and a three-column grid of its server zones,
 * and records the zone the user taps. onViewCreated dismisses at once when no game was passed in;
 * otherwise it feeds the game's servers to ZoneAdapter. A tap flags that server as selected and
 * saves the game through the choice DAO in a background coroutine. It then posts the game id to
 * two HomeLiveData streams, calls select with the position and dismisses.
 */
package com.talnono.gamevpn.widget

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.cc.ktx_ext_base.ext.dp2px
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.accelerate.adapter.ZoneAdapter
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.utils.GridSpaceItemDecoration
import com.talnono.gamevpn.game.utils.gameChooseDao
import com.talnono.gamevpn.game.utils.gameDataDao
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BottomSelectZoneInfoDialog : BottomSheetDialogFragment {
    private var rvZone: RecyclerView? = null
    private var gameIcon: ImageView? = null
    var select: (Int) -> Unit = {}
        private set
    private val zoneAdapter = ZoneAdapter()

    /**
     * Set only by the secondary constructor; after the no-argument constructor it stays null, and
     * the sheet closes itself in onViewCreated.
     */
    var data: HomeGameData? = null
        private set

    constructor() : super()

    constructor(data: HomeGameData, select: (Int) -> Unit) : this() {
        this.data = data
        this.select = select
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (context == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        return BottomSheetDialog(requireContext(), R.style.MyBottomSheetDialogAnimTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.choose_zone_info_dialog, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (data == null) {
            this.dismiss()
            return
        }
        rvZone = view.findViewById(R.id.rv_zone)
        gameIcon = view.findViewById<ImageView>(R.id.rv_game)

        val tvGameName = view.findViewById<TextView>(R.id.tv_game_name)
        gameIcon?.load(data?.logo)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { this.dismiss() }

        rvZone?.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = zoneAdapter
            isNestedScrollingEnabled = false
            addItemDecoration(GridSpaceItemDecoration(3, dp2px(15), dp2px(35)))
        }
        zoneAdapter.setOnItemClickListener { adapter, view, position ->
            val appContext = context?.applicationContext
            // Mark the chosen server, then store the game as chosen (insert or update)
            GlobalScope.launch {
                // Exactly one non-null server ends up flagged: tapping position 2 of four sets
                // isSelect to false, false, true, false.
                data?.servers?.forEachIndexed { index, server ->
                    server?.isSelect = index == position
                }
                // The lookup uses the game data DAO while the write goes to the choice DAO: a null
                // result inserts and anything else updates. With no application context, both
                // calls are skipped.
                val gameList = appContext?.let { gameDataDao(it) }?.getGameById(data?.id.toString())
                if (gameList == null) {
                    data?.let { game -> appContext?.let { gameChooseDao(it) }?.insert(game) }
                } else {
                    data?.let { game -> appContext?.let { gameChooseDao(it) }?.update(game) }
                }
                // postValue is used because this code runs off the main thread.
                HomeLiveData.downLoadStatusLiveData.postValue(0 to data?.id.toString())
                HomeLiveData.newServerLiveData.postValue(data?.id.toString())
            }
            // Runs without waiting for the coroutine, so the save may finish after the sheet is
            // gone. The application context is kept, so the database calls still run.
            select(position)
            dismiss()
        }

        data?.apply {
            // Grid positions therefore match indices in servers, which the click handler uses to
            // pick the flagged server.
            val list = this.servers as MutableList
            zoneAdapter.setNewInstance(list)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

package com.talnono.gamevpn.game.ui.games

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.games.detail.GameDetailActivity

/**
 * Opens the game's detail screen from fragment, with its id, name as title and the whole game;
 * the result comes back to the fragment under requestCode.
 */
internal fun toDetail(fragment: Fragment, requestCode: Int, data: HomeGameData) {
    val bundle = Bundle()
    bundle.putString("id", data.id)
    bundle.putString("title", data.zh_name)
    bundle.putSerializable("data", data)
    fragment.activity?.let {
        fragment.startActivityForResult(Intent(it, GameDetailActivity::class.java).putExtras(bundle), requestCode)
    }
}

/*
 * Shows an install-finished screen for one game, plus a grid of suggested games that can lead to
 * the accelerate screen or to a detail screen. initDatas loads the suggestion list into
 * searchHotAdapter. When a gameId extra is present, it also fetches that game into gameData and
 * fills in the title and rounded logo. initViews wires the buttons, the adapter callbacks and the
 * grid. A game chosen in the detail screen comes back through onActivityResult and is passed on to
 * this activity's own caller as an "app" result.
 */
package com.talnono.gamevpn.game.ui.games.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.cc.ktx_ext_base.ext.dp2px
import com.cc.ktx_ext_base.ext.logd
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.ui.games.GamesRecommendFragment
import com.talnono.gamevpn.game.ui.games.GamesViewModel
import com.talnono.gamevpn.game.ui.games.search.SearchHotAdapter
import com.talnono.gamevpn.game.utils.SpacesItemDecoration
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.ZoneClick
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.btnClick
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.toastSafe

class InstallFinishActivity : BaseGameVMActivity<GamesViewModel>() {

    /**
     * Null until getNewestGameInfoIgnoreVip delivers its result, so the open button has nothing to
     * act on before then.
     */
    var gameData: HomeGameData? = null
    private val searchHotAdapter = SearchHotAdapter()

    override fun providerVMClass(): Class<GamesViewModel> {
        return GamesViewModel::class.java
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_install_finish
    }


    override fun onError(e: Throwable) {
        super.onError(e)
        toastSafe(this, e.message.toString())
    }

    override fun initDatas() {

        // The callback replaces the whole adapter list, and the cast assumes the view model
        // delivers HomeGameData items.
        mViewModel.getSearchHotData(8) {
            searchHotAdapter.setNewInstance(it as MutableList<HomeGameData>)
        }

        val gameId = intent.getStringExtra("gameId")
        "install finish gameId : ${gameId}".logd()

        // Skips the fetch when the extra is absent or is the literal text "null". Any other
        // non-numeric value makes toInt throw NumberFormatException.
        if (gameId != null && gameId != "null") {
            mViewModel.getNewestGameInfoIgnoreVip(gameId.toInt()) {
                gameData = it
                findViewById<TextView>(R.id.textView23).text = gameData?.zh_name
                findViewById<ImageView>(R.id.imageView5).load(gameData?.logo) {
                    transformations(RoundedCornersTransformation(dp2px(12).toFloat()))
                }
            }
        }
    }

    override fun initViews() {
        // If gameData has not been loaded yet, toString on the null name sends the text "null" as
        // the event value.
        addBuriedPointEvent("Install_show", gameData?.zh_name.toString())
        findViewById<ConstraintLayout>(R.id.clTop).setPadding(0, Util.getStatusBarHeight(), 0, 0)

        findViewById<TextView>(R.id.tvCancel).click {
            addBuriedPointEvent("Install_click_cancel")
            finish()
        }
        findViewById<TextView>(R.id.tvJiasu).click {
            addBuriedPointEvent("Install_click_open")
            // With no gameData yet, the tap only records the event.
            gameData?.let {
                // btnClick receives a callback that opens AccelerateActivity with the game under
                // "data" and then closes this screen. Whether and when that callback runs is
                // decided inside btnClick.
                it.btnClick(this@InstallFinishActivity) {
                    startActivity(
                        Intent(this@InstallFinishActivity, AccelerateActivity::class.java).apply {
                            putExtra("data", it)
                        })
                    overridePendingTransition(R.anim.jiasu_top_in, R.anim.jiasu_out)
                    overridePendingTransition(0, 0)
                    finish()
                }
            }

        }
        // A suggested game's text tap follows the same route to AccelerateActivity as the open
        // button, through btnClick.
        searchHotAdapter.tvTextClick = {
            it.btnClick(this@InstallFinishActivity) {
                startActivity(
                    Intent(this@InstallFinishActivity, AccelerateActivity::class.java).apply {
                        putExtra("data", it)
                    })
                overridePendingTransition(R.anim.jiasu_top_in, R.anim.jiasu_out)
                overridePendingTransition(0, 0)
                finish()
            }
        }
        // The zone tap builds the same AccelerateActivity launch but hands it to ZoneClick instead
        // of btnClick.
        searchHotAdapter.tvZoneClick = {
            it.ZoneClick(this@InstallFinishActivity) {
                startActivity(
                    Intent(this@InstallFinishActivity, AccelerateActivity::class.java).apply {
                        putExtra("data", it)
                    })
                overridePendingTransition(R.anim.jiasu_top_in, R.anim.jiasu_out)
                overridePendingTransition(0, 0)
                finish()
            }
        }
        // Registering imLogo makes the adapter forward taps on that child view to the listener
        // below.
        searchHotAdapter.addChildClickViewIds(R.id.imLogo)
        searchHotAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.imLogo -> {
                    val item = adapter.data[position] as HomeGameData
                    "图标点击".logD()
                    addBuriedPointEvent("Install_click_likegame", item.zh_name.toString())
                    // The detail screen is opened for a result, so a game picked there returns
                    // through onActivityResult with this same request code.
                    startActivityForResult(
                        Intent(this@InstallFinishActivity, GameDetailActivity::class.java).apply {
                            putExtras(Bundle().apply {
                                putString("id", item.id)
                                putString("title", item.zh_name)
                                putSerializable("data", item)
                            })
                        }, GamesRecommendFragment.request_code_start
                    )
                }
                // Matches a view id written as a plain number. For that child, the game goes to
                // btnClick, whose callback returns it to the caller as "app" with RESULT_OK and
                // closes this screen.
                2131363540 -> {
                    val item = adapter.data[position] as HomeGameData
                    addBuriedPointEvent("Install_click_likegame", item.zh_name.toString())
                    item.btnClick(this@InstallFinishActivity) {
                        this@InstallFinishActivity.setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("app", item)
                        })
                        this@InstallFinishActivity.finish()
                    }
                }
            }
        }

        findViewById<NestedScrollView>(R.id.layoutHotAndHistory).show()
        // Nested scrolling is turned off so the grid scrolls with its NestedScrollView parent
        // rather than on its own.
        findViewById<RecyclerView>(R.id.rvHotSearch).apply {
            isNestedScrollingEnabled = false
            adapter = searchHotAdapter
            // Lays the suggestions out four per row.
            layoutManager = GridLayoutManager(context, 4)
            addItemDecoration(SpacesItemDecoration(0, dp2px(32)))
        }
        searchHotAdapter.footerViewAsFlow = false
    }

    override fun startObserve() {
        super.startObserve()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the detail screen is handled; other results leave this
        // screen open.
        if (requestCode == GamesRecommendFragment.request_code_start &&
                resultCode == Activity.RESULT_OK
        ) {
            try {
                // as? yields null when the extra is missing or is not a HomeGameData, in which
                // case nothing is forwarded and the screen stays.
                val app = data?.getSerializableExtra("app") as? HomeGameData
                if (app != null) {
                    // Relays the chosen game under the same "app" key, so this screen's caller
                    // gets the same result shape as from a direct pick in the grid.
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("app", app)
                    })

                    finish()
                }
            } catch (e: Exception) {
            }
        }
    }
}

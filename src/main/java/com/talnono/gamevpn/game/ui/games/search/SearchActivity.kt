/*
 * Runs the game search screen: typed text is debounced into searches, the IME search key and
 * history taps also run or record searches, and results, hot games and history are shown in three
 * lists. Keystrokes go from textChangeFlow through debounce and flatMapLatest into searchFlow,
 * which calls searchGames; that resets paging, asks GamesViewModel to search and shows the
 * skeleton until searchLiveData delivers a page. History strings are read from and written to the
 * searchHistoryDao store, and getHistory refills one shared list that the history adapter
 * displays. The view-visibility helpers swap between the results panel and the hot-and-history
 * panel, and a game picked on the detail screen is passed back as this activity's result.
 */
package com.talnono.gamevpn.game.ui.games.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cc.ktx_ext_base.ext.hideKeyboard
import com.cc.ktx_ext_base.ext.dp2px
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.db.SearchHistory
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.ui.accelerate.GameRequireActivity
import com.talnono.gamevpn.game.ui.games.GamesRecommendFragment
import com.talnono.gamevpn.game.ui.games.GamesViewModel
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.games.detail.GameDetailActivity
import com.talnono.gamevpn.game.ui.games.morelist.MoreListAdapter
import com.talnono.gamevpn.game.utils.SpacesItemDecoration
import com.talnono.gamevpn.game.utils.SpacesItemTopBottomDecoration
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.btnClick
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.searchHistoryDao
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.showCommonDialog
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.toastSafe
import com.talnono.gamevpn.game.utils.ZoneClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn

class SearchActivity : BaseGameVMActivity<GamesViewModel>() {

    /**
     * Paging offset for the current query: searchGames sets it to 0, and startObserve adds each
     * full page's size, so it tells a fresh result list from an appended page.
     */
    var offsetRe = 0

    /**
     * Placeholder rows shown over the result list while a search is running; built in initViews,
     * so it is null before that.
     */
    var skeletonResult: RecyclerViewSkeletonScreen? = null
        private set

    /**
     * Message view inside the results empty view; assigned in initViews and rewritten by
     * searchGames for each query.
     */
    private var tvNoGame: TextView? = null

    private var searchHotAdapter = SearchHotAdapter()
    private var historyAdapter = SearchHistoryAdapter()
    /**
     * The same list instance is handed to historyAdapter in initViews, so getHistory must clear
     * and refill it in place; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private var localHistoryData: ArrayList<String> = arrayListOf()
    private var resultAdapter = MoreListAdapter()
    /**
     * Runs the text-change search flow on the main thread; cancelling it in onDestroy also removes
     * the text watcher through awaitClose.
     */
    private val searchScope = MainScope()
    override fun providerVMClass() = GamesViewModel::class.java
    override fun getLayoutRes(): Int = R.layout.activity_search
    override fun onError(e: Throwable) {
        super.onError(e)
        // Shows the error message as a toast; a null message is shown as the text "null".
        toastSafe(this, e.message.toString())
    }

    override fun initDatas() {
        // The hot list is filled once per screen; the callback result is cast to MutableList
        // because setNewInstance takes a mutable list.
        mViewModel.getSearchHotData {
            searchHotAdapter.setNewInstance(it as MutableList<HomeGameData>)
        }

        // The history block starts hidden, and getHistory shows it again only if stored entries
        // exist.
        findViewById<RelativeLayout>(R.id.layoutHistory).hide()
        getHistory()

        // The event's second value is matched against each game id in both lists, and only
        // matching rows are rebound with the "btn" payload, so a partial bind can refresh just the
        // button.
        HomeLiveData.downLoadStatusLiveData.observe(this, Observer {
            resultAdapter.data.forEachIndexed { index, homeGameData ->
                if (homeGameData.id == it.second) {
                    resultAdapter.notifyItemChanged(index, "btn")
                    ("下载刷新 observe notifyItemChanged " + homeGameData.id).logD()
                }
            }
            searchHotAdapter.data.forEachIndexed { index, homeGameData ->
                if (homeGameData.id == it.second) {
                    searchHotAdapter.notifyItemChanged(index, "btn")
                    ("下载刷新 observe notifyItemChanged " + homeGameData.id).logD()
                }
            }
        })
        // On each timer tick, only rows whose id equals HomeLiveData.connectedGameId are rebound
        // with the "btn" payload.
        HomeLiveData.timerLiveData.observe(this, Observer {
            resultAdapter.data.forEachIndexed { index, homeGameData ->
                if (homeGameData.id == HomeLiveData.connectedGameId) {
                    resultAdapter.notifyItemChanged(index, "btn")
                    ("时间刷新 notifyItemChanged" + javaClass.name).logD()
                }
            }
            searchHotAdapter.data.forEachIndexed { index, homeGameData ->
                if (homeGameData.id == HomeLiveData.connectedGameId) {
                    searchHotAdapter.notifyItemChanged(index, "btn")
                    ("时间刷新 notifyItemChanged" + javaClass.name).logD()
                }
            }
        })
    }


    /**
     * Emits Unit once after starting a search for non-empty text; empty text, or the literal
     * string "null", emits nothing and restores the hot-and-history panel instead.
     */
    fun searchFlow(str: String): Flow<Unit> = flow<Unit> {
        "str : $str".logD()
        if (str.isNotEmpty() && str != "null") {
            val imgClearText = findViewById<ImageView>(R.id.imgClearText)
            imgClearText.show()
            searchGames(str)
            emit(Unit)
        } else {
            findViewById<ImageView>(R.id.imgClearText).hide()
            findViewById<RelativeLayout>(R.id.layoutSearchResult).hide()
            findViewById<LinearLayout>(R.id.layoutSearchResultBtn).hide()
            findViewById<NestedScrollView>(R.id.layoutHotAndHistory).show()
        }
    }

    @SuppressLint("CheckResult")
    override fun initViews() {
        // Top padding equal to the status bar height keeps the header below the status bar.
        findViewById<ConstraintLayout>(R.id.clTop).setPadding(0, Util.getStatusBarHeight(), 0, 0)
        findViewById<TextView>(R.id.tvCancle).click { finish() }
        // Clearing the field also changes the text, so the watcher sends an empty string, and
        // after the debounce searchFlow takes its empty branch as well.
        findViewById<ImageView>(R.id.imgClearText).click {
            findViewById<ImageView>(R.id.imgClearText).hide()
            findViewById<RelativeLayout>(R.id.layoutSearchResult).hide()
            findViewById<LinearLayout>(R.id.layoutSearchResultBtn).hide()
            findViewById<NestedScrollView>(R.id.layoutHotAndHistory).show()
            findViewById<EditText>(R.id.etSearch).setText("")
        }
        findViewById<ImageView>(R.id.ivHistoryDelete).click {
            // After deleting every stored entry, getHistory finds no rows and hides the history
            // block.
            searchHistoryDao(this)?.let {
                it.deleteAll()
                getHistory()
            }
        }

        // Only text that stays unchanged for 800 ms is searched; typing "abc" quickly gives one
        // search for "abc", and flatMapLatest cancels a searchFlow still running when newer text
        // arrives.
        findViewById<EditText>(R.id.etSearch).textChangeFlow()
            .debounce(800L)
            .flatMapLatest {
                searchFlow(it.toString())
            }
            .flowOn(Dispatchers.Main)
            .launchIn(searchScope)


        findViewById<EditText>(R.id.etSearch).requestFocus()
        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the IME search action is consumed here; other actions return false and
                    // keep their default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val etSearch = findViewById<EditText>(R.id.etSearch)
                        val inputContent: CharSequence = etSearch.text
                        // Whitespace-only input counts as empty. Otherwise the trimmed text is
                        // searched, logged as an event, stored in history and the history list is
                        // reloaded, so "  fifa " is saved as "fifa".
                        if (!TextUtils.isEmpty(inputContent.trim())) {
                            searchGames(inputContent.trimStart().trimEnd().toString())
                            addBuriedPointEvent("main_search_click_search",inputContent.trimStart().trimEnd().toString())
                            searchHistoryDao(baseContext)?.insertAll(
                                SearchHistory(
                                    inputContent.trimStart().trimEnd().toString()
                                )
                            )
                            getHistory()
                        } else {
                            findViewById<RelativeLayout>(R.id.layoutSearchResult).hide()
                            findViewById<LinearLayout>(R.id.layoutSearchResultBtn).hide()
                            findViewById<NestedScrollView>(R.id.layoutHotAndHistory).show()
                        }
                        // Both branches hide the keyboard and return true, so the IME does not act
                        // on the search key again.
                        hideKeyboard()
                        return true
                    }

                    return false
                }
            })

        //skeletonResult
        skeletonResult =
            Skeleton.bind(findViewById<RecyclerView>(R.id.rvSearchResult)).adapter(resultAdapter).load(R.layout.item_more_list_skeleton)
                .count(7).shimmer(false).show()

        // The button block hands btnClick a lambda that opens AccelerateActivity with the game
        // under the extra "data".
        resultAdapter.tvTextClick = {
            it.btnClick(this) {
                val accelerateIntent = Intent(this, AccelerateActivity::class.java)
                accelerateIntent.putExtra("data", it)
                startActivity(accelerateIntent)
                overridePendingTransition(R.anim.anim_fast_in, R.anim.anim_fast_out);
                overridePendingTransition(0, 0);

            }
        }
        // Zone clicks pass ZoneClick the same lambda that opens AccelerateActivity, so both paths
        // start that screen with the same extra.
        resultAdapter.tvZoneClick = {
            it.ZoneClick(this) {
                val accelerateIntent = Intent(this, AccelerateActivity::class.java)
                accelerateIntent.putExtra("data", it)
                startActivity(accelerateIntent)
                overridePendingTransition(R.anim.anim_fast_in, R.anim.anim_fast_out);
                overridePendingTransition(0, 0);

            }
        }

        resultAdapter.addChildClickViewIds(R.id.rightImg)
        // The icon opens the detail screen for a result, and startActivityForResult lets
        // onActivityResult pass a game chosen there back to this activity's caller.
        resultAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rightImg -> {
                    var app: HomeGameData = adapter.data[position] as HomeGameData
                    "图标点击".logD()
                    val detailIntent = Intent(this, GameDetailActivity::class.java)
                    detailIntent.putExtras(Bundle().apply {
                        putString("id", app.id)
                        putString("title", app.zh_name)
                        putSerializable("data", app)
                    })
                    startActivityForResult(detailIntent, GamesRecommendFragment.request_code_start)
                }
            }
        }

        // The hot list uses the same btnClick and ZoneClick routes to AccelerateActivity as the
        // result list.
        searchHotAdapter.tvTextClick = {
            it.btnClick(this) {
                val accelerateIntent = Intent(this, AccelerateActivity::class.java)
                accelerateIntent.putExtra("data", it)
                startActivity(accelerateIntent)
                overridePendingTransition(R.anim.anim_fast_in, R.anim.anim_fast_out);
                overridePendingTransition(0, 0);

            }
        }
        searchHotAdapter.tvZoneClick = {
            it.ZoneClick(this) {
                val accelerateIntent = Intent(this, AccelerateActivity::class.java)
                accelerateIntent.putExtra("data", it)
                startActivity(accelerateIntent)
                overridePendingTransition(R.anim.anim_fast_in, R.anim.anim_fast_out);
                overridePendingTransition(0, 0);

            }
        }

        searchHotAdapter.addChildClickViewIds(R.id.rvHomeGameBtn)
        searchHotAdapter.setOnItemChildClickListener { adapter, view, position ->

            when (view.id) {
                // Given to btnClick, the block puts the game in this activity's result under "app"
                // and finishes, so the caller receives the chosen game.
                R.id.tvBtnText -> {
                    var app: HomeGameData = adapter.data[position] as HomeGameData
                    app.btnClick(this) {
                        setResult(Activity.RESULT_OK, Intent().apply { putExtra("app", app) })
                        finish()
                    }
                    historyAdapter.notifyDataSetChanged()

                }
                // The hot-list icon opens the detail screen with the game's id, name and the whole
                // object, using the same request code as the result list.
                R.id.rvHomeGameBtn -> {
                    var app: HomeGameData = adapter.data[position] as HomeGameData
                    "图标点击".logD()
                    val detailIntent = Intent(this, GameDetailActivity::class.java)
                    detailIntent.putExtras(Bundle().apply {
                        putString("id", app.id)
                        putString("title", app.zh_name)
                        putSerializable("data", app)
                    })
                    startActivityForResult(detailIntent, GamesRecommendFragment.request_code_start)
                }
            }
        }
        // setText fires the text watcher, so the search for the tapped entry runs through the
        // debounced flow about 800 ms later; this handler only stores the entry again and reloads
        // history.
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            val source: String = adapter.data[position].toString()
            findViewById<EditText>(R.id.etSearch).setText(source)

            val etSearch = findViewById<EditText>(R.id.etSearch)
            val inputContent: CharSequence = etSearch.text
            if (!TextUtils.isEmpty(inputContent)) {
                searchHistoryDao(baseContext)?.insertAll(SearchHistory(inputContent.toString()))
                getHistory()
            } else {
                findViewById<RelativeLayout>(R.id.layoutSearchResult).hide()
                findViewById<LinearLayout>(R.id.layoutSearchResultBtn).hide()
                findViewById<NestedScrollView>(R.id.layoutHotAndHistory).show()
            }
            hideKeyboard()
        }
        // Sets the starting state: results hidden, hot and history shown, until text or the search
        // key starts a search.
        findViewById<RelativeLayout>(R.id.layoutSearchResult).hide()
        findViewById<LinearLayout>(R.id.layoutSearchResultBtn).hide()
        findViewById<NestedScrollView>(R.id.layoutHotAndHistory).show()

        //自定义反馈弹框
        findViewById<TextView>(R.id.tvBtnFeedBack).click {
            // Filled by the dialog field's watcher and read when the positive button runs, so
            // applyGame gets the text as it was when the button was tapped.
            var content = ""
            showCommonDialog {
                positiveText = "提交"
                positiveColor = Color.parseColor("#00D4B7")
                negativeText = "取消"
                showNegative = true
                clickCancel = false
                positiveBtn = {
                    mViewModel.applyGame(content)

                }
                negativeBtn = {}
                val contentView = LayoutInflater.from(this@SearchActivity).inflate(R.layout.item_customer_request, null)
                // Choosing a local game closes the dialog without submitting and opens
                // GameRequireActivity.
                contentView.findViewById<LinearLayout>(R.id.llChooseLocalGame).click {
                    commonDialog?.dismissAllowingStateLoss();
                    startActivity(Intent(this@SearchActivity, GameRequireActivity::class.java))
                    overridePendingTransition(R.anim.anim_fast_in, R.anim.anim_fast_out)
                }
                contentView.findViewById<EditText>(R.id.etGameName).addTextChangedListener(
                    object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            content = s.toString()
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }
                    }
                )

                setContentView(contentView);
            }

        }

        //热门搜索
        findViewById<RecyclerView>(R.id.rvHotSearch).apply {
            adapter = searchHotAdapter
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, 4)
            addItemDecoration(SpacesItemDecoration(0, dp2px(32)))
            searchHotAdapter.footerViewAsFlow = false
        }

        // Flexbox wraps history entries into rows from the start edge, so entries of different
        // widths share a line.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = JustifyContent.FLEX_START
        // Gives the adapter the shared list that getHistory refills in place.
        historyAdapter.setNewInstance(localHistoryData)
        //搜索历史
        findViewById<RecyclerView>(R.id.rvHistory).apply {
            this.layoutManager = layoutManager;
            adapter = historyAdapter
            isNestedScrollingEnabled = false
            addItemDecoration(SpacesItemDecoration(dp2px(10), dp2px(10)))
        }

        //搜索结果
        findViewById<RecyclerView>(R.id.rvSearchResult).apply {
            adapter = resultAdapter
            isNestedScrollingEnabled = false
            this.layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacesItemTopBottomDecoration(dp2px(10), dp2px(15), dp2px(266)))
        }

        //无搜索结果时的空视图
        val emptyView = layoutInflater.inflate(R.layout.layout_search_list_not_empty, null).apply {
            findViewById<TextView>(R.id.tvBtnFeedBack).hide()
            tvNoGame = findViewById(R.id.tvTips)

        }

        resultAdapter.setEmptyView(emptyView)
    }

    override fun startObserve() {
        super.startObserve()

        // Each page hides the skeleton. At offset 0 the page replaces the list, otherwise it is
        // appended. A page of 10 adds 10 to the offset and allows more loading, while a page of 4
        // ends loading more.
        mViewModel.searchLiveData.observe(this, Observer {
            skeletonResult?.hide()
            if (offsetRe == 0) resultAdapter.setNewInstance(it as MutableList<HomeGameData>)
            else resultAdapter.addData(it!!)
            // 少于一页(10条)时结束加载更多
            if (it.size < 10) {
                resultAdapter.loadMoreModule.loadMoreEnd()
            } else {
                offsetRe += it.size;
                resultAdapter.loadMoreModule.loadMoreComplete();
            }
        })
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun EditText.textChangeFlow(): Flow<CharSequence> = callbackFlow<CharSequence> {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let { trySend(s) }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }
        addTextChangedListener(watcher)

        awaitClose {
            removeTextChangedListener(watcher)
        }
    }

    private fun searchGames(s: String) {
        // The empty-view message gets the query before the request, so an empty result shows the
        // right text.
        tvNoGame?.setText("暂无\"${s}\"搜索结果")
        // Each new query starts from offset 0, so its first page replaces the previous results in
        // startObserve.
        offsetRe = 0
        mViewModel.search(s, offsetRe)
        findViewById<NestedScrollView>(R.id.layoutHotAndHistory).hide()
        findViewById<RelativeLayout>(R.id.layoutSearchResult).show()
        findViewById<LinearLayout>(R.id.layoutSearchResultBtn).show()
        skeletonResult?.show()
    }

    private fun getHistory() {

        localHistoryData.clear()
        // Keeps at most 10 entries: with 15 stored rows, reversed then take(10) gives rows 15 down
        // to 6 of getAll's order. Null rows and null gameText values are skipped.
        var result = searchHistoryDao(this)?.getAll()?.reversed()?.take(10)
        result?.map { it?.let { it.gameText?.let { it1 -> localHistoryData.add(it1) } } }
        // An empty history hides the block; otherwise the adapter is notified because the list
        // changed in place.
        if (localHistoryData.size == 0) {
            findViewById<RelativeLayout>(R.id.layoutHistory).hide()
        } else {
            findViewById<RelativeLayout>(R.id.layoutHistory).show()
            historyAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Cancels the search scope before the base class tears down, so no debounced search
        // touches views after destruction.
        searchScope.cancel()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Only a RESULT_OK reply from a detail screen opened here is relayed; the game is returned
        // under "app" and this screen finishes.
        if (requestCode == GamesRecommendFragment.request_code_start && resultCode == RESULT_OK) {
            // A missing or non-HomeGameData extra makes the cast throw; the catch swallows it, so
            // the screen stays open and no result is set.
            try {
                var app = (intent?.getSerializableExtra("app") as HomeGameData)
                app?.let {
                    setResult(Activity.RESULT_OK, Intent().apply { putExtra("app", app) })
                    finish()
                }
            } catch (e: Exception) {

            }
        }
    }
}

/*
 * Hosts a CategoryFragment for the tag passed in the launching intent, below a top bar with back,
 * search and download buttons. initViews reads the tag, pads the bar and wires the clicks.
 * onCreate then calls addDetailFragment, which places the fragment in flFragmentCategory. The
 * fragment receives the tag both through its constructor and as a "tag" string in its arguments
 * bundle.
 */
package com.talnono.gamevpn.game.ui.games.category

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.cc.ktx_ext_base.ext.dp2px
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.ui.games.GamesRecommendFragment
import com.talnono.gamevpn.game.ui.games.download.DownLoadListActivity
import com.talnono.gamevpn.game.ui.games.search.SearchActivity
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.click

class CategoryActivity : BaseGameVMActivity<CategoryViewModel>(false) {
    private var tag: String = ""
    lateinit var cFragment: Fragment
    override fun providerVMClass(): Class<CategoryViewModel> {
        return CategoryViewModel::class.java
    }

    override fun initViews() {
        // A missing extra becomes an empty string.
        tag = intent.getStringExtra("tag").orEmpty()
        intent.getParcelableArrayListExtra<Parcelable>("tagList")
        findViewById<ConstraintLayout>(R.id.llGameTop).apply {
            // The top padding is the status bar height plus 8dp, so the bar sits below the status
            // bar, and the bottom padding is 6dp.
            setPadding(
                0, Util.getStatusBarHeight() + this@CategoryActivity.dp2px(8), 0, this@CategoryActivity.dp2px(6)
            )
        }
        // SRC_ATOP tints only the opaque pixels, so the back arrow keeps its shape and turns gray.
        ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)!!.apply {
            setColorFilter(getColor(R.color.gray_888888), PorterDuff.Mode.SRC_ATOP)
        }.let {
            findViewById<ImageView>(R.id.ivBack).setImageDrawable(it)
        }

        findViewById<ImageView>(R.id.ivBack).click {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rlSearch).click {
            // Search opens for a result using the request code from GamesRecommendFragment, and
            // onActivityResult here only delegates to super.
            startActivityForResult(
                Intent(this, SearchActivity::class.java),
                GamesRecommendFragment.request_code_add
            )
        }
        findViewById<ImageView>(R.id.rlDownLoad).click {
            startActivity(Intent(this, DownLoadListActivity::class.java))
            // The push-left animations make the download list slide in from the right.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
    }

    override fun initDatas() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addDetailFragment(savedInstanceState)
    }

    private fun addDetailFragment(savedInstanceState: Bundle?) {
        // onCreate时添加Fragment，必须要检测savedInstanceState是否为空，
        // 页面重新创建时系统会恢复Fragment，不再添加以免出现Fragment叠加的现象。
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().apply {
                // If the container already holds a fragment, that fragment is removed in one
                // transaction and added back with a fresh tag bundle in a second transaction.
                if (supportFragmentManager.findFragmentById(R.id.flFragmentCategory) == null) {
                    cFragment = CategoryFragment(tag)
                } else {
                    cFragment =
                        supportFragmentManager.findFragmentById(R.id.flFragmentCategory) as CategoryFragment
                    remove(cFragment)
                    // popBackStack is asynchronous, so it pops the top back-stack entry, if there
                    // is one, after the remove is committed.
                    supportFragmentManager.popBackStack()
                    commit()

                    supportFragmentManager.beginTransaction().apply {
                        cFragment.arguments = Bundle().apply { putString("tag", tag) }
                        add(R.id.flFragmentCategory, cFragment)
                        commit()
                    }

                    // Returning here skips the add at the end of the outer apply, which would
                    // otherwise add the same fragment a second time.
                    return
                }

                cFragment.arguments = Bundle().apply { putString("tag", tag) }
                add(R.id.flFragmentCategory, cFragment)
                commit()
            }

    }

    override fun startObserve() {
        super.startObserve()
    }

    override fun getLayoutRes(): Int = R.layout.activity_category
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}

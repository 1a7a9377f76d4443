/*
 * Shows an account edit screen filled with the stored nickname. A clear icon empties the field,
 * and an options menu is inflated into the toolbar. Every close through finish() reports RESULT_OK
 * to the screen that started it.
 */
package com.talnono.gamevpn.game.ui.user

import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import com.afollestad.materialdialogs.utils.MDUtil
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.click

class AccountEditActivity : BaseGameVMActivity<BaseGameViewModel>(true) {

    /**
     * Read once on first access, so a later change to UserInfo.userNick while this screen is open
     * is not shown.
     */
    private val userNick by lazy {
        UserInfo.userNick
    }

    override fun providerVMClass(): Class<BaseGameViewModel> = BaseGameViewModel::class.java

    override fun getLayoutRes(): Int {
        return 2131558433
    }

    override fun initViews() {
        setToolBarTitle("账号")
        findViewById<EditText>(R.id.etAccount).setText(userNick)
        with(MDUtil) {
            findViewById<EditText>(R.id.etAccount).textChanged {

            }
        }
        findViewById<ImageView>(R.id.imgClearAccount).click {
            findViewById<EditText>(R.id.etAccount).setText("")
        }
    }

    override fun initDatas() {
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(2131623942, menu)
        // Returning true is what makes the inflated menu appear.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.itemId
        return true
    }

    /**
     * The result must be set before super.finish() so it reaches the caller's onActivityResult.
     * Back presses also go through finish(), so they report RESULT_OK as well.
     */
    override fun finish() {
        setResult(RESULT_OK)
        super.finish()
    }
}

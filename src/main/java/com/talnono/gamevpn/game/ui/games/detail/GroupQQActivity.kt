/*
 * Collects a game's QQ group registration: the game id and name arrive as intent extras, the user
 * types a group number and contact, and picks a province and city parsed from an asset JSON file.
 * Each edit and each dialog pick reruns initBtnEnable, which enables submit only when all five
 * values are non-empty. Submitting builds a QQApply from the current fields and hands it to the
 * view model's qqEnter, whose success callback closes the screen; error messages are shown as
 * toasts by onError.
 */
package com.talnono.gamevpn.game.ui.games.detail

import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.model.CityData
import com.talnono.gamevpn.game.model.GameDetailId
import com.talnono.gamevpn.game.model.QQApply
import com.talnono.gamevpn.game.ui.games.GamesViewModel
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.showToast
import com.talnono.gamevpn.widget.BottomChooseDialog

/**
 * 游戏 QQ 群入驻信息
 */
class GroupQQActivity :
    BaseGameVMActivity<GamesViewModel>(true) {

    /**
     * province and city start empty here and get preset values in initViews; choosing a different
     * province clears city, so a city from the former province is not kept.
     */
    var province = ""
    var city = ""
    var id = ""
        private set
    var gameName = ""
        private set

    override fun providerVMClass(): Class<GamesViewModel> {
        return GamesViewModel::class.java
    }

    override fun getLayoutRes(): Int = R.layout.activity_game_group

    override fun initViews() {
        // Missing extras fall back to empty strings; an empty gameName leaves the game name view
        // empty and the submit button disabled.
        id = intent.getStringExtra("id") ?: ""
        gameName = intent.getStringExtra("gameName") ?: ""
        setToolBarTitle("入驻信息")
        findViewById<TextView>(R.id.tvGameName).text = gameName
        findViewById<TextView>(R.id.tvG1).text = firstText("*游戏名称:")
        findViewById<TextView>(R.id.tvG2).text = firstText("*QQ 群号:")
        findViewById<TextView>(R.id.tvG3).text = firstText("*联系方式:")

        // After each edit the button state is rechecked and the text size switches to 12sp when
        // the field is empty, 15sp otherwise.
        findViewById<EditText>(R.id.etQQ).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                initBtnEnable()
                if(s != null && s.isEmpty()){
                    findViewById<EditText>(R.id.etQQ).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                }else{
                    findViewById<EditText>(R.id.etQQ).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Same behaviour as the QQ field, applied to the contact field.
        findViewById<EditText>(R.id.etContact).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                initBtnEnable()
                if(s != null && s.isEmpty()){
                    findViewById<EditText>(R.id.etContact).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                }else{
                    findViewById<EditText>(R.id.etContact).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // The asset is read and parsed on the first value access; the next line forces that at
        // once, and the city click reuses the same parsed object.
        val json = lazy {
            val cityJson  = Util.getAssetFile("test.json", this@GroupQQActivity)
            Gson().fromJson(cityJson, CityData::class.java)
        }
        // Null province names are kept here and only dropped when the list is passed to the
        // dialog.
        val provinces = json.value.provinces?.map { it?.provinceName }

        // A preset province and city are shown before any choice, so the location part of
        // initBtnEnable already passes.
        province = "四川省"
        findViewById<TextView>(R.id.tvProvince).text = province
        city = "成都市"
        findViewById<TextView>(R.id.tvCity).text = city

        findViewById<LinearLayout>(R.id.btnChoosePro).click {
            if(provinces == null) return@click
            val dialog = BottomChooseDialog({
                // Picking a different province clears city; picking the same one keeps the current
                // city.
                if (!it.contentEquals(province)) {
                    city = ""
                    findViewById<TextView>(R.id.tvCity).text = city
                }
                province = it
                findViewById<TextView>(R.id.tvProvince).text = province
                initBtnEnable()
            }, "选择省份", provinces.orEmpty().filterNotNull())
            dialog.selectStr = province
            dialog.show(supportFragmentManager, "")
            // This runs right after the dialog opens, before any pick; the callback above rechecks
            // once a choice is made.
            initBtnEnable()

        }

        findViewById<LinearLayout>(R.id.btnChooseCity).click {
            // No city list can be built without a province, so the click is ignored until one is
            // chosen.
            if (TextUtils.isEmpty(province)) return@click
            val cityList = arrayListOf<String?>()
            // Gathers the cities of every province entry whose name matches the current province;
            // null names are dropped when the dialog is built.
            json.value.provinces
                ?.filter { it?.provinceName == province }
                ?.forEach {
                    it?.citys?.forEach {
                        cityList.add(it?.citysName)
                    }
                }

            val dialog = BottomChooseDialog({
                city = it
                findViewById<TextView>(R.id.tvCity).text = city
                initBtnEnable()
            }, "选择市", cityList.filterNotNull())
            dialog.selectStr = city
            dialog.show(supportFragmentManager, "")
            initBtnEnable()
        }

        findViewById<TextView>(R.id.tvBtnQQSubmit).click {
            addBuriedPointEvent("apply_submit_click")
            // Fields are read at click time, and the button is only enabled when initBtnEnable
            // found all of them non-empty.
            val qqApply = QQApply(
                id = id.toInt(),
                game_name = gameName,
                qq_group = findViewById<EditText>(R.id.etQQ).text.toString(),
                contact_way = findViewById<EditText>(R.id.etContact).text.toString(),
                province = province,
                city = city
            )
            // Success is logged and the screen is closed only in this callback; nothing here
            // handles a failure.
            mViewModel.qqEnter(qqApply) {
                addBuriedPointEvent("apply_submit_result", "succeed")
                finish()
            }
        }
        addBuriedPointEvent("apply_show")
    }

    override fun initDatas() {

    }

    override fun onError(error: Throwable) {
        super.onError(error)
        // Errors without a message show no toast.
        error.message?.let {
            it.showToast(this)
        }
    }

    override fun startObserve() {
        super.startObserve()

        // Each game detail emission calls showNetError(false); the emitted value itself is not
        // used.
        mViewModel.gameDetailLiveData.observe(this, Observer<GameDetailId> {
            showNetError(false)
        })
    }

    override fun finish() {
        super.finish()
        // Runs on every finish, including the one after a successful submit, so both the result
        // and this event are logged then.
        addBuriedPointEvent("apply_back_click")
    }

    /**
     * For example, switching province clears city, which disables the button until a new city is
     * picked.
     */
    fun initBtnEnable() {
        findViewById<TextView>(R.id.tvBtnQQSubmit).isEnabled =
            !TextUtils.isEmpty(findViewById<TextView>(R.id.tvGameName).text)
            && !TextUtils.isEmpty(findViewById<EditText>(R.id.etQQ).text.toString())
            && !TextUtils.isEmpty(findViewById<EditText>(R.id.etContact).text.toString())
            && !TextUtils.isEmpty(province)
            && !TextUtils.isEmpty(city)
    }

    /**
     * Colours only the first character, the leading asterisk of each label;
     * SPAN_INCLUSIVE_EXCLUSIVE also colours text later inserted at the start.
     */
    private fun firstText(text: String): SpannableString {
        return SpannableString(text).apply {
            val color = Color.parseColor("#FFC70000")
            setSpan(
                ForegroundColorSpan(color),
                0, 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }
}

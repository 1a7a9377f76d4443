/*
 * Drives the user-account screens: feedback with an optional picture, FAQ lists, redeem codes, a
 * heartbeat that refreshes account time, logout, paged notices, order and reservation details,
 * real-name checks, and ad and reward queries. Each method starts a coroutine through the base
 * class's launch and calls HomeRepsitory or UserRepsitory. Most methods then switch to the main
 * dispatcher and either fill a LiveData, run a caller's callback, or set mException with the
 * error. The paging fields currentPage, sumPage and typeMsg are read and reset by loadMore.
 * refresh writes into the shared UserInfo object and LoginLiveData rather than into this model.
 */
package com.talnono.gamevpn.game.ui.user

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.FileUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.model.AdData
import com.talnono.gamevpn.game.model.AdViewTImesRespData
import com.talnono.gamevpn.game.model.AllNoticeReqData
import com.talnono.gamevpn.game.model.CommonProblemData
import com.talnono.gamevpn.game.model.FeedBackMsg
import com.talnono.gamevpn.game.model.GameOrderData
import com.talnono.gamevpn.game.model.GameOrderDetail
import com.talnono.gamevpn.game.model.QQInfo
import com.talnono.gamevpn.game.model.RealNameAuthReqData
import com.talnono.gamevpn.game.model.RewardAdListRespData
import com.talnono.gamevpn.game.model.SysMessageData
import com.talnono.gamevpn.game.ui.login.LoginLiveData
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.checkResultCS
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.toDateLong
import com.talnono.gamevpn.tasker.CommonUpload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class UserViewModel : BaseGameViewModel(){

    /**
     * Both repositories are lazy, so each is built on its first use and then reused by every later
     * call.
     */
    private val homeRepsitory: HomeRepsitory by lazy { HomeRepsitory() }

    private val userRepsitory: UserRepsitory by lazy { UserRepsitory() }
    /**
     * This is the page number sent with each notice request in loadMore, starting at 1.
     */
    var currentPage = 1
    /**
     * UnPeekLiveData does not replay an earlier value to an observer that subscribes later, so a
     * reopened list does not show a stale page.
     */
    val msgListLiveData = UnPeekLiveData<List<SysMessageData.Msg>>()


    var typeMsg :Int?= null

    /**
     * This is the total page count for the notice list, starting at 1 before any page has loaded.
     */
    var sumPage = 1




    /**
     * The platform is fixed to "android", and the app version and channel are added here, so
     * callers supply only what the user entered.
     */
    fun feedBack(
        content: String, contact: String,
        gameName: String, img: String, type: String, sucess: () -> Unit
    ) {
        launch {
            val result = userRepsitory.feedBack(FeedBackMsg(content,contact,"android",gameName,img,type,Util.getVersionName(),App.channel))
            withContext(Dispatchers.Main) {
                when (result) {
                    is YResult.Success -> sucess()
                    is YResult.Error -> mException.value = result.exception
                }
            }
        }

    }

    /**
     * img is a local file path. The file is uploaded first, and the string the upload returns
     * replaces that path when feedBack runs, so feedback is only sent after a successful upload.
     * postValue is used for the failure because it is safe from any thread.
     */
    fun upLoadPicAndFeedBack(
        content: String, contact: String,
        gameName: String, img: String, type: String, sucess: () -> Unit
    ) {
        CommonUpload.commonUploadPic(FileUtils.getFileByPath(img), {
            feedBack(content,contact,gameName,it,type,sucess)
        }) {
           mException.postValue(Throwable("提交失败"))
        }
    }


    val problemListLiveData = MutableLiveData<List<CommonProblemData.Problem>>()
    /**
     * If the call succeeds with null data, null is posted, so observers must handle a missing
     * list.
     */
    fun commonProblem(id:Int) {
        launch {
            val result = userRepsitory.commonProblem(id)
            withContext(Dispatchers.Main) {
                when (result) {
                    is YResult.Success -> problemListLiveData.value = result.data?.list
                    is YResult.Error -> mException.value = result.exception
                }
            }
        }

    }

    /**
     * Asks for the tool games of type list [2]. The result is only logged, nothing is stored, and
     * errors are dropped.
     */
    fun getToolGames() {
        launch {
            homeRepsitory.getToolGames(listOf(2))?.let {
                when (it) {
                    is YResult.Success -> {
                        logD("getToolGames: ${it.data}")
                    }
                    is YResult.Error -> {
                        it.exception.message
                    }
                }
            }

        }
    }
    /**
     * Holds the result of the last successful getQQInfo call. It is set even when that data is
     * null.
     */
    var qqInfo :QQInfo?= null
    /**
     * A failure is silent here. The callback runs only when the data is non-null.
     */
    fun getQQInfo(success:(QQInfo)-> Unit){
        launch {
            val result = userRepsitory.getQQInfo()
            withContext(Dispatchers.Main) {
                if (result is YResult.Success) {
                    qqInfo = result.data
                    result.data?.let { success(it) }
                }
            }
        }
    }


    /**
     * The loading flag is posted before the request and is not cleared in this method. The prefix
     * check is case-sensitive: "AN123" goes to exchangeAN, while "an123" and "123" go to
     * exchangeMobile.
     */
    fun exchange(code:String,success: () -> Unit){
        showLoadingData.postValue(true)
        launch({ logD("exchange: ${it.message}") }){
            val result = when {
                !code.startsWith("AN") -> userRepsitory.exchangeMobile(code)
                else -> userRepsitory.exchangeAN(code)
            }
            withContext(Dispatchers.Main) {
                when (result) {
                    is YResult.Success -> success()
                    is YResult.Error -> mException.value = result.exception
                }
            }
        }
    }


    fun refresh() {
        launch {
            homeRepsitory.getHeartBeat()?.run {
                when (this) {
                    is YResult.Success -> {
                        // A missing or unparsable server time becomes 0L. A missing minute count
                        // becomes 0.
                        UserInfo.nowStartTime = data?.now_time?.toDateLong()?:0L
                        //控制台用户信息
                        UserInfo.pcTime=data?.user_info?.total_minutes?:0
                        UserInfo.phoneTime=data?.user_info?.vpn_special_time?:0
                        // Each flag follows from its own counter. For example, vpn_special_time 30
                        // gives isVip true, and total_minutes 0 gives isSVip false. A successful
                        // heartbeat also marks the user as logged in.
                        UserInfo.isVip=UserInfo.phoneTime >0
                        UserInfo.isSVip=UserInfo.pcTime>0
                        LoginLiveData.isLoginLiveData.postValue(true)
                    }

                    is YResult.Error -> {
                        exception.message

                    }
                }
            }
        }
    }

    /**
     * success is handed to launch as its second block, apart from the result, so it is not limited
     * to a successful logout.
     */
    fun logOut(success: () -> Unit) {
        launch({ logD("logOut: ${it.message}") }, { success() }) {
            val result = userRepsitory.logOut()
            withContext(Dispatchers.Main) {
                if (result is YResult.Error) {
                    mException.value = result.exception
                }
            }
        }
    }

    /**
     * The status is only logged, and a failure is ignored.
     */
    fun getNoticeStatus() {
        launch {
            val result = userRepsitory.allNoticeStatus()
            withContext(Dispatchers.Main) {
                if (result is YResult.Success) {
                    logD("getNoticeStatus: ${result.data}")
                }
            }
        }

    }

    fun loadMore(type:Int,netError: () -> Unit,final: () -> Unit){
        // The callbacks work the list's views, so they run on the main thread.
        launch({ withContext(Dispatchers.Main) { netError() } }, { withContext(Dispatchers.Main) { final() } }) {
            // currentPage is read when the request is built. Type 0 asks for private notices and
            // type 1 for official ones. Any other value falls back to private.
            val result = when(type) {
                0-> userRepsitory.getPrivateNotice(AllNoticeReqData(currentPage))
                1-> userRepsitory.getOfficeNotice(AllNoticeReqData(currentPage))
                else-> userRepsitory.getPrivateNotice(AllNoticeReqData(currentPage))
            }
            // typeMsg is cleared as soon as the request returns; loadMoreHandler sets it to this
            // type with the page it posts, and advances currentPage and sumPage.
            typeMsg = null
            loadMoreHandler(this@UserViewModel, type, result)
        }
    }


    /**
     * Type 0 marks a private message as read, and every other type a system message. On success,
     * the notice status is fetched again.
     */
    fun readMessage(id: Int, type: Int) {
        launch {
            val result = when(type) {
                0-> userRepsitory.readPrivateMessage(id)
                else-> userRepsitory.readSysMessage(id)
            }
            withContext(Dispatchers.Main) {
                if (result is YResult.Success) {
                    getNoticeStatus()
                }
            }
        }
    }


    val gameOrderDetailLiveData = MutableLiveData<GameOrderDetail>()
    /**
     * onErrorAction covers both a failure caught by launch and an Error result, so the screen gets
     * one error path.
     */
    fun gameProductDetail(order_sn: String,onErrorAction:()->Unit) {
        launch({ onErrorAction() }) {
            val result = userRepsitory.gameProductDetail(GameOrderData(order_sn))
            withContext(Dispatchers.Main) {
                when (result) {
                    is YResult.Success -> gameOrderDetailLiveData.value = result.data
                    is YResult.Error -> onErrorAction()
                }
            }
        }
    }

    val yuyueLiveData = MutableLiveData<List<HomeGameData>>()

    /**
     * The reservation list goes the same way as the order detail: data goes into yuyueLiveData,
     * and either kind of failure calls onErrorAction.
     */
    fun getYuyueGameInfo(onErrorAction:()->Unit) {
        launch({ onErrorAction() }) {
            val result = userRepsitory.getYuyueGameInfo()
            withContext(Dispatchers.Main) {
                when (result) {
                    is YResult.Success -> yuyueLiveData.value = result.data
                    is YResult.Error -> onErrorAction()
                }
            }
        }
    }

    //实名认证
    fun nameAuth(cardNum: String, name: String,onsucess:()->Unit,onErrorAction:()->Unit) {
        // The same onErrorAction serves as both the launch failure handler and the error block of
        // checkResultCS.
        launch({ onErrorAction() }) {
            userRepsitory.nameAuth(RealNameAuthReqData(cardNum,name))?.checkResultCS(
                { onErrorAction() }, { onsucess() })
        }
    }

    fun checkNameAuth(onsucess: (Int) -> Unit) {
        launch {
            // Only a success block is given, so a failed check reaches the caller through no
            // callback.
            userRepsitory.nameAuthCheck()?.checkResultCS(successBlock = { checkNameAuthResult(it, onsucess) })
        }
    }

    /**
     * A plain holder for one AdData, read and written only through getAdData and setAdData.
     */
    private var adData:AdData?= null
    fun getAdData(): AdData? {
        return adData
    }
    fun setAdData(adData: AdData?){
        this.adData = adData
    }
    fun getADs() {
        launch {
            // Null entries are filtered out of the ad list before it is passed to getADsResult.
            homeRepsitory.getAd(type = 20)?.checkResultCS(successBlock = { getADsResult(this@UserViewModel, it.filterNotNull()) })
        }

    }

    fun getAdViewTimes(evetype: Int,time:(AdViewTImesRespData)->Unit) {
        launch {
            // evetype is passed through unchanged, and the response goes straight to the callback.
            homeRepsitory.getAdViewTimes(evetype)?.checkResultCS(successBlock = { time(it) })
        }
    }



    fun getRewardAdList(time:(List<RewardAdListRespData>)->Unit){
        launch {
            // Null entries are removed before the list and callback go to rewardAdListHandler.
            homeRepsitory.getRewardAdList()?.checkResultCS(successBlock = { rewardAdListHandler(time, it.filterNotNull()) })
        }
    }

    fun shareGetTime(onShare:()->Unit) {
        launch {
            // Waits one second before asking for the share reward. onShare runs only on success,
            // in the launch coroutine's own context, and errors are dropped.
            delay(1000)
            homeRepsitory.getShareTime()?.run {
                when (this) {
                    is YResult.Success -> {
                        data
                        onShare()
                    }
                    is YResult.Error -> {
                        exception.message
                    }
                }
            }

        }
    }

}

/*
 * Suspending ApiService extension that fetches office notices of the given type through
 * getOfficeNotice.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.NoticeReqData
import com.talnono.gamevpn.mode.SysMessageData

suspend fun ApiService.officeNoticeCoroutine(noticeType : Int):OkResponse<SysMessageData>{
     // Only noticeType varies, and the second NoticeReqData argument is always 1.
     val data = NoticeReqData(noticeType, 1)
    // The first parameter keeps its default value
    return getOfficeNotice(data = data)
}

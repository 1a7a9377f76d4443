package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.mode.TestSpeedUploadData

/**
 * 上传测速结果
 *
 * 协程版简化接口
 * 对应接口：[ApiService.reportSpeedTest]
 */
suspend fun ApiService.uploadTestSpeed(request: TestSpeedUploadData) =
    reportSpeedTest(request)

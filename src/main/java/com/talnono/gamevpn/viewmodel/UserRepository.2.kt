package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.AppClient
import com.talnono.gamevpn.base.BaseRepository
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.db.Socks5ReqData
import com.talnono.gamevpn.mode.IpListResp
import com.talnono.gamevpn.mode.IsSupportDownloadResp
import com.talnono.gamevpn.mode.NodesData
import com.talnono.gamevpn.mode.NodesReq
import com.talnono.gamevpn.mode.OkResponseSocks5
import com.talnono.gamevpn.mode.SearchGameReq
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.UploadIpReq
import com.talnono.gamevpn.mode.VisitCtrStrReq

import okhttp3.ResponseBody

import retrofit2.Call

// Each request calls the API service first and then hands the reply to a safe call helper.
class UserRepository : BaseRepository() {

    /**
     * ipNum is sent as limit and ipType as osType.
     */
    suspend fun getIps(ipNum: Int, ipType: Int): YResult<IpListResp> {
        return safeApiCall(
            AppClient.getService().getIps(
                VisitCtrStrReq(
                    limit = ipNum,
                    osType = ipType,
                )
            )
        )
    }

    suspend fun uploadIp(ip: String, userId: Int): YResult<Any> =
        safeApiCall(AppClient.getService().uploadIp(UploadIpReq(userId, ip)))

    /**
     * The three Socks5 variants go through safeApiCallSocks5 rather than safeApiCall. This one
     * maps to the service's getSocks5Info.
     */
    suspend fun getSocks5Info3(data: Socks5ReqData): YResult<OkResponseSocks5> =
        safeApiCallSocks5(AppClient.getService().getSocks5Info( data ))

    suspend fun getSocks5Info1(data: Socks5ReqData): YResult<OkResponseSocks5> =
        safeApiCallSocks5(AppClient.getService().getSocks5Info1( data ))

    suspend fun getSocks5Info2(data: Socks5ReqData): YResult<OkResponseSocks5> =
        safeApiCallSocks5(AppClient.getService().getSocks5Info2( data ))

    /**
     * The single nodeType is sent as a one-element list in nodeTypes.
     */
    suspend fun getNodes(nodeType: Int, userId: Int): YResult<List<NodesData>> {
        return safeApiCall(
            AppClient.getService().getNodes(
                NodesReq(
                    limit = userId,
                    nodeTypes = listOf(nodeType),
                )
            )
        )
    }

    suspend fun hotGameList(): YResult<List<ServerData>> = safeApiCall(AppClient.getService().hotGameList())

    suspend fun searchGame(name: String): YResult<List<ServerData>> = safeApiCall(
        AppClient.getService().searchGame(
            SearchGameReq(
                queryStr = name,
            )
        )
    )

    /**
     * Unlike the other methods, this returns the Retrofit Call without running it, so nothing is
     * sent until the caller executes or enqueues it, and failures are not wrapped in YResult.
     */
    fun getIpAndDomain(): Call<ResponseBody> = AppClient.getService().getIpAndDomain()
    suspend fun isSupportDownload(): YResult<IsSupportDownloadResp> = safeApiCall(AppClient.getService().isSupportDownload())
}

/*
 * Builds the game package's ApiService on first use of service, and gives its OkHttp client a
 * response cache of 1024 * 1024 * 30 = 31,457,280 bytes in the app's cache directory.
 */
package com.talnono.gamevpn.game.base

import com.talnono.gamevpn.App
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

object AppClient : BaseRetrofitClient() {
    /**
     * ApiService的相对路径(登录接口)都在这个地址下，其余接口写的是完整地址
     */
    const val BASE_URL = "https://api-login.speedup.example/"

    val service: ApiService by lazy {
        getService(ApiService::class.java, BASE_URL)
    }

    /**
     * 带Cache-Control头的接口(游戏列表、标签)走30Mb的响应缓存
     */
    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.cache(Cache(File(App.CONTEXT.cacheDir, "responses"), 1024 * 1024 * 30L))
    }
}

package com.talnono.gamevpn.base

import app.api.ApiHosts
import com.talnono.gamevpn.App
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * The [B] client: com.talnono.gamevpn.base.ApiService with the shared headers of
 * BaseRetrofitClient. Relative paths resolve against ApiHosts.B_BASE_URL.
 */
object AppClient : BaseRetrofitClient() {
    val service: ApiService by lazy {
        getService(ApiService::class.java, ApiHosts.B_BASE_URL)
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        // 1024 * 1024 * 30 = 31,457,280 bytes.
        builder.cache(Cache(File(App.CONTEXT.cacheDir, "responses"), 1024 * 1024 * 30))
    }
}

/*
 * Shared Retrofit client object exposing a lazily created ApiService for one base URL. It sets up
 * the OkHttp builder with a 30 MB disk cache in the context's cache directory and two
 * interceptors.
 */
package com.quatator.transballlibrary.base

import android.content.Context
import com.quatator.transballlibrary.net.ApiService
import com.talnono.gamevpn.base.BaseRetrofitClient
import java.io.File
import kotlin.properties.Delegates
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object AppClient : BaseRetrofitClient() {
    /**
     * Must be assigned before handleBuilder runs, because reading an unset notNull delegate throws
     * IllegalStateException.
     */
    var CONTEXT: Context by Delegates.notNull()
    val service: ApiService by lazy {
        getService(ApiService::class.java, "https://api-login.service.example")
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        val cacheFile = File(CONTEXT.cacheDir, "responses")
        val cache = Cache(cacheFile, 1024 * 1024 * 30) //30Mb

        builder
            .cache(cache)
            .addInterceptor(Interceptor { chain ->
                var request = chain.request()
                var response = chain.proceed(request)
                //处理响应
                val builder = response.newBuilder()
                builder.removeHeader("Pragma")
                response = builder.build()
                response
            })
            .addInterceptor(app.api.BackendOverride)
    }
}

/*
 * Builds Retrofit services on an OkHttp client that adds device, app and user headers to each
 * request. getClient sets up the client in a fixed order: a logging interceptor, the header
 * interceptor, 10-second timeouts and retry, the subclass hook handleBuilder, and last
 * BackendOverride, so it comes after anything the subclass adds. getService calls getClient for
 * each service it creates, so each Retrofit instance has its own client.
 */
package com.talnono.gamevpn.base

import com.talnono.gamevpn.App
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.androidId
import com.talnono.gamevpn.util.logV
import com.talnono.gamevpn.util.systemModel
import com.talnono.gamevpn.util.systemVersion
import com.talnono.gamevpn.util.version
import com.talnono.gamevpn.util.versionName
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseRetrofitClient {
    companion object {
        /**
         * Seconds, used for the connect, write and read timeouts alike.
         */
        const val TIME_OUT = 10
    }

    fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // 添加公共参数拦截器
        val basicParamsInterceptor = Interceptor { chain ->
            val request = chain.request()
                .newBuilder()
                .apply {
                    addHeader("os", "android")
                    addHeader("channel", App.channel)
                    addHeader("version", versionName)
                    addHeader("user_id", UserInfo.userId)
                    addHeader("system_ver", systemVersion.toString())
                    addHeader("model", systemModel)
                    addHeader("mid", androidId)
                    addHeader("build_num", version.toString())
                    addHeader("oaid", App.oaid)
                    addHeader("token", UserInfo.token)
                }
                .build()
            return@Interceptor chain.proceed(request)
        }

        // Added before the header interceptor, so it sees each request before the common headers
        // are attached.
        builder.addInterceptor(HttpLoggingInterceptor {
            it.logV()
        }.apply { level = HttpLoggingInterceptor.Level.BASIC })
            .addInterceptor(basicParamsInterceptor)
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)

        handleBuilder(builder)
        builder.addInterceptor(app.api.BackendOverride)

        return builder.build()
    }

    /**
     * Runs after the shared setup and before the final interceptor, so subclasses can add
     * interceptors or override the timeouts.
     */
    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    fun <S> getService(serviceClass: Class<S>, baseUrl:String): S {
        val retrofit = Retrofit.Builder()
            .client(getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()

        return retrofit.create(serviceClass)
    }

}

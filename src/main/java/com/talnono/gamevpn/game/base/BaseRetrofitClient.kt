/*
 * Builds the OkHttp client and the Retrofit services used for server calls. The client getter has
 * no backing field, so every getService call builds a fresh OkHttpClient. That client has a
 * logging interceptor, a header interceptor that stamps app, device and user details on each
 * request, 20-second timeouts, whatever the subclass adds in handleBuilder, and finally
 * BackendOverride.
 */
package com.talnono.gamevpn.game.base

import com.jalsalin.okhttploginterceptor.LoggingInterceptor
import com.jalsalin.okhttploginterceptor.Priority
import com.cc.ktx_ext_base.ext.logv
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseRetrofitClient {

     private val client: OkHttpClient
          get() {
               val builder = OkHttpClient.Builder()
               //添加日志拦截器
               val log = LoggingInterceptor(false, false, "talnono", Priority.V)

               val loggingInterceptor = HttpLoggingInterceptor {
                    logv(it, "wgz")
               }
               loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

               // Application interceptors run in the order they are added, so this logger runs
               // first, ahead of the header interceptor and any interceptors added by subclasses.
               builder.addInterceptor(log)
               //添加请求头部
               builder.addInterceptor { chain ->
                    val requestBuilder = chain.request().newBuilder()
                    requestBuilder.addHeader("version", Util.getVersionName())
                    requestBuilder.addHeader("channel", App.channel.toString())
                    requestBuilder.addHeader("os", "android")
                    requestBuilder.addHeader("platform", Util.getPlatForm())
                    requestBuilder.addHeader("build_num", Util.getVersion().toString())
                    requestBuilder.addHeader("brand", Util.getDeviceBrand())
                    requestBuilder.addHeader("model", Util.getSystemModel())
                    requestBuilder.addHeader("system_ver", Util.getSystemVersion().toString())
                    // Read each time a request is sent, so requests made after login or logout
                    // carry the current userId.
                    requestBuilder.addHeader("user_id",  UserInfo.userId)

                    chain.proceed(requestBuilder.build())
               }
               //设置超时
               builder.connectTimeout(20, TimeUnit.SECONDS)
               builder.writeTimeout(20, TimeUnit.SECONDS)
               builder.readTimeout(20, TimeUnit.SECONDS)
               // Subclass interceptors are added after the header interceptor, so they receive the
               // request with these headers already set.
               handleBuilder(builder)
               builder.addInterceptor(app.api.BackendOverride)

               return builder.build()
          }

     fun <S> getService(serviceClass: Class<S>, baseUrl: String): S {
          val retrofit: Retrofit.Builder = Retrofit.Builder()
          retrofit.client(client)
          retrofit.addConverterFactory(GsonConverterFactory.create())
          retrofit.baseUrl(baseUrl)
          return retrofit.build().create(serviceClass)
     }

     protected abstract fun handleBuilder(builder: OkHttpClient.Builder)
}

package app.api

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * The one setting that points the API and download clients at another backend: the system
 * property `gamevpn.backend` (e.g. `http://127.0.0.1:8080`). When it is set, each request keeps
 * its path and query but goes to that scheme, host and port, and carries the host it was meant for
 * in the [ORIGINAL_HOST] header. Unset, the hosts written in the code stand. It is read on every
 * request, so clients built before it was set follow it too.
 */
object BackendOverride : Interceptor {
    const val PROPERTY = "gamevpn.backend"
    const val ORIGINAL_HOST = "X-Original-Host"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = System.getProperty(PROPERTY)?.toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        return chain.proceed(request.newBuilder().url(url).header(ORIGINAL_HOST, request.url.host).build())
    }

    /** A client with only this interceptor, for the Retrofit builders that set no client of their own. */
    @JvmStatic
    fun client(): OkHttpClient = OkHttpClient.Builder().addInterceptor(this).build()
}

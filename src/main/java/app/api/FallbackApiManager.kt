package app.api

import com.talnono.gamevpn.base.BaseRetrofitClient
import com.talnono.gamevpn.util.OkHttpDns
import okhttp3.OkHttpClient

/**
 * The same [A] service as ApiManager, but its host names are resolved through OkHttpDns, which
 * prefers the addresses of the downloaded host list over the system DNS.
 */
object FallbackApiManager : BaseRetrofitClient() {
    val apiService: ApiService by lazy {
        getService(ApiService::class.java, ApiHosts.A_BASE_URL)
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.dns(OkHttpDns.OKHTTP_INSTANCE)
    }
}

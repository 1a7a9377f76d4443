package app.api

import com.talnono.gamevpn.base.BaseRetrofitClient
import okhttp3.OkHttpClient

/**
 * The [A] client: app.api.ApiService with the shared headers of BaseRetrofitClient and the system
 * DNS. BaseRepository.safeApiCall retries a failed call once on FallbackApiManager.
 */
object ApiManager : BaseRetrofitClient() {
    val instance: ApiManager get() = this

    val apiService: ApiService by lazy {
        getService(ApiService::class.java, ApiHosts.A_BASE_URL)
    }

    fun apiService(): ApiService = apiService

    override fun handleBuilder(builder: OkHttpClient.Builder) {
    }
}

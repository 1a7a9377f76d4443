package app.api

/**
 * The one place the API clients read their base URLs from. Relative paths of app.api.ApiService
 * ([A]) resolve against A_BASE_URL, those of com.talnono.gamevpn.base.ApiService ([B]) against
 * B_BASE_URL.
 */
object ApiHosts {
    const val A_BASE_URL = "https://api-login.boostapp.example/"
    const val B_BASE_URL = "https://api-login.speedapp.example/"
}

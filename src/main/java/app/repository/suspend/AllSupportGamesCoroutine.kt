/*
 * Suspending ApiService extension returning getAllSupportGames' list response as is, with no
 * filtering.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.db.AllSupportGames

suspend fun ApiService.allSupportGamesCoroutine(): OkResponse<List<AllSupportGames>> {
    return getAllSupportGames()
}

/*
 * Submits the AddGame body to addGame, with AppSettings' token2 converted by toString().
 */
package app.repository.suspend

import app.api.ApiService
import app.download2.AppSettings
import com.talnono.gamevpn.mode.AddGame

suspend fun ApiService.addGameFn(addGame: AddGame) = addGame(addGame, AppSettings.instance.token2.toString())

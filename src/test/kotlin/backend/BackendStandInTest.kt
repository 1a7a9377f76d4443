package backend

import app.api.BackendOverride
import app.repository.suspend.UserRepository
import com.talnono.gamevpn.base.YResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * With the gamevpn.backend setting on, the app's own [A] client (through the J UserRepository)
 * reaches the backend stand-in on loopback and gets the hot game list back parsed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BackendStandInTest {
    @Test
    fun hotGameListComesFromTheStandIn() {
        BackendServer().start(0).use { server ->
            System.setProperty(BackendOverride.PROPERTY, server.baseUrl)
            try {
                val result = runBlocking { UserRepository().getAllServers() }
                assertTrue("$result", result is YResult.Success)
                val games = (result as YResult.Success).data
                val expected = server.catalogue.games.filter { it.hot > 0 }.sortedBy { it.hot }
                assertEquals(expected.map { it.id }, games.map { it.game_id })
                assertEquals(expected.first().servers.map { it.id }, games.first().servers?.map { it.id })
            } finally {
                System.clearProperty(BackendOverride.PROPERTY)
            }
        }
    }
}

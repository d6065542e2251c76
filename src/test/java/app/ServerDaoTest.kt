/*
 * Exercises the app database's server DAO directly, with no UI. It checks insert-with-replace, the
 * order of getAllServers, lookup by id, the random, lowest-ping and least-loaded picks, and what
 * each query gives on an empty table.
 */
package app

import com.pro_fast_secure.FlexVPNPro.data.db.AppDB
import com.pro_fast_secure.FlexVPNPro.data.models.Server
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServerDaoTest {
    /**
     * Each test expects the table to start empty, as emptyTableGivesNullAndEmptyList shows.
     */
    private val dao = AppDB.getInstance(RuntimeEnvironment.getApplication()).serverDao()

    /**
     * Fields follow the id so rows differ. For server(2), id % 2 == 0 is true for the eleventh
     * argument and false for the last one, which the test reads back as useFile true and isFree
     * false. The fourth argument, 30, comes back as freeConnectDuration.
     */
    private fun server(id: Int, order: Int, ping: Long, devices: Int, city: String? = "City $id") =
        Server(id, "DE", order, 30, "127.0.0.$id", 1194, "user", null, city, devices, id % 2 == 0, "udp", id % 2 == 1)
            .apply { this.ping = ping }

    @Test
    fun storesReplacesReadsAndDeletesServers() = runBlocking {
        dao.insertServers(listOf(server(1, 3, 40, 9), server(2, 1, 55, 1), server(3, 2, 70, 5, city = null)))
        // Inserting id 3 again replaces the earlier row, so its ping becomes 20 and its city goes
        // from null to City 3.
        dao.insertServers(listOf(server(3, 2, 20, 5)))

        val all = dao.getAllServers()
        // Rows come back by their order column: ids 2, 3 and 1 have orders 1, 2 and 3.
        assertEquals(listOf(2, 3, 1), all.map { it.id })
        assertEquals(20L, all[1].ping)
        val byId = dao.getServerById(2)!!
        assertEquals(listOf("127.0.0.2", "City 2", null, "udp"), listOf(byId.ip, byId.city, byId.password, byId.protocol))
        assertTrue(byId.useFile && !byId.isFree && byId.connectedDevices == 1 && byId.freeConnectDuration == 30)
        assertTrue(dao.getRandomServer()!!.id in listOf(1, 2, 3))

        dao.deleteAllServers()
        assertEquals(emptyList<Server>(), dao.getAllServers())
    }

    @Test
    fun lowestPingAndLeastLoadedBreakTiesByTheOther() = runBlocking {
        // Ids 1 and 2 share the lowest ping, 40, so the lowest-ping pick takes 2 because it has 3
        // devices against 9. Ids 3 and 4 share the fewest devices, 1, so the least-loaded pick
        // takes 3 because its ping is 55 against 90.
        dao.insertServers(listOf(server(1, 1, 40, 9), server(2, 2, 40, 3), server(3, 3, 55, 1), server(4, 4, 90, 1)))
        assertEquals(2, dao.getLowestPingServer()!!.id)
        assertEquals(3, dao.getLeastLoadedServer()!!.id)
    }

    @Test
    fun emptyTableGivesNullAndEmptyList() = runBlocking {
        assertNull(dao.getRandomServer())
        assertNull(dao.getLowestPingServer())
        assertNull(dao.getLeastLoadedServer())
        assertNull(dao.getServerById(1))
        assertTrue(dao.getAllServers().isEmpty())
    }
}

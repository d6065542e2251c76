/*
 * Declares the suspend queries on the stored servers.
 */
package app.server

import com.pro_fast_secure.FlexVPNPro.data.models.Server

/** The servers table's queries; ServerDaoImpl runs them. */
interface ServerDao {
    suspend fun getRandomServer(): Server?

    suspend fun getAllServers(): List<Server>

    suspend fun getLowestPingServer(): Server?

    suspend fun getLeastLoadedServer(): Server?

    suspend fun getServerById(serverId: Int): Server?

    suspend fun insertServers(list: List<Server>)

    /**
     * ServersFragment replaces the whole table by calling this and then insertServers.
     */
    suspend fun deleteAllServers()
}

package app.servers

import android.content.Context
import com.pro_fast_secure.FlexVPNPro.data.db.AppDB
import com.pro_fast_secure.FlexVPNPro.data.models.Server
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import java.net.InetAddress

class PingServersCoroutine(
    private val servers: List<Server>,
    private val adapter: ServersAdapter,
    private val appContext: Context
) {
    suspend fun run() {
        var index = 0

        // Servers are pinged one after another. index is passed as the adapter position, so this
        // list must match the adapter's order.
        servers.forEach {
            Logger.instance.info("Pinging $index")

            val ip = it.ip
            // Time spent on the reachability check; -1 when the lookup or check throws
            val ping = try {
                val startTime = System.currentTimeMillis();
                val inetAddress = InetAddress.getByName(ip)

                // The result is ignored, so an unreachable host still records the elapsed time, up
                // to about 10000 ms.
                inetAddress.isReachable(10000)
                // At least 1 ms: a ping of 0 means not measured yet, and a fast host can answer
                // within the same millisecond.
                (System.currentTimeMillis() - startTime).coerceAtLeast(1)
            } catch (e: Exception) {
                Logger.instance.error(e)

                -1L
            }

            it.ping = ping

            // Adapter updates must happen on the main thread.
            withContext(Dispatchers.Main) {
                adapter.notifyItemChanged(index)
            }

            index++
        }

        // Saved once, after every ping value is set.
        withContext(Dispatchers.IO) {
            AppDB.getInstance(appContext).serverDao().insertServers(servers)
        }
    }
}

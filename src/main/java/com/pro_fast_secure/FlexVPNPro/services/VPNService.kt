/*
 * Runs the connection as a VpnService. Each start command either disconnects or reports CONNECTING
 * and launches connect on an IO coroutine scope. Every state change goes through report, which
 * sets the shared ConnectionStateHolder and tells the registered main fragment. connect resolves
 * the selected server from the database, records the public IP seen before tunnelling, runs the
 * service task, and builds a tunnel with one address, a default route and per-app exclusions. The
 * nested callbacks send the connection report and log the backend's answer.
 */
package com.pro_fast_secure.FlexVPNPro.services

import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.ParcelFileDescriptor
import app.allowedapps.VpnMainFragment
import app.api.ApiClient
import app.connection.ConnectionState
import app.connection.ConnectionStateHolder
import app.helpers.DisabledAppsStore
import app.helpers.PersistentNotifications
import app.vpn.task.VpnServiceTask
import com.pro_fast_secure.FlexVPNPro.activities.MainActivity
import com.pro_fast_secure.FlexVPNPro.data.db.AppDB
import com.pro_fast_secure.FlexVPNPro.data.models.Server
import java.io.IOException
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The VPN: connects to the selected server (the auto row resolved by the auto mode), reports the
 * attempt to the backend and builds the tunnel, leaving the disabled apps out.
 */
class VPNService : VpnService() {
    /** The server the user picked, possibly the auto row. */
    lateinit var selectedServer: Server

    /** The server connected to. */
    @JvmField
    var currentServer: Server? = null

    /** The packages the tunnel leaves out. */
    val excludedApps = ArrayList<String>()

    /**
     * The established tunnel's descriptor, null while disconnected; disconnect closes it.
     */
    private var tunnel: ParcelFileDescriptor? = null
    /**
     * A SupervisorJob means one failing connect does not cancel the scope, so later start commands
     * can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as on a sticky restart, is not a disconnect and falls through to
        // connecting.
        if (intent?.action == ACTION_DISCONNECT) {
            disconnect()
            return START_NOT_STICKY
        }
        // The attempt is 1 both when the extra is absent and when the intent itself is null.
        val attempt = intent?.getIntExtra(EXTRA_ATTEMPT, 1) ?: 1
        // Reported before the coroutine starts, so the screen sees CONNECTING at once.
        report(ConnectionState.CONNECTING, attempt)
        scope.launch { connect(attempt) }
        return START_STICKY
    }

    private suspend fun connect(attempt: Int) {
        val preferences = DisabledAppsStore.getPreferences()
        val dao = AppDB.getInstance(this).serverDao()
        // If the DAO returns null for the stored id, the auto row built from preferences stands
        // in; with no stored id the lookup uses AUTO_ID.
        selectedServer = dao.getServerById(preferences.getInt(DisabledAppsStore.KEY_SELECTED_SERVER, Server.AUTO_ID))
            ?: Server.auto(this)
        // Only the auto row is resolved. least_loaded and random pick their queries, and any other
        // or missing mode uses the lowest ping, matching getAutoModeString's fallback to the first
        // mode.
        val server = if (!selectedServer.isAuto) selectedServer else when (preferences.getString("auto_mode", null)) {
            "least_loaded" -> dao.getLeastLoadedServer()
            "random" -> dao.getRandomServer()
            else -> dao.getLowestPingServer()
        }
        // Asks the backend for the IP before the tunnel exists, so the stored value is the address
        // outside the VPN. An IOException is logged and connecting goes on; a null body leaves the
        // stored value as it was.
        try {
            ApiClient.getService(this).getIp().execute().body()?.let {
                preferences.edit().putString(DisabledAppsStore.KEY_ORIGINAL_IP, it.ip).apply()
            }
        } catch (e: IOException) {
            Logger.instance.error(e)
        }
        VpnServiceTask(this, attempt, 2).run()
        // A null server or a failed transport connect reports DISCONNECTED with the FAILED message
        // and returns before any tunnel is built.
        if (server == null || !VpnTransport.connect(server)) {
            report(ConnectionState.DISCONNECTED, attempt, MESSAGE_FAILED)
            return
        }
        val builder = Builder().setSession(server.getLocationName(this))
            .addAddress(InetAddress.getByName("10.8.0.2"), 32)
            .addRoute(InetAddress.getByName("0.0.0.0"), 0)
        // Cleared first, so a reconnect keeps no stale entries. A package that is no longer
        // installed throws NameNotFoundException and is logged and skipped, so excludedApps lists
        // only what the builder accepted.
        excludedApps.clear()
        for (packageName in DisabledAppsStore.getDisabledApps()) {
            try {
                builder.addDisallowedApplication(packageName)
                excludedApps.add(packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.instance.error(e)
            }
        }
        // establish returns null when the app has not been granted VPN permission.
        tunnel = builder.establish()
        currentServer = server
        report(ConnectionState.CONNECTED, attempt)
        // Foreground status is taken only on success, since the failure path returns earlier.
        startForeground(NOTIFICATION_ID, PersistentNotifications.build(this, MainActivity::class.java))
    }

    private fun disconnect() {
        // Cancels running connect coroutines but keeps the scope itself usable for a later start
        // command.
        scope.coroutineContext.cancelChildren()
        tunnel?.close()
        tunnel = null
        currentServer = null
        report(ConnectionState.DISCONNECTED, 0)
        @Suppress("DEPRECATION")
        stopForeground(true)
        // With persistent_notif set, a standalone notification replaces the foreground one removed
        // just above.
        if (DisabledAppsStore.getPreferences().getBoolean("persistent_notif", false)) {
            PersistentNotifications.show(this, MainActivity::class.java)
        }
        stopSelf()
    }

    /**
     * message defaults to the state's name, such as CONNECTED. When no fragment is registered,
     * only the shared holder is updated.
     */
    private fun report(state: ConnectionState, attempt: Int, message: String = state.name) {
        ConnectionStateHolder.currentState = state
        fragment?.onVpnStatus(this, message, attempt)
    }

    override fun onDestroy() {
        // Cancels the scope itself, so no coroutine outlives the service.
        scope.cancel()
        super.onDestroy()
    }

    /** Logs the backend's answer to a connection report. */
    class ReportCallback(private val service: VPNService) : Callback<Void> {
        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            Logger.instance.info("Connection reported by ${service.packageName}: ${response.code()}")
        }

        override fun onFailure(call: Call<Void>, t: Throwable) {
            Logger.instance.error(t)
        }
    }

    /** Reports the attempt once the installation id is known. */
    class InstallationIdCallback(private val service: VPNService, private val attempt: Int, private val originalIp: String) {
        /**
         * Sends the report asynchronously along with whether the pick was the auto row.
         * selectedServer must have been set by connect before this runs, or the lateinit read
         * throws.
         */
        fun onId(id: String) {
            ApiClient.getService(service)
                .reportConnection(attempt, id, originalIp, service.selectedServer.isAuto)
                .enqueue(ReportCallback(service))
        }
    }

    companion object {
        const val NOTIFICATION_ID = 6
        const val ACTION_DISCONNECT = "disconnect"
        const val EXTRA_ATTEMPT = "attempt"
        const val MESSAGE_FAILED = "FAILED"

        /** The main screen, told of each status change. */
        @JvmField
        var fragment: VpnMainFragment? = null
    }
}

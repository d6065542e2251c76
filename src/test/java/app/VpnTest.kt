/*
 * Drives VPNService through a Robolectric ServiceController. A tap on the main screen produces the
 * start intent, the test runs it with startCommand, and it then polls ConnectionStateHolder and
 * StubBackend's reports for the result. The cases are a connect to a selected server with one app
 * left out, the auto row picking by auto_mode, the retry chain against a host that cannot resolve,
 * and the status task's toast and dialog for credential and certificate errors.
 * ConnectionStateHolder.currentState and VPNService.fragment are static, so reset clears them
 * after each test.
 */
package app

import android.Manifest
import android.app.ActivityThread
import android.content.Intent
import android.content.pm.IPackageManager
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.TestSupport.idleUntil
import app.allowedapps.VpnMainFragment
import app.connection.ConnectionState
import app.connection.ConnectionStateHolder
import app.helpers.DisabledAppsStore
import app.vpn.task.ConnectionStatusTask
import com.pro_fast_secure.FlexVPNPro.R
import com.pro_fast_secure.FlexVPNPro.activities.MainActivity
import com.pro_fast_secure.FlexVPNPro.data.db.AppDB
import com.pro_fast_secure.FlexVPNPro.data.models.Server
import com.pro_fast_secure.FlexVPNPro.services.VPNService
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VpnTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = DisabledAppsStore.getPreferences()

    @After
    fun reset() {
        ConnectionStateHolder.currentState = null
        VPNService.fragment = null
    }

    init {
        // The platform's package service, which VpnService.Builder asks about each app it leaves out.
        ShadowServiceManager.addBinderService("package", IPackageManager::class.java, ActivityThread.getPackageManager() as IPackageManager)
    }

    /**
     * Writes to the same database instance the app reads its servers from.
     */
    private fun store(vararg servers: Server) = runBlocking { AppDB.getInstance(app).serverDao().insertServers(servers.toList()) }

    /**
     * The last argument is isFree, which is true here. The eleventh is useFile, which is false,
     * and id doubles as the order.
     */
    private fun server(id: Int, ip: String, ping: Long, devices: Int) =
        Server(id, "DE", id, 30, ip, 1194, "demo", "demo", "Frankfurt", devices, false, "udp", true).apply { this.ping = ping }

    private fun fragment(activity: MainActivity) = TestSupport.current(activity) as VpnMainFragment

    /** Taps connect or disconnect and runs the service command that the tap started. */
    private fun tap(activity: MainActivity, service: ServiceController<VPNService>, startId: Int) {
        // flags is 0, and startId counts the commands this service has been given in the test.
        service.withIntent(TestSupport.tapAction(activity)).startCommand(0, startId)
    }

    @Test
    fun connectsToTheSelectedServerReportsAndDisconnects() {
        TestSupport.backend().use { backend ->
            store(server(1, "127.0.0.2", 30, 12), server(2, "127.0.0.3", 10, 1))
            preferences.edit().putInt(DisabledAppsStore.KEY_SELECTED_SERVER, 1).commit()
            // The installed package is then put on the disabled list, and the test expects it back
            // from the service's excludedApps.
            AllowedAppsTest.install("org.example.mail", "Mail", Manifest.permission.INTERNET)
            DisabledAppsStore.setDisabledApps(listOf("org.example.mail"))
            val activity = TestSupport.start()
            val service = Robolectric.buildService(VPNService::class.java).create()
            tap(activity, service, 1)
            // The report reaches the backend apart from the state change, so the test waits for
            // both.
            idleUntil { ConnectionStateHolder.currentState == ConnectionState.CONNECTED && backend.reports.isNotEmpty() }

            val binding = fragment(activity).binding
            assertEquals("Connected to Germany, Frankfurt", binding.statusText.text.toString())
            assertNotNull(binding.statusText.compoundDrawablesRelative[2])
            assertEquals("Original IP: 127.0.0.1", binding.ipInfo.originalIpText.text.toString())
            // New IP is server 1's ip, and the device count is its connectedDevices, 12.
            assertEquals("New IP: 127.0.0.2", binding.ipInfo.newIpText.text.toString())
            assertEquals("Devices connected: 12", binding.ipInfo.connectedDevicesText.text.toString())
            assertEquals(View.VISIBLE, binding.freeTimeDetails.visibility)
            assertEquals("Disconnect", binding.actionText.text.toString())
            assertEquals(listOf("org.example.mail"), service.get().excludedApps)
            val report = backend.reports.single()
            // attempt is 1 for the first try, and auto is false because a specific row was
            // selected.
            assertEquals(listOf("1", "127.0.0.1", "false"), listOf(report["attempt"], report["ip"], report["auto"]))
            // The id field is only required to be present and non-blank, not a particular value.
            assertFalse(report["id"].isNullOrBlank())

            // The second tap disconnects, so it runs as the service's second command, with startId
            // 2.
            tap(activity, service, 2)
            idleUntil { binding.statusText.text.toString() == "Not connected" }
            assertEquals(View.GONE, binding.ipInfo.container.visibility)
            assertEquals("Connect", binding.actionText.text.toString())
        }
    }

    @Test
    fun autoRowConnectsToTheServerTheAutoModePicks() {
        TestSupport.backend().use { backend ->
            store(server(1, "127.0.0.2", 30, 12), server(2, "127.0.0.3", 90, 1))
            preferences.edit().putString("auto_mode", "least_loaded").commit()
            val activity = TestSupport.start()
            val service = Robolectric.buildService(VPNService::class.java).create()
            tap(activity, service, 1)
            idleUntil { ConnectionStateHolder.currentState == ConnectionState.CONNECTED && backend.reports.isNotEmpty() }
            assertEquals(2, service.get().currentServer!!.id)
            assertEquals("true", backend.reports.single()["auto"])
        }
    }

    @Test
    fun retriesAFailingServerUpToTheSetRetries() {
        TestSupport.backend().use {
            // The .invalid name cannot resolve, so every attempt fails.
            store(server(1, "unreachable.invalid", 30, 1))
            // Two retries mean three attempts in all. The timeout is the reconnect wait in
            // seconds, and its 1 matches the one second idled in the loop.
            preferences.edit().putInt(DisabledAppsStore.KEY_SELECTED_SERVER, 1).putInt("reconnect_retries", 2)
                .putInt("reconnect_timeout", 1).commit()
            val activity = TestSupport.start()
            val service = Robolectric.buildService(VPNService::class.java).create()
            val attempts = ArrayList<Int>()
            var intent: Intent? = TestSupport.tapAction(activity)
            // Each pass reads the attempt number from EXTRA_ATTEMPT, runs the command and waits
            // for DISCONNECTED. It then moves the main looper's clock one second forward so the
            // next start, if any, is issued. Once the retries are used up, startedService gives
            // null and the loop ends, having seen attempts 1, 2 and 3.
            while (intent != null) {
                attempts.add(intent.getIntExtra(VPNService.EXTRA_ATTEMPT, 0))
                service.withIntent(intent).startCommand(0, attempts.size)
                idleUntil { ConnectionStateHolder.currentState == ConnectionState.DISCONNECTED }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                intent = TestSupport.startedService(activity)
            }
            assertEquals(listOf(1, 2, 3), attempts)
            assertEquals("Not connected", fragment(activity).binding.statusText.text.toString())
        }
    }

    @Test
    fun wrongCredentialsToastAndOutdatedCertificateDialog() {
        // No backend and no service are used: the state is set by hand and the status task is run
        // directly on the main fragment.
        val activity = TestSupport.start()
        val fragment = fragment(activity)
        ConnectionStateHolder.currentState = ConnectionState.WRONG_CREDENTIALS
        ConnectionStatusTask(5, "WRONG_CREDENTIALS", fragment).run()
        // Wrong credentials give a toast and leave the status as not connected.
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast())
        assertEquals("Not connected", fragment.binding.statusText.text.toString())

        ConnectionStateHolder.currentState = ConnectionState.CERTIFICATE_OUTDATED
        ConnectionStatusTask(5, "CERTIFICATE_OUTDATED", fragment).run()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The click's start of the store page is handled on the main looper, so it is idled before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Uri.parse("market://details?id=" + app.packageName), shadowOf(activity).nextStartedActivity.data)
    }
}

/*
 * Walks the app through six screens: main, servers, connected, allowed apps, notifications and
 * settings. For each screen it prints the visible texts and saves a PNG. Each step waits until its
 * screen has the data it needs before capturing. Native graphics mode makes Robolectric draw real
 * pixels, which the screenshots depend on.
 */
package app

import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import app.TestSupport.idleUntil
import app.TestSupport.open
import app.TestSupport.texts
import app.connection.ConnectionState
import app.connection.ConnectionStateHolder
import app.servers.ServersFragment
import com.pro_fast_secure.FlexVPNPro.R
import com.pro_fast_secure.FlexVPNPro.activities.MainActivity
import com.pro_fast_secure.FlexVPNPro.services.VPNService
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: MainActivity against the stand-in backend with the sample data;
 * each screen in turn, its text printed and a PNG saved under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTour {
    @Test
    fun tour() {
        val app = RuntimeEnvironment.getApplication()
        // Three installed packages give the allowed-apps screen rows to list.
        listOf("Browser", "Mail", "Maps").forEach { label ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = "org.example." + label.lowercase()
                requestedPermissions = arrayOf(android.Manifest.permission.INTERNET)
                applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = this@apply.packageName; nonLocalizedLabel = label }
            })
        }
        TestSupport.backend().use {
            val activity = TestSupport.start()
            // Waits until unread notifications are counted, so the main screen is captured with
            // its count loaded.
            idleUntil { activity.serverStore.unreadCount() > 0 }
            show(activity, "1-main")

            val servers = open(activity, R.id.servers) as ServersFragment
            // Waits until every non-auto row has a non-zero ping, so the capture shows results
            // rather than pinging indicators.
            idleUntil { servers.adapter.itemCount > 1 && servers.adapter.servers.all { it.isAuto || it.ping != 0L } }
            show(activity, "2-servers")
            (servers.requireView() as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            // Leaving the list means row 1's server is now the selection.
            idleUntil { TestSupport.current(activity) !is ServersFragment }

            // tapAction answers the VPN consent and returns the connect intent. The service then
            // runs it as its first start, with startId 1.
            Robolectric.buildService(VPNService::class.java, TestSupport.tapAction(activity)).create().startCommand(0, 1)
            idleUntil { ConnectionStateHolder.currentState == ConnectionState.CONNECTED }
            show(activity, "3-connected")

            open(activity, R.id.allowedApps)
            idleUntil { activity.findViewById<RecyclerView>(R.id.rvAppsList).childCount > 0 }
            show(activity, "4-allowed-apps")
            open(activity, R.id.notifications)
            // The list fills after the notifications fetch, so the test waits for child views
            // before capturing.
            idleUntil { activity.findViewById<RecyclerView>(R.id.notifications).childCount > 0 }
            show(activity, "5-notifications")
            open(activity, R.id.settings)
            show(activity, "6-settings")
        }
    }

    private fun show(activity: MainActivity, name: String) {
        // Pending main-thread work such as layout and posted updates runs before the texts are
        // read and the view is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("== $name: ${activity.title}")
        texts(root).forEach { println("   $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path resolves against the working directory. mkdirs leaves an existing folder as it
        // is, and each name overwrites its earlier PNG.
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

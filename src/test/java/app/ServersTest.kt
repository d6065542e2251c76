/*
 * Checks the servers screen against StubBackend. The test expects the sample servers plus a
 * trailing auto row, pings that are measured and saved to the database, and a tap that stores the
 * row's id as the selected server. It then binds single ServersAdapter rows directly to check the
 * ping text, the colour bands and the free or premium badges. PremiumStatusHolder.instance is
 * shared across tests, so notPremium puts it back after each one.
 */
package app

import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.TestSupport.idleUntil
import app.helpers.DisabledAppsStore
import app.servers.ServersAdapter
import app.servers.ServersFragment
import app.util.PremiumStatusHolder
import com.pro_fast_secure.FlexVPNPro.R
import com.pro_fast_secure.FlexVPNPro.data.db.AppDB
import com.pro_fast_secure.FlexVPNPro.data.models.Server
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServersTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun notPremium() {
        PremiumStatusHolder.instance.premium = false
    }

    @Test
    fun showsPingsAndStoresTheBackendsServersThenSelectsOne() {
        TestSupport.backend().use {
            val activity = TestSupport.start()
            val screen = TestSupport.open(activity, R.id.servers) as ServersFragment
            // Pings arrive asynchronously, and 0 is the unmeasured value, which a row shows as its
            // pinging indicator. The auto row is left out of this check.
            idleUntil { screen.adapter.servers.size == 5 && screen.adapter.servers.none { !it.isAuto && it.ping == 0L } }

            val rows = screen.adapter.servers
            assertEquals(listOf(1, 2, 3, 4, Server.AUTO_ID), rows.map { it.id })
            assertTrue(rows.take(3).all { it.ping > 0 })
            // The fourth sample server's ping fails and is recorded as -1, which its row shows as
            // Error.
            assertEquals(-1L, rows[3].ping)
            val stored = runBlocking { AppDB.getInstance(context).serverDao().getAllServers() }
            // The database holds the four real servers with the same pings as the list, so
            // measured pings are saved. The auto row, Server.AUTO_ID, is not stored.
            assertEquals(rows.take(4).map { it.id to it.ping }, stored.map { it.id to it.ping })
            assertTrue(TestSupport.texts(screen.requireView()).containsAll(listOf("Germany", "Frankfurt", "12", "Free")))

            (screen.requireView() as RecyclerView).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            // Picking a row leaves the servers screen. Position 2 is id 3, and that id ends up
            // under KEY_SELECTED_SERVER.
            idleUntil { TestSupport.current(activity) !is ServersFragment }
            assertEquals(3, DisabledAppsStore.getPreferences().getInt(DisabledAppsStore.KEY_SELECTED_SERVER, 0))
        }
    }

    /**
     * Builds a fresh adapter holding one NL server and binds row 0 under a throwaway FrameLayout
     * parent, then returns the row's binding. freeMinutes fills the fourth constructor argument
     * and isFree the last.
     */
    private fun bind(ping: Long, isFree: Boolean = true, freeMinutes: Int = 30) =
        ServersAdapter(context) {}.run {
            servers.add(Server(1, "NL", 1, freeMinutes, "127.0.0.1", 1, null, null, "Amsterdam", 4, false, null, isFree)
                .apply { this.ping = ping })
            onCreateViewHolder(FrameLayout(context), 0).also { onBindViewHolder(it, 0) }.binding
        }

    private fun color(id: Int) = ContextCompat.getColor(context, id)

    @Test
    fun pingTextAndColourBands() {
        // While the ping is 0, the pinging indicator replaces the ping text.
        assertEquals(View.VISIBLE, bind(0).pinging.visibility)
        assertEquals(View.GONE, bind(0).ping.visibility)
        // The boundaries sit on each side of every band. 200 is good, 201 to 500 is fair, and 501
        // and above are bad, as is -1, which shows Error instead of a number.
        for ((ping, text, colour) in listOf(
            Triple(-1L, "Error", R.color.ping_bad), Triple(600L, "600 ms", R.color.ping_bad),
            Triple(501L, "501 ms", R.color.ping_bad), Triple(500L, "500 ms", R.color.ping_fair),
            Triple(201L, "201 ms", R.color.ping_fair), Triple(200L, "200 ms", R.color.ping_good),
        )) {
            val row = bind(ping)
            assertEquals(text, row.ping.text.toString())
            assertEquals(color(colour), row.ping.currentTextColor)
            assertEquals(View.GONE, row.pinging.visibility)
        }
    }

    @Test
    fun freeAndPremiumBadgesAndFreeTime() {
        bind(10, isFree = true).run {
            assertEquals("Free", freeOrPremium.text.toString())
            assertEquals("30 min free", freeConnectDuration.text.toString())
        }
        bind(10, isFree = false, freeMinutes = 0).run {
            assertEquals("Premium", freeOrPremium.text.toString())
            assertEquals("Unlimited", freeConnectDuration.text.toString())
        }
        // With premium on, the badge is hidden and even a 30-minute free server shows Unlimited.
        PremiumStatusHolder.instance.premium = true
        bind(10).run {
            assertEquals(View.GONE, freeOrPremium.visibility)
            assertEquals("Unlimited", freeConnectDuration.text.toString())
        }
    }
}

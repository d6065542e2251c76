/*
 * Drives the allowed-apps screen under Robolectric. Fake packages are installed into the shadow
 * package manager, the activity starts, and the screen opens from the menu and is awaited until
 * its container shows. The first test checks which packages are listed and in what order, search
 * filtering, bulk enable and disable, a single toggle, and that the choices survive reopening, all
 * through DisabledAppsStore. The second checks that leaving the screen while its scan runs raises
 * no uncaught exception on any thread.
 */
package app

import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.TestSupport.idleUntil
import app.allowedapps.AllowedAppsFragment
import app.helpers.DisabledAppsStore
import base.BaseViewHolder
import com.pro_fast_secure.FlexVPNPro.R
import com.pro_fast_secure.FlexVPNPro.activities.MainActivity
import com.pro_fast_secure.FlexVPNPro.databinding.ItemAppBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AllowedAppsTest {
    companion object {
        fun install(packageName: String, label: String, vararg permissions: String) {
            shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
                this.packageName = packageName
                // A package with no permissions gets null rather than an empty array, as a package
                // that requests none reports.
                requestedPermissions = if (permissions.isEmpty()) null else arrayOf(*permissions)
                applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
            })
        }
    }

    /**
     * The test takes the visible container as the sign that the scan has finished, so assertions
     * after this see the full list.
     */
    private fun openScreen(activity: MainActivity) = (TestSupport.open(activity, R.id.allowedApps) as AllowedAppsFragment)
        .also { screen -> idleUntil { screen.binding.container.visibility == View.VISIBLE } }

    @Test
    fun listsTheInternetAppsAndStoresTheChoice() {
        // Only INTERNET requesters are expected, so clock and camera drop out. Browser lists
        // INTERNET second, so every requested permission must be checked, not only the first.
        install("org.example.maps", "maps", Manifest.permission.INTERNET)
        install("org.example.browser", "Browser", Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET)
        install("org.example.clock", "Clock")
        install("org.example.camera", "Camera", Manifest.permission.CAMERA)
        install("org.example.mail", "Mail", Manifest.permission.INTERNET)
        // Mail starts disabled, so it is expected inactive below.
        DisabledAppsStore.setDisabledApps(listOf("org.example.mail"))
        val activity = TestSupport.start()
        var screen = openScreen(activity)
        val binding = screen.binding

        // The order is case-insensitive: lower-case maps sorts after Mail.
        assertEquals(listOf("Browser", "Mail", "maps"), screen.adapter.apps.map { it.name })
        assertEquals(listOf(true, false, true), screen.adapter.apps.map { it.isActive })
        // Counts active apps over all listed apps: Mail is off, so 2 of 3.
        assertEquals("2 of 3 apps active", binding.sActiveApps.text.toString())

        // Upper-case MA matches Mail and maps but not Browser, so the search ignores case.
        binding.searchBar.setText("MA")
        idleUntil { screen.adapter.apps.size == 2 }
        assertEquals(listOf("Mail", "maps"), screen.adapter.apps.map { it.name })

        // Disable all reaches all three apps, not only the two shown by the filter, as the count
        // of 3 in the store shows.
        binding.disableAll.performClick()
        assertEquals("0 of 3 apps active", binding.sActiveApps.text.toString())
        assertEquals(3, DisabledAppsStore.getDisabledApps().size)
        binding.enableAll.performClick()
        assertEquals("3 of 3 apps active", binding.sActiveApps.text.toString())
        assertEquals(emptySet<String>(), DisabledAppsStore.getDisabledApps())

        // Position 1 of the filtered list is maps, so toggling it leaves maps the only disabled
        // app.
        idleUntil { binding.rvAppsList.findViewHolderForAdapterPosition(1) != null }
        @Suppress("UNCHECKED_CAST")
        (binding.rvAppsList.findViewHolderForAdapterPosition(1) as BaseViewHolder<ItemAppBinding>).binding.active.performClick()
        assertEquals("2 of 3 apps active", binding.sActiveApps.text.toString())
        assertEquals(setOf("org.example.maps"), DisabledAppsStore.getDisabledApps())

        // Back pops the screen; reopening rebuilds the list from the store without the filter:
        // Browser and Mail active, maps inactive.
        activity.onBackPressedDispatcher.onBackPressed()
        screen = openScreen(activity)
        assertEquals(listOf(true, true, false), screen.adapter.apps.map { it.isActive })
    }

    @Test
    fun leavingBeforeTheScanEndsDoesNotCrash() {
        install("org.example.maps", "maps", Manifest.permission.INTERNET)
        val crashes = mutableListOf<Throwable>()
        // The previous handler is kept and restored in finally so other tests are unaffected;
        // crashes from any thread are collected under a lock.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, error -> synchronized(crashes) { crashes.add(error) } }
        try {
            val activity = TestSupport.start()
            // The user opens Settings while the scan runs; the main thread takes no step in between.
            for (screen in listOf(R.id.allowedApps, R.id.settings)) {
                shadowOf(activity).clickMenuItem(screen)
                activity.supportFragmentManager.executePendingTransactions()
            }
            // Idles the main looper 25 times with short sleeps, giving the background scan time to
            // finish and post its result after the screen is gone.
            repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals(emptyList<Throwable>(), synchronized(crashes) { crashes.toList() })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}

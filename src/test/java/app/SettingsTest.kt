/*
 * Opens the settings screen inside MainActivity and checks the preference summaries, the offered
 * auto modes and the visible ads and GDPR entries. It then changes values and checks their
 * effects: night mode, and the persistent notification with id 6 and how it depends on the
 * connection state. It also checks that a language change recreates the activity in the new
 * locale, and that the system-settings shortcuts fall back when nothing can handle them. The
 * default Locale and ConnectionStateHolder.currentState are process-wide, so restore puts both
 * back after each test.
 */
package app

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import app.allowedapps.AppPreferencesFragment
import app.connection.ConnectionState
import app.connection.ConnectionStateHolder
import app.locale.Helper
import com.pro_fast_secure.FlexVPNPro.R
import com.pro_fast_secure.FlexVPNPro.activities.MainActivity
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locale = Locale.getDefault()
    private lateinit var activity: MainActivity

    private fun openSettings() = TestSupport.start().let {
        activity = it
        TestSupport.open(it, R.id.settings) as AppPreferencesFragment
    }

    /**
     * Throws on an unknown key through !!, so a renamed preference fails here with a clear stack
     * trace.
     */
    private fun AppPreferencesFragment.summary(key: String) = findPreference<Preference>(key)!!.summary.toString()

    @After
    fun restore() {
        Locale.setDefault(locale)
        ConnectionStateHolder.currentState = null
    }

    @Test
    fun showsSummariesAndAppliesChanges() {
        val screen = openSettings()
        // These are the defaults before any change: an 8-second reconnect wait, the lowest-ping
        // auto mode and the system language.
        assertEquals("Wait 8 seconds before reconnecting", screen.summary("reconnect_timeout"))
        assertEquals("Auto picks the server with: Lowest ping", screen.summary("auto_mode"))
        assertEquals("Language: System language", screen.summary("lang"))
        assertEquals(listOf("lowest_ping", "least_loaded", "random"), screen.findPreference<ListPreference>("auto_mode")!!.entryValues.map { it.toString() })
        assertTrue(screen.findPreference<Preference>("ads_category")!!.isVisible && screen.findPreference<Preference>("reset_gdpr")!!.isVisible)
        // true means the fragment handled the reset_gdpr click itself.
        assertTrue(screen.onPreferenceTreeClick(screen.findPreference("reset_gdpr")!!))

        // The summary is read straight after the set, with no looper idle, so it has to update at
        // once.
        screen.findPreference<SeekBarPreference>("reconnect_retries")!!.value = 5
        assertEquals("Reconnect up to 5 times", screen.summary("reconnect_retries"))
        screen.findPreference<ListPreference>("display_mode")!!.value = "dark"
        assertEquals("Display mode: Dark", screen.summary("display_mode"))
        // Choosing dark switches the app-wide night mode immediately.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // The shadow keeps posted notifications by id, so the notification with id 6 can be looked
        // up and checked for absence.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val persistent = screen.findPreference<SwitchPreferenceCompat>("persistent_notif")!!
        // Switching on posts notification 6.
        persistent.isChecked = true
        assertNotNull(notifications.getNotification(6))
        // Switching off removes it while nothing is connected.
        persistent.isChecked = false
        assertNull(notifications.getNotification(6))
        persistent.isChecked = true
        // With the state CONNECTED, switching off leaves notification 6 in place.
        ConnectionStateHolder.currentState = ConnectionState.CONNECTED
        persistent.isChecked = false
        assertNotNull(notifications.getNotification(6))
    }

    @Test
    fun languageChangeRecreatesTheActivityInThatLocale() {
        // The test uses its own controller so that the recreated instance can be read back through
        // controller.get().
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val first = controller.get()
        (TestSupport.open(first, R.id.settings) as AppPreferencesFragment).findPreference<ListPreference>("lang")!!.value = "de"
        // Changing lang recreates the activity, which shows as the controller holding a new
        // instance.
        TestSupport.idleUntil { controller.get() !== first }
        // The choice is stored, the new activity's locale delegate uses it, and its resources are
        // configured for German.
        assertEquals(Locale("de"), Helper.storedLocale(app))
        assertEquals(Locale("de"), controller.get().localeDelegate.locale)
        assertEquals("de", controller.get().resources.configuration.locales[0].language)
    }

    @Test
    fun shortcutsOpenTheSystemScreensOrFallBack() {
        val screen = openSettings()
        // nextStartedActivity hands back started intents one at a time, oldest first.
        val started = shadowOf(app)
        screen.onPreferenceTreeClick(screen.findPreference("go_to_vpn_settings")!!)
        assertEquals(Settings.ACTION_VPN_SETTINGS, started.nextStartedActivity.action)
        screen.onPreferenceTreeClick(screen.findPreference("go_to_info_page_key")!!)
        val details = started.nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        // The details screen is aimed at this app through a package: URI.
        assertEquals(Uri.parse("package:" + app.packageName), details.data)

        // From here on, Robolectric starts only intents that something resolves, and only the
        // app-management screen is registered. So the VPN settings shortcut has no target and
        // shows a toast, while the info-page shortcut falls back from the details screen to the
        // app list.
        started.checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "settings"; name = "Apps" } })
        screen.onPreferenceTreeClick(screen.findPreference("go_to_vpn_settings")!!)
        assertEquals("No app can open this", ShadowToast.getTextOfLatestToast())
        screen.onPreferenceTreeClick(screen.findPreference("go_to_info_page_key")!!)
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, started.nextStartedActivity.action)
    }
}

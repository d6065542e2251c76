/*
 * Keeps the app's settings in the default shared preferences of the context that init stores. init
 * must run before any other call, or the lateinit context throws.
 */
package app.helpers

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import java.util.Locale

/** The app's settings: the apps left out of the tunnel, the language and the other preferences. */
object DisabledAppsStore {
    const val KEY_ORIGINAL_IP = "original_ip"
    const val KEY_SELECTED_SERVER = "selected_server"
    private const val KEY_DISABLED_APPS = "disabled_apps"

    private lateinit var context: Context

    fun init(context: Context) {
        // Only the application context is kept, so this object holds on to no activity.
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** Package names of the apps the user disabled. */
    fun getDisabledApps(): Set<String> = getPreferences().getStringSet(KEY_DISABLED_APPS, null) ?: emptySet()

    fun setDisabledApps(packages: Collection<String>) {
        // The packages are copied into a new HashSet before they are stored.
        getPreferences().edit().putStringSet(KEY_DISABLED_APPS, HashSet(packages)).apply()
    }

    fun setAppActive(packageName: String, active: Boolean) {
        // Reads the set, changes it and writes it back. Enabling removes the package from the
        // disabled set and disabling adds it; doing either a second time leaves the set unchanged.
        setDisabledApps(getDisabledApps().let { if (active) it - packageName else it + packageName })
    }

    fun getLanguage(): String = getPreferences().getString("lang", null) ?: "default"

    @JvmStatic
    fun getReconnectRetries(): Int = getPreferences().getInt("reconnect_retries", 3)

    /** The chosen language's locale, or the default one. */
    fun locale(): Locale = getLanguage().let { if (it == "default") Locale.getDefault() else Locale(it) }
}

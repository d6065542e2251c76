/*
 * Drives the settings screen: it inflates the preference XML, fills list entries and summaries
 * from stored values and helper tables, and reacts to taps and to preference changes. Taps on a
 * few keys open system settings pages or reset ad consent instead of the default handling. While
 * resumed, the fragment listens to the shared preferences. Each change either refreshes the
 * matching summary or applies the setting at once, such as switching locale and recreating the
 * activity, changing the display mode, or showing or cancelling the persistent notification. The
 * summary helpers are shared by the initial load and the change listener.
 */
package app.allowedapps

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.ConfigurationCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SeekBarPreference
import app.connection.ConnectionStateHolder
import app.helpers.DisabledAppsStore
import app.helpers.DisplayModes
import app.helpers.LanguageCodes
import app.helpers.PersistentNotifications
import app.locale.Helper
import app.settings.PreferenceFragmentBase
import app.text.StringDecoder
import app.ui.TitledFragment
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.pro_fast_secure.FlexVPNPro.R
import com.pro_fast_secure.FlexVPNPro.activities.MainActivity
import com.pro_fast_secure.FlexVPNPro.data.models.Server
import com.pro_fast_secure.FlexVPNPro.helpers.AdsManager
import com.pro_fast_secure.FlexVPNPro.services.VPNService
import com.takisoft.preferencex.PreferenceCategory
import java.util.Locale

/**
 * The class is its own shared-preference listener, so registration has to follow the lifecycle, as
 * onResume and onPause do.
 */
class AppPreferencesFragment : PreferenceFragmentBase(), TitledFragment,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private val tag = "PreferencesFragment"

    /**
     * These are looked up lazily because the preferences exist only after loadPreferenceScreen
     * inflates the XML. If one were read earlier, the cached result would stay null.
     */
    private val displayModePref by lazy { findPreference<ListPreference>("display_mode") }
    private val autoModePref by lazy { findPreference<ListPreference>("auto_mode") }
    private val reconnectTimeoutPref by lazy { findPreference<SeekBarPreference>("reconnect_timeout") }
    private val reconnectRetriesPref by lazy { findPreference<SeekBarPreference>("reconnect_retries") }

    override val titleResId: Int
        get() = R.string.settings
    override val fragmentTag: String
        get() = tag

    /**
     * Three keys are handled here and return true, so the default handling is skipped for them;
     * every other key goes to the base class.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "reset_gdpr" -> {
                // This needs the host to be MainActivity; the cast throws otherwise.
                val act = activity as MainActivity
                StringDecoder.decode(-214329852481369L)
                AdsManager.getInstance().resetGdpr(act)
                return true
            }
            "go_to_vpn_settings" -> {
                // If the fragment is detached, the tap is consumed without doing anything.
                val context = activity ?: return true
                try {
                    // A device may have no activity for the VPN settings action, so that case
                    // shows a short toast instead of crashing.
                    context.startActivity(Intent(Settings.ACTION_VPN_SETTINGS))
                } catch (ignored: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.no_app_event, Toast.LENGTH_SHORT).show()
                }
                return true
            }
            "go_to_info_page_key" -> {
                val context = activity ?: return true
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The package: URI points the details screen at this app's own entry.
                        this.data = Uri.parse("package:${context.packageName}")
                    }
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // When the details page can't be opened, this falls back to the general list
                    // of installed apps.
                    val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                    context.startActivity(intent)
                }
                return true
            }
        }
        return super.onPreferenceTreeClick(preference)
    }

    override fun onResume() {
        super.onResume()
        // This is paired with the unregister in onPause, so change callbacks arrive only while the
        // screen is in the foreground.
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Keys that are not listed here are ignored.
     */
    override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String) {
        when (key) {
            "reconnect_timeout" -> updateReconnectTimeoutSummary()
            "reconnect_retries" -> updateReconnectRetriesSummary()
            "lang" -> {
                val act = activity as MainActivity
                // An unset or "default" language falls back to the system locale
                val currentLanguage = sp.getString("lang", "default")
                    .let { if (it.isNullOrBlank() || it == "default") null else Locale(it) }
                    ?: ConfigurationCompat.getLocales(
                        Resources.getSystem().configuration
                    ).let { locales -> if (locales.isEmpty) Locale.getDefault() else locales[0]!! }
                StringDecoder.decode(-268463620280153L)

                // The language and country are saved in a preferences file named after the Helper
                // class. For example, Locale("de") stores language "de" and an empty country.
                act.run {
                    getSharedPreferences(Helper::class.java.name, Context.MODE_PRIVATE)
                        .edit()
                        .putString("Locale.Helper.Selected.Language", currentLanguage.language)
                        .putString("Locale.Helper.Selected.Country", currentLanguage.country)
                        .apply()
                    // The default locale and the activity's resources are updated before
                    // recreate(), so the new activity starts with the new locale.
                    Locale.setDefault(currentLanguage)
                    Helper.applyLocale(act, currentLanguage)
                }
                act.localeDelegate.locale = currentLanguage
                // Recreating rebuilds the activity and this fragment, so every visible string is
                // reloaded in the new language.
                act.recreate()
            }
            "display_mode" -> {
                // A missing value gives "default", and updateDisplayModeSummary shows the default
                // label for any key that is not in the table.
                val currentMode = sp.getString("display_mode", "default")
                updateDisplayModeSummary(currentMode)
                DisplayModes.applyDisplayMode(currentMode)
            }
            "auto_mode" -> updateAutoModeSummary()
            "persistent_notif" -> {
                if (sp.getBoolean("persistent_notif", false)) {
                    PersistentNotifications.show(requireContext(), MainActivity::class.java)
                } else {
                    val context = requireContext()
                    // Turning the option off cancels the VPN service's notification ID only while
                    // no connection is active, so a running connection keeps its notification.
                    if (!ConnectionStateHolder.isActive()) {
                        NotificationManagerCompat.from(context).cancel(VPNService.NOTIFICATION_ID)
                    }
                }
            }
        }
    }

    /**
     * The key argument can root the screen at a sub-screen. Entries and summaries are filled in
     * only after inflation, because the lazy fields depend on it.
     */
    override fun loadPreferenceScreen(key: String?) {
        setPreferencesFromResource(R.xml.preferences, key)
        updateReconnectTimeoutSummary()
        updateReconnectRetriesSummary()

        val act = activity as MainActivity
        StringDecoder.decode(-214274017906521L)
        AdsManager.getInstance()
        // Ad consent settings are only shown where consent applies
        if (UserMessagingPlatform.getConsentInformation(act).consentStatus !=
            ConsentInformation.ConsentStatus.NOT_REQUIRED
        ) {
            // Both are made visible for any consent status other than NOT_REQUIRED, including an
            // unknown status.
            findPreference<PreferenceCategory>("ads_category")?.isVisible = true
            findPreference<Preference>("reset_gdpr")?.isVisible = true
        }

        // Entries and entry values come from the same LANGUAGES list in the same order, so index i
        // of each refers to the same language.
        findPreference<ListPreference>("lang")?.run {
            val context = requireContext()
            setEntries(
                LanguageCodes.LANGUAGES.map { LanguageCodes.getDisplayName(context, it) }.toTypedArray()
            )
        }
        findPreference<ListPreference>("lang")?.run {
            setEntryValues(LanguageCodes.LANGUAGES.toTypedArray())
        }
        // The summary is built from the language held by DisabledAppsStore, not from this
        // ListPreference's own value.
        findPreference<ListPreference>("lang")?.summary =
            getString(
                R.string.lang_summary,
                LanguageCodes.getDisplayName(requireContext(), DisabledAppsStore.getLanguage())
            )

        // Labels and values come from two separate Server calls, and they must line up by index
        // for the list to map choices correctly.
        autoModePref?.setEntries(Server.getAutoModeEntries(requireContext()))
        autoModePref?.setEntryValues(Server.getAutoModeValues())
        updateAutoModeSummary()

        displayModePref?.run {
            val context = requireContext()
            // Labels are the map's string resources and values are its keys. Both are iterated
            // from the same map, so they stay paired.
            setEntries(
                DisplayModes.DISPLAY_MODES.map { context.getString(it.value) }.toTypedArray()
            )
        }
        displayModePref?.setEntryValues(DisplayModes.DISPLAY_MODES.keys.toTypedArray())
        // This reads the stored display mode for the first summary; a null result leaves the
        // summary unchanged.
        DisabledAppsStore.getPreferences()
                .getString(StringDecoder.decode(-217671337037657L), StringDecoder.decode(-217658452135769L))
                ?.let(::updateDisplayModeSummary)
    }

    override fun toString(): String = tag

    /**
     * A null or unknown mode falls back to R.string.default_mode, so the summary always has a
     * label; for example, "xyz" shows the default text.
     */
    fun updateDisplayModeSummary(mode: String?) {
        displayModePref?.summary =
            getString(
                R.string.display_mode_summary,
                getString(DisplayModes.DISPLAY_MODES[mode] ?: R.string.default_mode)
            )
    }

    /**
     * The summary is rebuilt from the store rather than from the ListPreference, so it shows
     * whatever value the store currently holds.
     */
    fun updateAutoModeSummary() {
        autoModePref?.summary =
            getString(
                R.string.auto_mode_summary,
                Server.getAutoModeString(
                    requireContext(),
                    DisabledAppsStore.getPreferences()
                        .getString(
                            StringDecoder.decode(-217533898084185L),
                            StringDecoder.decode(-217525308149593L)
                        )
                )
            )
    }

    fun updateReconnectTimeoutSummary() {
        // The timeout summary shows 8 when no value has been stored.
        reconnectTimeoutPref?.summary = getString(
            R.string.reconnect_timeout_summary, DisabledAppsStore.getPreferences()
                .getInt(StringDecoder.decode(-216846703316825L), 8)
        )
    }

    fun updateReconnectRetriesSummary() {
        reconnectRetriesPref?.summary = getString(
            R.string.reconnect_retries_summary, DisabledAppsStore.getReconnectRetries()
        )
    }
}

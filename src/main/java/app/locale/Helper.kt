/*
 * Applies a locale to a context's resources and reads the stored language choice.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object Helper {
    /** Applies locale to the context's resources. */
    fun applyLocale(context: Context, locale: Locale) {
        // Changes a copy of the configuration, then writes it back into the same Resources object
        // in place.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    /** The language chosen in settings, or null when none was. */
    fun storedLocale(context: Context): Locale? =
        context.getSharedPreferences(Helper::class.java.name, Context.MODE_PRIVATE).run {
            getString("Locale.Helper.Selected.Language", null)
                ?.let { Locale(it, getString("Locale.Helper.Selected.Country", null).orEmpty()) }
        }
}

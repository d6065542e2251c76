/*
 * Makes the context an activity starts with carry the stored locale.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Gives an activity the chosen language; locale is the one it was given. */
class LocaleDelegate {
    var locale: Locale = Locale.getDefault()

    fun attach(base: Context): Context {
        // With nothing stored, the base context is returned as it is, and locale keeps the default
        // it got at construction.
        val stored = Helper.storedLocale(base) ?: return base
        locale = stored
        Locale.setDefault(stored)
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(stored)
        // The caller must use this returned context, since base itself is unchanged.
        return base.createConfigurationContext(configuration)
    }
}

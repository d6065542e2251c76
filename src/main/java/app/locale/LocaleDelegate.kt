package app.locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Gives an activity the chosen language; b is the locale it was given. */
class LocaleDelegate {
    var b: Locale = Locale.getDefault()

    fun attach(base: Context): Context {
        val locale = Helper.storedLocale(base) ?: return base
        b = locale
        Locale.setDefault(locale)
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(locale)
        return base.createConfigurationContext(configuration)
    }
}

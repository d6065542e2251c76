/*
 * Lists the languages the settings offer and names each one in its own language.
 */
package app.helpers

import android.content.Context
import com.pro_fast_secure.FlexVPNPro.R
import java.util.Locale

object LanguageCodes {
    val LANGUAGES = listOf("default", "en", "de", "es", "fr", "ru")

    /** A language's name in that language; "default" is the system-default label. */
    fun getDisplayName(context: Context, code: String): String =
        if (code == "default") context.getString(R.string.default_language)
        else Locale(code).let { locale -> locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) } }
}

/*
 * Names a country by building a Locale from the country code alone; DE in an English locale gives
 * Germany.
 */
package utils

import java.util.Locale

object AppUtils {
    /** The country's name in locale; empty for no code. */
    fun countryName(locale: Locale, countryCode: String?): String =
        countryCode?.let { Locale("", it).getDisplayCountry(locale) }.orEmpty()
}

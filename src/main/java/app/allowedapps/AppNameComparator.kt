/*
 * Sorts apps by name so that "mail" and "Mail" compare equal and "apple" comes before "Banana".
 */
package app.allowedapps

import com.pro_fast_secure.FlexVPNPro.data.models.Application

/** Orders apps by name, ignoring case. */
class AppNameComparator : Comparator<Application> {
    override fun compare(a: Application, b: Application): Int = a.name.compareTo(b.name, ignoreCase = true)
}
